/*
 * Serializable root of the data models below; it adds no fields.
 */
package com.calnotor.staff.model.base;

import java.io.Serializable;

public class BaseModel implements Serializable {

	private static final long serialVersionUID = 1L;
}
