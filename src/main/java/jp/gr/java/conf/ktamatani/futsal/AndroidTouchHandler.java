/*
 * Records single-finger touches for polling. onTouch stores the latest state and queues events,
 * and the query methods read them, possibly from another thread such as the render loop, so all
 * access synchronizes on this object.
 */
package jp.gr.java.conf.ktamatani.futsal;

import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import jp.gr.java.conf.ktamatani.futsal.InterfaceInput.TouchEvent;

// タッチ（1 本指）を受けて、フレームバッファ座標のイベントとして貯める
public class AndroidTouchHandler implements InterfaceTouchHandler {
	boolean mIsTouched;
	int mTouchX;
	int mTouchY;
	List<TouchEvent> mTouchEventsBuffer = new ArrayList<TouchEvent>();
	float mScaleX;
	float mScaleY;

	public AndroidTouchHandler(View view, float scaleX, float scaleY) {
		view.setOnTouchListener(this);
		mScaleX = scaleX;
		mScaleY = scaleY;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		synchronized (this) {
			TouchEvent touchEvent = new TouchEvent();
			// getAction is not masked, so secondary-pointer actions reach the default branch and
			// make no event.
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touchEvent.type = TouchEvent.TOUCH_DOWN;
				mIsTouched = true;
				break;
			case MotionEvent.ACTION_MOVE:
				touchEvent.type = TouchEvent.TOUCH_DRAGGED;
				mIsTouched = true;
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				touchEvent.type = TouchEvent.TOUCH_UP;
				mIsTouched = false;
				break;
			default:
				return true;
			}
			// Scales view coordinates to frame buffer pixels; e.g. x 810 with scaleX 0.5 stores
			// 405.
			touchEvent.x = mTouchX = (int) (event.getX() * mScaleX);
			touchEvent.y = mTouchY = (int) (event.getY() * mScaleY);
			mTouchEventsBuffer.add(touchEvent);
			return true;
		}
	}

	@Override
	public boolean isTouchDown(int pointer) {
		synchronized (this) {
			return pointer == 0 && mIsTouched;
		}
	}

	@Override
	public int getTouchX(int pointer) {
		synchronized (this) {
			// The pointer argument is ignored, and the last position stays after the finger lifts.
			return mTouchX;
		}
	}

	@Override
	public int getTouchY(int pointer) {
		synchronized (this) {
			return mTouchY;
		}
	}

	@Override
	public List<TouchEvent> getTouchEvents() {
		synchronized (this) {
			List<TouchEvent> touchEvents = mTouchEventsBuffer;
			// Swapping in a new list hands the caller the collected events, so each event is
			// returned only once.
			mTouchEventsBuffer = new ArrayList<TouchEvent>();
			return touchEvents;
		}
	}
}
