/*
 * Drawing surface for screens. It loads images as pixmaps in one of three pixel formats, then
 * draws pixels, lines, rectangles, text, and whole, partial or rotated pixmaps; colors are passed
 * as ints.
 */
package jp.gr.java.conf.ktamatani.futsal;

public interface InterfaceGraphics {
	public static enum PixmapFormat {
		ARGB8888, ARGB4444, RGB565
	}

	public InterfacePixmap newPixmap(String fileName, PixmapFormat format,
			float sizeRatio);

	public void clear(int color);

	public void drawPixel(int x, int y, int color);

	public void drawLine(int x, int y, int x2, int y2, int color);

	public void drawRect(int x, int y, int width, int height, int color);

	public void drawPixmap(InterfacePixmap pixmap, float x, float y);

	/**
	 * Draws only the srcX, srcY, srcWidth by srcHeight region of the pixmap, placed at x, y.
	 */
	public void drawPixmap(InterfacePixmap pixmap, int x, int y, int srcX,
			int srcY, int srcWidth, int srcHeight);

	public void drawText(int x, int y, String text, float sizeRatio, int color);
	
	/**
	 * The angle is an int, and the pivot is given by centerX and centerY.
	 */
	public void drawPixmapRotate(InterfacePixmap pixmap,float x, float y,int angle,int centerX,int centerY);

	public int getWidth();

	public int getHeight();
}
