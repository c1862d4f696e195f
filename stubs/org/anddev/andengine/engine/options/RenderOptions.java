// Stand-in for AndEngine's RenderOptions: a plain holder; nothing is rendered.
package org.anddev.andengine.engine.options;

public class RenderOptions {
	private boolean mDisableExtensionVertexBufferObjects = false;

	public void disableExtensionVertexBufferObjects() {
		mDisableExtensionVertexBufferObjects = true;
	}
}
