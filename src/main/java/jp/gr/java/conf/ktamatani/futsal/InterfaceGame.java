/*
 * Gives screens the input, file, graphics and audio services, and switches the current screen;
 * getStartScreen supplies the first one.
 */
package jp.gr.java.conf.ktamatani.futsal;

public interface InterfaceGame {
	public InterfaceInput getInput();

	public InterfaceFileIO getFileIO();

	public InterfaceGraphics getGraphics();

	public InterfaceAudio getAudio();

	public void setScreen(AbstractScreen screen);

	public AbstractScreen getCurrentScreen();

	public AbstractScreen getStartScreen();
}
