// Stand-in for AndEngine's IParticleInitializer: what a new particle would start with.
package org.anddev.andengine.entity.particle.initializer;

public interface IParticleInitializer {
}
