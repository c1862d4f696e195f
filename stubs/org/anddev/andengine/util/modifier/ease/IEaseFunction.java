// Stand-in for AndEngine's IEaseFunction: every ease here is linear, since nothing is drawn.
package org.anddev.andengine.util.modifier.ease;

public interface IEaseFunction {
	default float getPercentage(final float pSecondsElapsed, final float pDuration) {
		return pSecondsElapsed / pDuration;
	}
}
