/*
 * Runs the game loop on its own thread. Each frame updates and presents the current screen, which
 * draws into the shared frame buffer, and then stretches that buffer over the whole surface.
 * resume starts a fresh thread and pause stops and joins it, so the two must alternate.
 */
package jp.gr.java.conf.ktamatani.futsal;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

// ゲームループ：画面の update と present を呼び、フレームバッファを拡大して描画する
public class AndroidFastRenderView extends SurfaceView implements Runnable {
	AndroidGame mGame;
	Bitmap mFrameBuffer;
	Thread mRenderThread;
	SurfaceHolder mHolder;
	volatile boolean mRunning = false;
	long mStartTime = System.nanoTime();
	Rect mDstRect = new Rect();

	public AndroidFastRenderView(AndroidGame game, Bitmap frameBuffer) {
		super(game);
		mGame = game;
		mFrameBuffer = frameBuffer;
		mHolder = getHolder();
	}

	public void resume() {
		mRunning = true;
		mStartTime = System.nanoTime();
		mRenderThread = new Thread(this);
		mRenderThread.start();
	}

	@Override
	public void run() {
		while (mRunning) {
			frame();
		}
	}

	/** 1 フレーム分の処理 */
	void frame() {
		// Seconds since the previous frame; e.g. 16,666,667 ns gives about 0.0167.
		float deltaTime = (System.nanoTime() - mStartTime) / 1000000000.0f;
		mStartTime = System.nanoTime();

		mGame.getCurrentScreen().update(deltaTime);
		mGame.getCurrentScreen().present(deltaTime);

		Canvas canvas = mHolder.lockCanvas();
		// lockCanvas returns null while the surface is not ready, so the blit is skipped but the
		// game still advances.
		if (canvas != null) {
			canvas.getClipBounds(mDstRect);
			canvas.drawBitmap(mFrameBuffer, null, mDstRect, null);
			mHolder.unlockCanvasAndPost(canvas);
		}
	}

	public void pause() {
		mRunning = false;
		while (true) {
			try {
				mRenderThread.join();
				return;
			} catch (InterruptedException e) {
				// retry
			}
		}
	}
}
