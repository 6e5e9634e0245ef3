/*
 * Stand-in for the laser framework's StringUtils (not to be had here): the blank and empty checks the code calls.
 */
package com.yqbsoft.laser.service.tool.util;

public class StringUtils {

	/** null, or nothing but white space once written out (a String, an Integer...) */
	public static boolean isBlank(Object value) {
		return null == value || value.toString().trim().isEmpty();
	}

	public static boolean isNotBlank(String value) {
		return !isBlank(value);
	}

	public static boolean isEmpty(String value) {
		return null == value || value.isEmpty();
	}
}
