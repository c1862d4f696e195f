// Stand-in for AndEngine's GLHelper: no OpenGL is called, since nothing is drawn.
package org.anddev.andengine.opengl.util;

import javax.microedition.khronos.opengles.GL10;

public class GLHelper {
	public static void enableDither(final GL10 pGL) {
	}
}
