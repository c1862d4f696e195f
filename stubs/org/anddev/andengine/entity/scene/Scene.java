// Stand-in for AndEngine's Scene: an entity with touch areas and a child scene, which is updated
// with it and takes its touches.
package org.anddev.andengine.entity.scene;

import java.util.ArrayList;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
	private Scene mParentScene = null, mChildScene = null;
	private final ArrayList<Shape> mTouchAreas = new ArrayList<Shape>();
	private boolean mBackgroundEnabled = true;

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		super.onUpdate(pSecondsElapsed);
		if (mChildScene != null)
			mChildScene.onUpdate(pSecondsElapsed);
	}

	/** The child scene takes the touch; else the touch areas, last registered first, until one consumes it. */
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		if (mChildScene != null)
			return mChildScene.onSceneTouchEvent(pSceneTouchEvent);
		final ArrayList<Shape> touchAreas = new ArrayList<Shape>(mTouchAreas);
		for (int i = touchAreas.size() - 1; i >= 0; i--) {
			final Shape area = touchAreas.get(i);
			if (area.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())
					&& area.onAreaTouched(pSceneTouchEvent, pSceneTouchEvent.getX() - area.getSceneX(),
							pSceneTouchEvent.getY() - area.getSceneY()))
				return true;
		}
		return false;
	}

	public void setChildScene(final Scene pChildScene) {
		pChildScene.mParentScene = this;
		mChildScene = pChildScene;
	}

	public Scene getChildScene() {
		return mChildScene;
	}

	/** Leaves this scene: it drops its own child scene and its parent scene drops it. */
	public void back() {
		mChildScene = null;
		if (mParentScene != null) {
			mParentScene.mChildScene = null;
			mParentScene = null;
		}
	}

	public void registerTouchArea(final Shape pTouchArea) {
		mTouchAreas.add(pTouchArea);
	}

	public void unregisterTouchArea(final Shape pTouchArea) {
		mTouchAreas.remove(pTouchArea);
	}

	public void clearTouchAreas() {
		mTouchAreas.clear();
	}

	public ArrayList<Shape> getTouchAreas() {
		return mTouchAreas;
	}

	public void setBackgroundEnabled(final boolean pEnabled) {
		mBackgroundEnabled = pEnabled;
	}
}
