// Stand-in for AndEngine's CircleParticleEmitter: a plain holder of its circle.
package org.anddev.andengine.entity.particle.emitter;

public class CircleParticleEmitter extends PointParticleEmitter {
	private final float mRadius;

	public CircleParticleEmitter(final float pCenterX, final float pCenterY, final float pRadius) {
		super(pCenterX, pCenterY);
		mRadius = pRadius;
	}
}
