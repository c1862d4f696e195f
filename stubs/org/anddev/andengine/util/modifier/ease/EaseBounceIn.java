// Stand-in for AndEngine's EaseBounceIn: linear, since nothing is drawn.
package org.anddev.andengine.util.modifier.ease;

public class EaseBounceIn implements IEaseFunction {
	private static final EaseBounceIn INSTANCE = new EaseBounceIn();

	public static EaseBounceIn getInstance() {
		return INSTANCE;
	}
}
