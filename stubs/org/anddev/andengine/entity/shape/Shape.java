// Stand-in for AndEngine's Shape: an entity with a size that can be a touch area.
package org.anddev.andengine.entity.shape;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.input.touch.TouchEvent;

public class Shape extends Entity {
	protected float mWidth, mHeight;

	public Shape(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY);
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public void setSize(final float pWidth, final float pHeight) {
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}

	public float getWidthScaled() {
		return mWidth * mScale;
	}

	/** Whether the scene point lies in the shape's bounds. */
	public boolean contains(final float pX, final float pY) {
		final float left = getSceneX(), top = getSceneY();
		return pX >= left && pX <= left + mWidth && pY >= top && pY <= top + mHeight;
	}

	/** A touch area's answer to a touch in its bounds, in local coordinates: true consumes it. */
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
			final float pTouchAreaLocalY) {
		return false;
	}

	/** Nothing is drawn: there is no renderer. */
	protected void onInitDraw(final GL10 pGL) {
	}
}
