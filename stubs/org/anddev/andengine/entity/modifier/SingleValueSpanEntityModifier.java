// Stand-in for AndEngine's single-value modifiers: moves one value from start to end over the duration.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.util.modifier.ease.IEaseFunction;

public abstract class SingleValueSpanEntityModifier extends BaseEntityModifier {
	private static final IEaseFunction LINEAR = new IEaseFunction() {
	};

	private final float mDuration, mFromValue, mToValue;
	private final IEaseFunction mEaseFunction;
	private float mSecondsElapsed = 0;

	protected SingleValueSpanEntityModifier(final float pDuration, final float pFromValue, final float pToValue,
			final IEntityModifierListener pListener, final IEaseFunction pEaseFunction) {
		super(pListener);
		mDuration = pDuration;
		mFromValue = pFromValue;
		mToValue = pToValue;
		mEaseFunction = pEaseFunction == null ? LINEAR : pEaseFunction;
	}

	@Override
	protected float onManagedUpdate(final float pSecondsElapsed, final IEntity pItem) {
		final float used = Math.min(pSecondsElapsed, mDuration - mSecondsElapsed);
		mSecondsElapsed += used;
		final float percentage = mDuration <= 0 ? 1 : mEaseFunction.getPercentage(mSecondsElapsed, mDuration);
		onSetValue((Entity) pItem, mFromValue + (mToValue - mFromValue) * percentage);
		return used;
	}

	@Override
	protected boolean isManagedFinished() {
		return mSecondsElapsed >= mDuration;
	}

	@Override
	protected void onManagedReset() {
		mSecondsElapsed = 0;
	}

	protected abstract void onSetValue(Entity pEntity, float pValue);
}
