package com.calnotor.staff.util;

/**
 * What MediaUtils found out about a media file: code is its MIME type, e.g. "image/jpeg".
 */
public class CodeMessage {

	/**
	 * MIME type as BitmapFactory reports it; compared against MediaUtils.isSupported.
	 */
	public String code;

	public CodeMessage(String code) {
		this.code = code;
	}
}
