// Stand-in for AndEngine's ScaleModifier: a plain holder of its scale span over a time span.
package org.anddev.andengine.entity.particle.modifier;

public class ScaleModifier implements IParticleModifier {
	private final float mFromScale, mToScale, mFromTime, mToTime;

	public ScaleModifier(final float pFromScale, final float pToScale, final float pFromTime, final float pToTime) {
		mFromScale = pFromScale;
		mToScale = pToScale;
		mFromTime = pFromTime;
		mToTime = pToTime;
	}
}
