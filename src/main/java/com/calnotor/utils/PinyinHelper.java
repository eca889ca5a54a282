package com.calnotor.utils;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

/**
 * Names as lower-case toneless pinyin (pinyin4j), for the friend index and sorting. A name that
 * does not start with a letter gets a leading '#'.
 */
public final class PinyinHelper {

	private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

	static {
		FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		// WITH_V writes ü as v, so the output stays plain a–z letters.
		FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	public static String toPinyin(String name) {
		StringBuilder sb = new StringBuilder();
		for (char c : name.toCharArray()) {
			String[] readings = null;
			try {
				readings = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
			} catch (Exception e) {
				// not a Chinese character
			}
			if (readings != null && readings.length > 0) {
				// A character with several readings takes only the first.
				sb.append(readings[0]);
			} else {
				sb.append(Character.toLowerCase(c));
			}
		}
		// Digits, symbols and an empty name go under '#'; for example, "3d" becomes "#3d".
		if (sb.length() == 0 || sb.charAt(0) < 'a' || sb.charAt(0) > 'z') {
			sb.insert(0, '#');
		}
		return sb.toString();
	}

	public static String sortKey(String name) {
		return toPinyin(name);
	}
}
