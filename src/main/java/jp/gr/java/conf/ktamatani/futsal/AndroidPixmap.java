/*
 * Holds a decoded Bitmap with the format that was requested; that format is stored as given, not
 * read back from the Bitmap.
 */
package jp.gr.java.conf.ktamatani.futsal;

import android.graphics.Bitmap;

import jp.gr.java.conf.ktamatani.futsal.InterfaceGraphics.PixmapFormat;

public class AndroidPixmap implements InterfacePixmap {
	Bitmap mBitmap;
	PixmapFormat mFormat;

	public AndroidPixmap(Bitmap bitmap, PixmapFormat format) {
		mBitmap = bitmap;
		mFormat = format;
	}

	@Override
	public int getWidth() {
		return mBitmap.getWidth();
	}

	@Override
	public int getHeight() {
		return mBitmap.getHeight();
	}

	@Override
	public PixmapFormat getFormat() {
		return mFormat;
	}

	@Override
	public void dispose() {
		// After recycle the bitmap can no longer be drawn.
		mBitmap.recycle();
	}
}
