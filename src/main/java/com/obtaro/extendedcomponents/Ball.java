/*
 * A tappable number tile on the game grid: it passes taps to the gameplay manager, shows its value
 * as centered text scaled to fit, and switches between tile 0 (normal) and tile 1 (selected).
 * Entity modifiers animate its appearance, a swing while selected, and its removal. The gameplay
 * manager calls selectBall and unselectBall, then registerDestroyEffect once a request is met;
 * that effect finally takes the ball off the scene's touch areas and detaches it.
 */
package com.obtaro.extendedcomponents;

import javax.microedition.khronos.opengles.GL10;

import com.obtaro.common.Cons;
import com.obtaro.common.ParticleSystemMaster;
import com.obtaro.common.SFX;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.ParallelEntityModifier;
import org.anddev.andengine.entity.modifier.RotationModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.ease.EaseCircularOut;
import org.anddev.andengine.util.modifier.ease.EaseElasticOut;

public class Ball extends TiledSprite {

	/**
	 * Grid column and row of this ball; the gameplay manager uses them to index its field array.
	 */
	public int x, y;
	public int value;

	public boolean isSelected = false;
	/**
	 * Cleared by registerDestroyEffect, so a ball that is already shrinking away ignores further
	 * taps.
	 */
	public boolean isSelectable = true;
	
	private ChangeableText txtValue;
	
	private static final float EFFECT_ROTATION_TIME = 1.0f;
	private static final float EFFECT_ROTATION_ANGLE = 30.0f;
	private static final float EFFECT_DESTROY_TIME = 0.5f;
	private static final float EFFECT_DESTROY_SCALE = 1.5f;

	public Ball(float pX, float pY, float pTileWidth, float pTileHeight,
			TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTileWidth, pTileHeight, pTiledTextureRegion);
		// Alpha blending lets transparent texture pixels show the background through the ball.
		setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
	}

	public Ball(float pX, float pY, TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion);
		setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
			final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		
		// Only the press-down part of a touch acts, so one tap toggles selection once instead of
		// on every move or release event. The method returns true for every touch on the ball,
		// selectable or not, so the touch is always reported as handled.
		if (isSelectable && pSceneTouchEvent.isActionDown()) {
			Cons.gameplay.onBallSelected(this);			
		}
		
        return true;
	}

	@Override
	public void setAlpha(float pAlpha) {
		// The value text is a child of the ball, so forwarding alpha keeps it fading together with
		// the ball.
		super.setAlpha(pAlpha);
		
		if(txtValue != null)
			txtValue.setAlpha(pAlpha);
	}
	
	public void setBallCoordinate(int pX, int pY) {
		x = pX;
		y = pY;
	}
	
	public void setValue(int pValue) {
		value = pValue;
		
		// The text is created on the first call, with room for three characters such as "-10" or
		// "99", and is reused after that.
		if(txtValue == null) {
			txtValue = new ChangeableText(0, 0, Cons.font, "", 3);
			txtValue.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		}
		
		txtValue.setText(pValue + "");
		txtValue.setPosition((getWidth() - txtValue.getWidth()) / 2, (getHeight() - txtValue.getHeight()) / 2);
		// Scales the text so neither side exceeds 75% of the ball. For example, a 64x64 ball with
		// 40x20 text gives min(1.2, 2.4) = 1.2.
		txtValue.setScale(Math.min(0.75f * getWidth() / txtValue.getWidth(), 
				0.75f * getHeight() / txtValue.getHeight()));
		
		// Attaches the text only once, so calling setValue again just updates it.
		if(txtValue.getParent() != this)
			attachChild(txtValue);
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
		// Changes the flag and the tile without the sound or swing that selectBall adds.
		setCurrentTileIndex(isSelected ? 1 : 0);
	}
	
	public void registerEffectShow(float delay, float time) {
		// After the delay, the ball grows from 0 to full size while turning from a random angle (0
		// to 359) back to upright.
		registerEntityModifier(new SequenceEntityModifier(
				new DelayModifier(delay),
				new ParallelEntityModifier(
						new ScaleModifier(time, 0, 1, EaseCircularOut.getInstance()),
						new RotationModifier(time, Cons.random.nextInt(360), 0))));
	}
	
	public void registerDestroyEffect() {
		isSelectable = false;
		// Elastic scale from 1 to 1.5 over 0.5 s; the removal work happens in the finish listener
		// below.
		registerEntityModifier(new ScaleModifier(EFFECT_DESTROY_TIME, 1, EFFECT_DESTROY_SCALE, new IEntityModifier.IEntityModifierListener() {

			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,
					IEntity pItem) {
				
			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,
					IEntity pItem) {
				// Remove this ball
				Cons.engine.runOnUpdateThread(new Runnable() {
					
					@Override
					public void run() {
						Cons.currentScene.unregisterTouchArea(Ball.this);
						detachSelf();
					}
				});
				
				// Effect
				ParticleSystem psDestroy = ParticleSystemMaster.getRequestParticleSystem(
						getX() + getWidth()/2, getY() + getHeight()/2, 
						getWidthScaled()/2);
				
				Cons.ettEffect.attachChild(psDestroy);
			}
		}, EaseElasticOut.getInstance()));
	}
	
	public void selectBall() {
		SFX.playSound(SFX.sndSelect);
		isSelected = true;
		setCurrentTileIndex(1);
		// Swing: the ball first turns to -30 degrees over 0.5 s. It then loops from -30 to 30 and
		// back, each leg taking 1 s, until unselectBall clears it.
		registerEntityModifier(new SequenceEntityModifier(
				new RotationModifier(EFFECT_ROTATION_TIME/2, 0, -EFFECT_ROTATION_ANGLE),
				new LoopEntityModifier(
						new SequenceEntityModifier(
								new RotationModifier(EFFECT_ROTATION_TIME, -EFFECT_ROTATION_ANGLE, EFFECT_ROTATION_ANGLE),
								new RotationModifier(EFFECT_ROTATION_TIME, EFFECT_ROTATION_ANGLE, -EFFECT_ROTATION_ANGLE)))));
	}
	
	public void unselectBall() {
		SFX.playSound(SFX.sndDeselect);
		isSelected = false;
		setCurrentTileIndex(0);
		// Clearing every modifier stops the swing at whatever angle it had reached, so the
		// rotation is reset to upright.
		clearEntityModifiers();
		setRotation(0);
	}
}
