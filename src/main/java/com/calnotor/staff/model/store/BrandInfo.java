package com.calnotor.staff.model.store;

import com.calnotor.staff.model.base.BaseModel;

/**
 * A brand of the employee's store, for the all-brands list.
 */
public class BrandInfo extends BaseModel {

	private static final long serialVersionUID = -6304212583370461843L;

	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
