// Stand-in for AndEngine's EaseSineOut: linear, since nothing is drawn.
package org.anddev.andengine.util.modifier.ease;

public class EaseSineOut implements IEaseFunction {
	private static final EaseSineOut INSTANCE = new EaseSineOut();

	public static EaseSineOut getInstance() {
		return INSTANCE;
	}
}
