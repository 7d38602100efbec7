/*
 * Forwards every input query to an AndroidTouchHandler, which registers itself as the view's touch
 * listener and scales coordinates to frame buffer pixels.
 */
package jp.gr.java.conf.ktamatani.futsal;

import android.view.View;

import java.util.List;

public class AndroidInput implements InterfaceInput {
	InterfaceTouchHandler mTouchHandler;

	public AndroidInput(View view, float scaleX, float scaleY) {
		mTouchHandler = new AndroidTouchHandler(view, scaleX, scaleY);
	}

	@Override
	public boolean isTouchDown(int pointer) {
		return mTouchHandler.isTouchDown(pointer);
	}

	@Override
	public int getTouchX(int pointer) {
		return mTouchHandler.getTouchX(pointer);
	}

	@Override
	public int getTouchY(int pointer) {
		return mTouchHandler.getTouchY(pointer);
	}

	@Override
	public List<TouchEvent> getTouchEvents() {
		return mTouchHandler.getTouchEvents();
	}
}
