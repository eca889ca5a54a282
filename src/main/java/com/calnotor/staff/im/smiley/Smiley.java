package com.calnotor.staff.im.smiley;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * This class represents a single smiley.
 */
public final class Smiley implements Serializable {
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L;
	
	/** The icon of the smiley. */
	public Bitmap icon = null;
	/** The code of the smiley. */
	public String code = "";
	
	/**
	 * Constructor.
	 */
	public Smiley() {
		//do nothing
	}
	
	/**
	 * Collects all of the smiley icons.
	 * @return the smileys grouped into pages
	 */
	public static List<List<Smiley>> buildPages() { // 28 per page
		List<List<Smiley>> result = new ArrayList<List<Smiley>>();
		Bitmap[] icons = SmileyParser.smileyIcons;
		String[] codes = SmileyParser.smileyCodes;
		
		// Mismatched icon and code arrays give no pages at all instead of a misaligned panel.
		if (icons.length!=codes.length)
			return result;
		List<Smiley> smileys = null;
		int page = 0;
		for (int i = 0; i< icons.length; i ++){
			// A new page starts every 28 icons. Example: 60 icons give pages of 28, 28 and 4.
			if (i==page*28){
				page++;
				smileys = new ArrayList<Smiley>();
				result.add(smileys);
			}
			Smiley smiley = new Smiley();
			smiley.icon = icons[i];
			smiley.code = codes[i];
			// The index stays aligned with codes, so an icon that failed to load is added here as
			// null.
			smileys.add(smiley);
		}
		
		return result;
	}
}
