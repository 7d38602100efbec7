/*
 * Holds help texts and power labels as public static strings that any code can read or assign
 * without an instance; nothing shown here gives them values, so each field stays null until other
 * code sets it.
 */
package jp.gr.java.conf.ktamatani.futsal;

public class ResourceString {
	public static String helpStart;
	public static String helpNext;
	public static String helpMax;
	public static String helpHelp;
	public static String helpPower1;
	public static String helpPower2;
	public static String helpPower3;
	public static String helpAllpower;
	public static String helpYamcha1;
	public static String helpYamcha2;
	public static String helpSaibai1;
	public static String helpSaibai2;
	public static String helpSound;

	public static String power;
	public static String maxPower;
	public static String allPower;
}
