/*
 * Holds the base directory from which AppConstants builds its file paths.
 */
package com.obrifen.agent.objr.common;

public class Constant {

	public static String USER_DIR = "";

	public static String getUserDir() {
		return USER_DIR;
	}
}
