/*
 * Global static holder for every image, the music track and the sound effects;
 * LoadingScreen.update assigns all of these fields, and they stay null until it runs.
 */
package jp.gr.java.conf.ktamatani.futsal;

public class Assets
{
	public static InterfacePixmap background;
	public static InterfacePixmap ball1, ball2;
	/**
	 * For each cpuN group, LoadingScreen loads f1, f2, b1 and b2 from cpuN_1.png through
	 * cpuN_4.png in that order.
	 */
	public static InterfacePixmap cpu1_f1, cpu1_f2, cpu1_b1, cpu1_b2;
	public static InterfacePixmap cpu2_f1, cpu2_f2, cpu2_b1, cpu2_b2;
	public static InterfacePixmap cpu3_f1, cpu3_f2, cpu3_b1, cpu3_b2;
	public static InterfacePixmap cpu4_f1, cpu4_f2, cpu4_b1, cpu4_b2;
	public static InterfacePixmap gk1, gk2;
	public static InterfacePixmap kickoff;
	public static InterfacePixmap goal;
	public static InterfacePixmap gameover;
	public static InterfacePixmap newstr;

	public static InterfaceMusic bgm;
	public static InterfaceSound kick;
	public static InterfaceSound long_whistle;
	public static InterfaceSound short_whistle;
	public static InterfaceSound post;
}
