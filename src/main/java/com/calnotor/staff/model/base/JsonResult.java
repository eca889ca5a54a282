/*
 * Generic response holder with a payload of type T, a status code, a message and a total count.
 * Unlike ListModel it is not Serializable, and nothing here validates the values.
 */
package com.calnotor.staff.model.base;

public class JsonResult<T> {

	private T data;
	private String message;

	private int status;
	private int total;

	public T getData() {
		return data;
	}

	/**
	 * Returns the plain message field under an error-oriented name; setErrorMessage writes the
	 * same field.
	 */
	public String getErrorMessage() {
		return message;
	}

	public int getStatus() {
		return status;
	}

	public int getTotal() {
		return total;
	}

	public void setData(T data) {
		this.data = data;
	}

	public void setErrorMessage(String message) {
		this.message = message;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTotal(int total) {
		this.total = total;
	}
}
