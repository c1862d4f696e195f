// Stand-in for AndEngine's IParticleEmitter: where particles would start.
package org.anddev.andengine.entity.particle.emitter;

public interface IParticleEmitter {
}
