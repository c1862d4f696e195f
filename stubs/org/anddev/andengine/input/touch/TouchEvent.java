// Stand-in for AndEngine's TouchEvent: a touch in the camera's coordinates.
package org.anddev.andengine.input.touch;

import android.view.MotionEvent;

/**
 * Holds no MotionEvent or pointer ID, unlike AndEngine's TouchEvent.
 */
public class TouchEvent {
	private final float mX, mY;
	private final int mAction;

	public TouchEvent(final float pX, final float pY, final int pAction) {
		mX = pX;
		mY = pY;
		mAction = pAction;
	}

	public float getX() {
		return mX;
	}

	public float getY() {
		return mY;
	}

	public int getAction() {
		return mAction;
	}

	public boolean isActionDown() {
		return mAction == MotionEvent.ACTION_DOWN;
	}
}
