// Stand-in for AndEngine's AlphaModifier: a plain holder of its alpha span over a time span.
package org.anddev.andengine.entity.particle.modifier;

public class AlphaModifier implements IParticleModifier {
	private final float mFromAlpha, mToAlpha, mFromTime, mToTime;

	public AlphaModifier(final float pFromAlpha, final float pToAlpha, final float pFromTime, final float pToTime) {
		mFromAlpha = pFromAlpha;
		mToAlpha = pToAlpha;
		mFromTime = pFromTime;
		mToTime = pToTime;
	}
}
