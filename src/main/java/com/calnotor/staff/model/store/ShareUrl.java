package com.calnotor.staff.model.store;

import com.calnotor.staff.model.base.BaseModel;

/**
 * What to share for a goods, DM, coupon or medal: title, detail text and the link.
 */
public class ShareUrl extends BaseModel {

	private static final long serialVersionUID = 2873410682193574015L;

	private String title;
	private String detail;
	private String url;

	public String getTitle() {
		return title;
	}

	public String getDetail() {
		return detail;
	}

	public String getUrl() {
		return url;
	}
}
