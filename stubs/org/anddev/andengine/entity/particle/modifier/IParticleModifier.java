// Stand-in for AndEngine's IParticleModifier: how a particle would change over its life.
package org.anddev.andengine.entity.particle.modifier;

public interface IParticleModifier {
}
