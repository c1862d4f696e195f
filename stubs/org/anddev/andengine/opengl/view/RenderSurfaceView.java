// Stand-in for AndEngine's RenderSurfaceView: a plain view (no OpenGL) that hands its touches to the
// engine in the camera's coordinates.
package org.anddev.andengine.opengl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.input.touch.TouchEvent;

public class RenderSurfaceView extends View {
	private Engine mEngine;

	public RenderSurfaceView(final Context pContext, final AttributeSet pAttrs) {
		super(pContext, pAttrs);
	}

	public void setRenderer(final Engine pEngine) {
		mEngine = pEngine;
	}

	@Override
	public boolean onTouchEvent(final MotionEvent pEvent) {
		final Camera camera = mEngine.getCamera();
		return mEngine.onTouch(new TouchEvent(camera.getMinX() + pEvent.getX() * camera.getWidth() / getWidth(),
				camera.getMinY() + pEvent.getY() * camera.getHeight() / getHeight(), pEvent.getAction()));
	}
}
