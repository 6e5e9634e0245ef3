/*
 * Stand-in for the laser framework's ListUtil (not to be had here): the empty checks the code calls.
 */
package com.yqbsoft.laser.service.tool.util;

import java.util.List;

public class ListUtil {

	public static boolean isEmpty(List<?> list) {
		return null == list || list.isEmpty();
	}

	public static boolean isNotEmpty(List<?> list) {
		return !isEmpty(list);
	}
}
