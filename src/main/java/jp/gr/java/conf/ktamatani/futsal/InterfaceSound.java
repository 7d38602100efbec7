/*
 * A sound effect that is played at a given volume and released with dispose.
 */
package jp.gr.java.conf.ktamatani.futsal;

public interface InterfaceSound {
	public void play(float volume);

	public void dispose();
}
