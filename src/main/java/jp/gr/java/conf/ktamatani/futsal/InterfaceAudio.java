/*
 * Creates music and sound-effect objects from asset file names.
 */
package jp.gr.java.conf.ktamatani.futsal;

public interface InterfaceAudio {
	public InterfaceMusic newMusic(String filename);

	public InterfaceSound newSound(String filename);
}
