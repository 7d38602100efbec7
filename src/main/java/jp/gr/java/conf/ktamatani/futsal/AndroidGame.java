/*
 * Activity that wires the Android services together and drives the screen lifecycle. onCreate
 * builds one 540×960 frame buffer shared by the render view and graphics. onResume and onPause
 * start and stop the render thread, and setScreen swaps the screen that loop calls.
 */
package jp.gr.java.conf.ktamatani.futsal;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.os.Bundle;
import android.view.Window;

public abstract class AndroidGame extends Activity implements InterfaceGame {
	AndroidFastRenderView mRenderView;
	InterfaceGraphics mGraphics;
	InterfaceAudio mAudio;
	InterfaceInput mInput;
	InterfaceFileIO mFileIO;
	AbstractScreen mScreen;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// MainGameScreen の画面サイズ（540×960）のフレームバッファ
		Bitmap frameBuffer = Bitmap.createBitmap(540, 960, Config.RGB_565);
		// Scale from display pixels to frame buffer pixels; on a 1080-wide display scaleX is 0.5,
		// so a touch at x 1080 maps to 540.
		float scaleX = 540f / getWindowManager().getDefaultDisplay().getWidth();
		float scaleY = 960f / getWindowManager().getDefaultDisplay().getHeight();

		mRenderView = new AndroidFastRenderView(this, frameBuffer);
		mGraphics = new AndroidGraphics(getAssets(), frameBuffer);
		mFileIO = new AndroidFileIO(getAssets(), this);
		mAudio = new AndroidAudio(this);
		// mRenderView must already exist, because the touch listener is attached to it.
		mInput = new AndroidInput(mRenderView, scaleX, scaleY);
		// The start screen is created last, so every service getter already returns a value.
		mScreen = getStartScreen();
		setContentView(mRenderView);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mScreen.resume();
		mRenderView.resume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The render thread is joined first, so update and present cannot run while the screen is
		// paused or disposed.
		mRenderView.pause();
		mScreen.pause();
		if (isFinishing()) {
			mScreen.dispose();
		}
	}

	@Override
	public InterfaceInput getInput() {
		return mInput;
	}

	@Override
	public InterfaceFileIO getFileIO() {
		return mFileIO;
	}

	@Override
	public InterfaceGraphics getGraphics() {
		return mGraphics;
	}

	@Override
	public InterfaceAudio getAudio() {
		return mAudio;
	}

	@Override
	public void setScreen(AbstractScreen screen) {
		mScreen.pause();
		mScreen.dispose();
		// The new screen is resumed and updated with zero time before the loop sees it as current.
		screen.resume();
		screen.update(0);
		mScreen = screen;
	}

	@Override
	public AbstractScreen getCurrentScreen() {
		return mScreen;
	}
}
