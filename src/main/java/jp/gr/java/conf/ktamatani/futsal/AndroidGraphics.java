/*
 * Draws into the fixed-size frame buffer through one Canvas and decodes asset images into
 * AndroidPixmap objects. Draw calls only change the buffer, which the render view later scales
 * onto the screen.
 */
package jp.gr.java.conf.ktamatani.futsal;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;

import java.io.IOException;
import java.io.InputStream;

public class AndroidGraphics implements InterfaceGraphics {
	AssetManager mAssets;
	Bitmap mFrameBuffer;
	Canvas mCanvas;
	Paint mPaint = new Paint();
	Rect mSrcRect = new Rect();
	Rect mDstRect = new Rect();

	public AndroidGraphics(AssetManager assets, Bitmap frameBuffer) {
		mAssets = assets;
		mFrameBuffer = frameBuffer;
		mCanvas = new Canvas(frameBuffer);
	}

	@Override
	public InterfacePixmap newPixmap(String fileName, PixmapFormat format,
			float sizeRatio) {
		Options options = new Options();
		// Any other format, null included, decodes as ARGB_8888.
		if (format == PixmapFormat.RGB565) {
			options.inPreferredConfig = Config.RGB_565;
		} else if (format == PixmapFormat.ARGB4444) {
			options.inPreferredConfig = Config.ARGB_4444;
		} else {
			options.inPreferredConfig = Config.ARGB_8888;
		}

		Bitmap bitmap;
		try (InputStream in = mAssets.open(fileName)) {
			bitmap = BitmapFactory.decodeStream(in, null, options);
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load bitmap from asset '" + fileName + "'");
		}
		// decodeStream returns null instead of throwing when the data cannot be decoded.
		if (bitmap == null) {
			throw new RuntimeException("Couldn't load bitmap from asset '" + fileName + "'");
		}
		// Sizes truncate toward zero; e.g. a 200×101 image at 0.5 becomes 100×50, with filtering.
		if (sizeRatio != 1) {
			bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * sizeRatio),
					(int) (bitmap.getHeight() * sizeRatio), true);
		}
		return new AndroidPixmap(bitmap, format);
	}

	@Override
	public void clear(int color) {
		// Only the red, green and blue bytes are used; e.g. 0xFF336699 clears to 0x33, 0x66, 0x99,
		// and the top byte is ignored.
		mCanvas.drawRGB((color & 0xff0000) >> 16, (color & 0xff00) >> 8, (color & 0xff));
	}

	@Override
	public void drawPixel(int x, int y, int color) {
		mPaint.setColor(color);
		mCanvas.drawPoint(x, y, mPaint);
	}

	@Override
	public void drawLine(int x, int y, int x2, int y2, int color) {
		mPaint.setColor(color);
		mCanvas.drawLine(x, y, x2, y2, mPaint);
	}

	@Override
	public void drawRect(int x, int y, int width, int height, int color) {
		mPaint.setColor(color);
		mPaint.setStyle(Style.FILL);
		// Width and height become the right and bottom edges; a 10×5 rect at (2,3) spans (2,3) to
		// (12,8).
		mCanvas.drawRect(x, y, x + width, y + height, mPaint);
	}

	@Override
	public void drawPixmap(InterfacePixmap pixmap, float x, float y) {
		// The pixmap must be an AndroidPixmap, as newPixmap returns, or the cast throws.
		mCanvas.drawBitmap(((AndroidPixmap) pixmap).mBitmap, x, y, null);
	}

	@Override
	public void drawPixmap(InterfacePixmap pixmap, int x, int y, int srcX,
			int srcY, int srcWidth, int srcHeight) {
		mSrcRect.set(srcX, srcY, srcX + srcWidth, srcY + srcHeight);
		// The destination keeps the source size, so the region is copied without scaling.
		mDstRect.set(x, y, x + srcWidth, y + srcHeight);
		mCanvas.drawBitmap(((AndroidPixmap) pixmap).mBitmap, mSrcRect, mDstRect, null);
	}

	@Override
	public void drawText(int x, int y, String text, float sizeRatio, int color) {
		mPaint.setColor(color);
		// sizeRatio is passed straight through as the text size in pixels.
		mPaint.setTextSize(sizeRatio);
		mCanvas.drawText(text, x, y, mPaint);
	}

	@Override
	public void drawPixmapRotate(InterfacePixmap pixmap, float x, float y,
			int angle, int centerX, int centerY) {
		// save and restore confine the rotation, in degrees around (centerX, centerY), to this one
		// bitmap.
		mCanvas.save();
		mCanvas.rotate(angle, centerX, centerY);
		mCanvas.drawBitmap(((AndroidPixmap) pixmap).mBitmap, x, y, null);
		mCanvas.restore();
	}

	@Override
	public int getWidth() {
		return mFrameBuffer.getWidth();
	}

	@Override
	public int getHeight() {
		return mFrameBuffer.getHeight();
	}
}
