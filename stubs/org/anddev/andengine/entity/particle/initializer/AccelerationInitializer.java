// Stand-in for AndEngine's AccelerationInitializer: a plain holder of its acceleration.
package org.anddev.andengine.entity.particle.initializer;

public class AccelerationInitializer implements IParticleInitializer {
	private final float mAccelerationX, mAccelerationY;

	public AccelerationInitializer(final float pAccelerationX, final float pAccelerationY) {
		mAccelerationX = pAccelerationX;
		mAccelerationY = pAccelerationY;
	}
}
