/*
 * A loaded image that reports its size and pixel format and is released with dispose.
 */
package jp.gr.java.conf.ktamatani.futsal;

public interface InterfacePixmap {
	public int getWidth();

	public int getHeight();

	public InterfaceGraphics.PixmapFormat getFormat();

	public void dispose();
}
