/*
 * Holds eight shared, reassignable static path strings, four numbered and four per emotion, each
 * null until a caller assigns it.
 */
package com.syvanex.letgoPlus.util;

public class LetGoAssets {

	public static String path_1 = null;
	public static String path_2 = null;
	public static String path_3 = null;
	public static String path_4 = null;

	public static String soundPath_Anger = null;
	public static String soundPath_Stress = null;
	public static String soundPath_Lazy = null;
	public static String soundPath_Sad = null;
}
