/*
 * Controls a music track: play, pause, stop, looping and volume, along with state queries and
 * disposal.
 */
package jp.gr.java.conf.ktamatani.futsal;

public interface InterfaceMusic {
	public void play();

	public void stop();

	public void pause();

	public void setLooping(boolean looping);

	public void setVolume(float volume);

	public boolean isPlaying();

	public boolean isStopped();

	public boolean isLooping();

	public void dispose();
}
