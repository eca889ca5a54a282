package com.calnotor.staff.im.smiley;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.calnotor.staff.R;

/**
 * This class represents a smiley parser.
 */
public final class SmileyParser {	
	static String smileyCodes[];
	
	/** The smiley icons. */
	static Bitmap smileyIcons[];
	
	/** The context. */
	private final Context context;

	/** The pattern. */
	private final Pattern pattern;
	
	/** The cache for all the icons. */
	private final HashMap<String, Bitmap> iconCache;
	
	public static SmileyParser instance;
	
	/**
	 * Constructor
	 * @param context
	 */
	public SmileyParser(Context context) {
		this.context = context;
		// Codes are loaded first because loadIcons and buildPattern both read them.
		smileyCodes = this.context.getResources().getStringArray(
				R.array.default_smiley_texts);
		iconCache = loadIcons();
		pattern = buildPattern();
	}
	
	/**
	 * Loads all the smiley icons.
	 * @return the cache for the mapping of the code and the icon
	 */
	private HashMap<String, Bitmap> loadIcons() {
		String[] smileyRes = this.context.getResources().getStringArray(
				R.array.default_smiley_res_ids);
		// Each code must have a matching resource name at the same index.
		if (smileyRes.length != smileyCodes.length) {
			throw new IllegalStateException(
					"Smiley resource ID/text mismatch");
		}
		smileyIcons = new Bitmap[smileyRes.length];
		HashMap<String, Bitmap> iconCache = new HashMap<String, Bitmap>(
				smileyRes.length);
		for (int i = 0; i < smileyRes.length; i++) {
			String key = "smiley/"+smileyRes[i];
			Bitmap bmp = BitmapLoader.load(this.context, key);
			// A missing bitmap leaves a null slot in smileyIcons and leaves that code out of the
			// cache.
			if (bmp!=null){
				smileyIcons[i]= bmp;
				iconCache.put(smileyCodes[i], smileyIcons[i]);
			}
		}
		return iconCache;
	}
	
	/**
	 * Builds the pattern for the smiley codes.
	 * @return the pattern
	 */
	private static Pattern buildPattern() {
		// Builds an alternation such as (\Q:)\E|\Q:(\E). The last '|' is overwritten with ')'; if
		// there are no codes at all, the opening '(' is the character that gets replaced.
		StringBuilder patternString = new StringBuilder(
				smileyCodes.length * 3);
		patternString.append('(');
		for (String s : smileyCodes) {
			patternString.append(Pattern.quote(s));
			patternString.append('|');
		}
		patternString.replace(patternString.length() - 1,
				patternString.length(), ")");
		return Pattern.compile(patternString.toString());
	}
	
	/**
	 * Replaces the smiley codes in the sequence with smiley icons.
	 * @param text CharSequence
	 * @param t TextView whose line height sizes the icons
	 * @return CharSequence
	 */
	public CharSequence addSmileySpans(CharSequence text, TextView t){
		// Null or empty input gives an empty string rather than a span builder.
		if (text==null || text.length()<=0)
			return "";
		SpannableStringBuilder builder = new SpannableStringBuilder(
				text);
		Matcher matcher = pattern.matcher(text);
		while (matcher.find()) {
			Bitmap smiley = iconCache.get(matcher
					.group());
			// If a code's icon failed to load, the value here is null.
			Drawable drawable = new BitmapDrawable(smiley);
			// Icons are drawn as squares one line tall, so they match the text size.
			drawable.setBounds(0, 0, t.getLineHeight(),
					t.getLineHeight());
			ImageSpan span = new ImageSpan(drawable);
			int start = matcher.start();
			int end = matcher.end();
			builder.setSpan(span, start,
					end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return builder;
	}
}
