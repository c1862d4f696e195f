/*
 * Builds AndEngine particle bursts that all follow the same pattern. Each factory makes an emitter
 * and a ParticleSystem capped at a fixed particle count, with alpha blending, random initial
 * velocity, acceleration and rotation, and modifiers that shrink, fade and expire each particle
 * over a set lifetime. Every factory then passes the system to stopParticleSystem, which registers
 * two timers on Cons.scene: one turns spawning off after 0.3 s and one detaches the system later.
 * A spawn rate of 999 per second fills the cap almost at once, so each system fires a single burst
 * and is never refilled. The returned systems are not attached here, and the detach timer only
 * acts if a caller has given them a parent.
 */
package com.obtaro.common;

import javax.microedition.khronos.opengles.GL10;

import com.obtaro.game.GraphicManager;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.particle.emitter.CircleParticleEmitter;
import org.anddev.andengine.entity.particle.emitter.PointParticleEmitter;
import org.anddev.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.anddev.andengine.entity.particle.initializer.AccelerationInitializer;
import org.anddev.andengine.entity.particle.initializer.RotationInitializer;
import org.anddev.andengine.entity.particle.initializer.VelocityInitializer;
import org.anddev.andengine.entity.particle.modifier.AlphaModifier;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.particle.modifier.ScaleModifier;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class ParticleSystemMaster {
    /**
     * Particle caps and lifetimes in seconds. The start cap also serves the achievement burst, and
     * each lifetime sets both when particles expire and how long they take to fade and shrink.
     */
    private static final int PS_START_COUNT = 15;
    private static final int PS_LEVELUP_COUNT = 30;
    private static final float PS_START_LIFETIME = 7.5f;
    private static final float PS_LEVELUP_LIFETIME = 2f;
    private static final int PS_REQUEST_COUNT = 10;
    private static final float PS_REQUEST_LIFETIME = 3f;

    // -------------------------------------------------------------------------
    // START PARTICLE
    // -------------------------------------------------------------------------
    public static ParticleSystem[] getStartParticleSystems() {
        // One system per texture region at indices 0 to 6 of GraphicManager.trParticle, so that
        // array needs at least seven entries. All seven share the same emitter and settings and
        // differ only in texture.
        ParticleSystem[] pParticleSystems = new ParticleSystem[7];

        for (int i = 0; i < pParticleSystems.length; i++)
            pParticleSystems[i] = getStartParticleSystem(GraphicManager.trParticle[i]);

        return pParticleSystems;
    }

    // -------------------------------------------------------------------------
    // Achievement PARTICLE
    // -------------------------------------------------------------------------
    public static ParticleSystem[] getAchievementSystems() {
        // Same seven-texture layout as the start burst, but each system emits from the strip built
        // in getAchievementParticleSystem.
        ParticleSystem[] pParticleSystems = new ParticleSystem[7];

        for (int i = 0; i < pParticleSystems.length; i++)
            pParticleSystems[i] = getAchievementParticleSystem(GraphicManager.trParticle[i]);

        return pParticleSystems;
    }

    private static ParticleSystem getStartParticleSystem(final TextureRegion pTextureRegion) {
        // The emitter rectangle is centred at (240, 360) and is 360 wide and 146 tall. Horizontal
        // velocities of -100 to 100 and vertical velocities of -30 to 100, with a downward pull of
        // 45, spread the particles out and let them drift down.
        final RectangleParticleEmitter emitter = new RectangleParticleEmitter(240, 360, 360, 146);
        final ParticleSystem pParticleSystem = new ParticleSystem(emitter, 999f, 999f,
                PS_START_COUNT, pTextureRegion);

        pParticleSystem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        pParticleSystem.addParticleInitializer(new AccelerationInitializer(0, 45));
        pParticleSystem.addParticleInitializer(new VelocityInitializer(-100, 100, -30, 100));
        pParticleSystem.addParticleInitializer(new RotationInitializer(0.0f, 360.0f));
        pParticleSystem.addParticleModifier(new ExpireModifier(PS_START_LIFETIME));
        pParticleSystem.addParticleModifier(new AlphaModifier(0.75f, 0.000f, 0, PS_START_LIFETIME));
        pParticleSystem.addParticleModifier(new ScaleModifier(1.3f, 0.5f, 0, PS_START_LIFETIME));

        // Spawning stops at 0.3 s and the system is detached at 7.5 s, matching PS_START_LIFETIME,
        // so the particles have faded toward alpha 0 by the time the system leaves the scene.
        stopParticleSystem(pParticleSystem, 0.3f, 7.5f);

        return pParticleSystem;
    }

    private static ParticleSystem getAchievementParticleSystem(final TextureRegion pTextureRegion) {
        // A 3-pixel-tall strip centred at (240, 723) and spanning Cons.CAM_WIDTH. A particle
        // launched at -200 against the pull of 60 peaks after about 3.3 s (200/60) and then falls
        // back, while one launched at -500 is still rising when it expires at 7.5 s.
        final RectangleParticleEmitter emitter = new RectangleParticleEmitter(240, 723, Cons.CAM_WIDTH, 3);
        final ParticleSystem pParticleSystem = new ParticleSystem(emitter, 999f, 999f,
                PS_START_COUNT, pTextureRegion);

        pParticleSystem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        pParticleSystem.addParticleInitializer(new AccelerationInitializer(0, 60));
        pParticleSystem.addParticleInitializer(new VelocityInitializer(-200, 200, -500, -200));
        pParticleSystem.addParticleInitializer(new RotationInitializer(0.0f, 360.0f));
        pParticleSystem.addParticleModifier(new ExpireModifier(PS_START_LIFETIME));
        pParticleSystem.addParticleModifier(new AlphaModifier(0.75f, 0.000f, 0, PS_START_LIFETIME));
        pParticleSystem.addParticleModifier(new ScaleModifier(1.3f, 0.5f, 0, PS_START_LIFETIME));

        stopParticleSystem(pParticleSystem, 0.3f, 7.5f);

        return pParticleSystem;
    }

    // -------------------------------------------------------------------------
    // REQUEST PARTICLE
    // -------------------------------------------------------------------------
    public static ParticleSystem getRequestParticleSystem(float pX, float pY, float pRadius) {
        // A circle of radius pRadius around (pX, pY), drawn with one random entry of
        // GraphicManager.trParticle. Speeds of up to 500 in every direction make this the widest
        // of the bursts.
        final CircleParticleEmitter emitter = new CircleParticleEmitter(pX, pY, pRadius);
        final ParticleSystem pParticleSystem = new ParticleSystem(emitter, 999f, 999f,
                PS_REQUEST_COUNT, GraphicManager.trParticle[Cons.random.nextInt(GraphicManager.trParticle.length)]);

        pParticleSystem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        pParticleSystem.addParticleInitializer(new AccelerationInitializer(0, 100));
        pParticleSystem.addParticleInitializer(new VelocityInitializer(-500, 500, -500, 500));
        pParticleSystem.addParticleInitializer(new RotationInitializer(0.0f, 360.0f));
        pParticleSystem.addParticleModifier(new ExpireModifier(PS_REQUEST_LIFETIME));
        pParticleSystem.addParticleModifier(new AlphaModifier(0.75f, 0.000f, 0, PS_REQUEST_LIFETIME));
        pParticleSystem.addParticleModifier(new ScaleModifier(1.3f, 0.5f, 0, PS_REQUEST_LIFETIME));

        // Particles expire after PS_REQUEST_LIFETIME (3 s), but the system stays attached until
        // the fixed 7.5 s detach timer fires.
        stopParticleSystem(pParticleSystem, 0.3f, 7.5f);

        return pParticleSystem;
    }

    // -------------------------------------------------------------------------
    // LEVELUP PARTICLE
    // -------------------------------------------------------------------------
    public static ParticleSystem getLevelUpParticleSystem() {
        // A single random point with x in [0, CAM_WIDTH) and y in [0, CAM_HEIGHT), so each call
        // bursts at a different place on screen with a random texture.
        final PointParticleEmitter emitter = new PointParticleEmitter(Cons.random.nextInt(Cons.CAM_WIDTH), Cons.random.nextInt(Cons.CAM_HEIGHT));
        final ParticleSystem pParticleSystem = new ParticleSystem(emitter, 999f, 999f,
                PS_LEVELUP_COUNT, GraphicManager.trParticle[Cons.random.nextInt(GraphicManager.trParticle.length)]);

        pParticleSystem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        pParticleSystem.addParticleInitializer(new AccelerationInitializer(0, 60));
        pParticleSystem.addParticleInitializer(new VelocityInitializer(-80, 80, -30, 100));
        // Rotation is limited to a tilt of -15 to 15 degrees instead of a full turn, and scale
        // starts at 1.0 rather than 1.3.
        pParticleSystem.addParticleInitializer(new RotationInitializer(-15.0f, 15.0f));
        pParticleSystem.addParticleModifier(new ExpireModifier(PS_LEVELUP_LIFETIME));
        pParticleSystem.addParticleModifier(new AlphaModifier(0.75f, 0.000f, 0, PS_LEVELUP_LIFETIME));
        pParticleSystem.addParticleModifier(new ScaleModifier(1.0f, 0.5f, 0, PS_LEVELUP_LIFETIME));

        // The system is detached at PS_LEVELUP_LIFETIME (2 s), the same moment its particles
        // expire.
        stopParticleSystem(pParticleSystem, 0.3f, PS_LEVELUP_LIFETIME);

        return pParticleSystem;
    }

    // -------------------------------------------------------------------------
    // OTHERS
    // -------------------------------------------------------------------------
    public static void stopParticleSystem(final ParticleSystem pParticleSystem, final float stopSpawnAfter, final float detachAfter) {
        // Both timers are registered on Cons.scene, so they only run while that scene is being
        // updated. Each unregisters itself once it has fired.
        Cons.scene.registerUpdateHandler(new TimerHandler(stopSpawnAfter, new ITimerCallback() {
            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) {
                // The null check lets a null system be passed without failing; the timer is still
                // unregistered.
                if (pParticleSystem != null) pParticleSystem.setParticlesSpawnEnabled(false);
                Cons.scene.unregisterUpdateHandler(pTimerHandler);
            }
        }));
        Cons.scene.registerUpdateHandler(new TimerHandler(detachAfter, new ITimerCallback() {
            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) {
                // Detaches only while the system still has a parent, so a system that was never
                // attached, or was removed earlier, is left alone.
                if (pParticleSystem != null && pParticleSystem.getParent() != null) pParticleSystem.detachSelf();
                Cons.scene.unregisterUpdateHandler(pTimerHandler);
            }
        }));
    }
}
