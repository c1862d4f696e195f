// Stand-in for AndEngine's RectangleParticleEmitter: a plain holder of its centred rectangle.
package org.anddev.andengine.entity.particle.emitter;

public class RectangleParticleEmitter extends PointParticleEmitter {
	private final float mWidth, mHeight;

	public RectangleParticleEmitter(final float pCenterX, final float pCenterY, final float pWidth,
			final float pHeight) {
		super(pCenterX, pCenterY);
		mWidth = pWidth;
		mHeight = pHeight;
	}
}
