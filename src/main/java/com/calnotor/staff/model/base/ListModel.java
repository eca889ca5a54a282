/*
 * Serializable result page with an array of T, a message and a total count.
 */
package com.calnotor.staff.model.base;

public class ListModel<T> extends BaseModel {

	private static final long serialVersionUID = 1L;
	/**
	 * setList and getList keep and return the same array reference, so later changes to the array
	 * show through. The total is stored separately and need not equal the array length.
	 */
	private T[] mdata;
	private String message;

	private int total;

	public T[] getList() {
		return mdata;
	}

	public String getMessage() {
		return message;
	}

	public int getTotal() {
		return total;
	}

	public void setList(T[] data) {
		this.mdata = data;
	}

	public void setMessage(String msg) {
		this.message = msg;
	}

	public void setTotal(int count) {
		this.total = count;
	}
}
