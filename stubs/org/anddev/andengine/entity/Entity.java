// Stand-in for AndEngine's Entity: a scene-graph node with position, scale, alpha, colour, rotation,
// modifiers, update handlers and children. Nothing is drawn.
package org.anddev.andengine.entity;

import java.util.ArrayList;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.handler.UpdateHandlerList;
import org.anddev.andengine.entity.modifier.IEntityModifier;

public class Entity implements IEntity {
	private IEntity mParent = null;
	private final ArrayList<Entity> mChildren = new ArrayList<Entity>();
	private final ArrayList<IEntityModifier> mEntityModifiers = new ArrayList<IEntityModifier>();
	private final UpdateHandlerList mUpdateHandlers = new UpdateHandlerList();

	protected float mX, mY;
	protected float mScale = 1, mScaleCenterX = 0, mScaleCenterY = 0, mRotation = 0;
	protected float mAlpha = 1, mRed = 1, mGreen = 1, mBlue = 1;
	protected int mSourceBlendFunction, mDestinationBlendFunction;
	private boolean mVisible = true;
	private Object mUserData = null;

	public Entity() {
		this(0, 0);
	}

	public Entity(final float pX, final float pY) {
		mX = pX;
		mY = pY;
	}

	/** Runs the modifiers and update handlers, then the children. */
	public void onUpdate(final float pSecondsElapsed) {
		for (IEntityModifier modifier : new ArrayList<IEntityModifier>(mEntityModifiers)) {
			if (mEntityModifiers.contains(modifier)) {
				modifier.onUpdate(pSecondsElapsed, this);
				if (modifier.isFinished())
					mEntityModifiers.remove(modifier);
			}
		}
		mUpdateHandlers.onUpdate(pSecondsElapsed);
		for (Entity child : new ArrayList<Entity>(mChildren))
			if (child.mParent == this)
				child.onUpdate(pSecondsElapsed);
	}

	/**
	 * An entity that already has a parent is quietly moved here, whereas AndEngine throws
	 * IllegalStateException, so code that relies on the move will fail against the library.
	 */
	public void attachChild(final Entity pEntity) {
		if (pEntity.mParent != null)
			pEntity.mParent.detachChild(pEntity);
		pEntity.mParent = this;
		mChildren.add(pEntity);
	}

	@Override
	public boolean detachChild(final IEntity pEntity) {
		if (!mChildren.remove(pEntity))
			return false;
		((Entity) pEntity).mParent = null;
		return true;
	}

	public boolean detachSelf() {
		return mParent != null && mParent.detachChild(this);
	}

	@Override
	public IEntity getParent() {
		return mParent;
	}

	public int getChildCount() {
		return mChildren.size();
	}

	/** The position in the scene: its own plus its parents'. */
	public float getSceneX() {
		// Parent offsets are only added, so parents' scale and rotation are ignored, unlike
		// AndEngine, whose scene coordinates pass through each parent's full transformation.
		return mX + (mParent instanceof Entity ? ((Entity) mParent).getSceneX() : 0);
	}

	public float getSceneY() {
		return mY + (mParent instanceof Entity ? ((Entity) mParent).getSceneY() : 0);
	}

	public void registerEntityModifier(final IEntityModifier pEntityModifier) {
		mEntityModifiers.add(pEntityModifier);
	}

	public void clearEntityModifiers() {
		mEntityModifiers.clear();
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		mUpdateHandlers.add(pUpdateHandler);
	}

	public void unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
		mUpdateHandlers.remove(pUpdateHandler);
	}

	public void clearUpdateHandlers() {
		mUpdateHandlers.clear();
	}

	public void setPosition(final float pX, final float pY) {
		mX = pX;
		mY = pY;
	}

	public float getX() {
		return mX;
	}

	public float getY() {
		return mY;
	}

	public void setScale(final float pScale) {
		mScale = pScale;
	}

	public float getScaleX() {
		return mScale;
	}

	public void setScaleCenter(final float pScaleCenterX, final float pScaleCenterY) {
		mScaleCenterX = pScaleCenterX;
		mScaleCenterY = pScaleCenterY;
	}

	public void setRotation(final float pRotation) {
		mRotation = pRotation;
	}

	public void setAlpha(final float pAlpha) {
		mAlpha = pAlpha;
	}

	public float getAlpha() {
		return mAlpha;
	}

	public void setColor(final float pRed, final float pGreen, final float pBlue) {
		mRed = pRed;
		mGreen = pGreen;
		mBlue = pBlue;
	}

	public float getRed() {
		return mRed;
	}

	public float getGreen() {
		return mGreen;
	}

	public void setBlendFunction(final int pSourceBlendFunction, final int pDestinationBlendFunction) {
		mSourceBlendFunction = pSourceBlendFunction;
		mDestinationBlendFunction = pDestinationBlendFunction;
	}

	public void setVisible(final boolean pVisible) {
		mVisible = pVisible;
	}

	public void setUserData(final Object pUserData) {
		mUserData = pUserData;
	}

	public Object getUserData() {
		return mUserData;
	}
}
