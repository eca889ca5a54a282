/*
 * Holds the API base URL in a public, non-final static field, so code can change it at run time.
 */
package com.calnotor.staff.employee;

public final class ApiConfig {

	public static String baseUrl = "https://v228.api.retail-host.example";

}
