// Stand-in for AndEngine's BaseEntityModifier: tells its listener when it starts and when it ends.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

public abstract class BaseEntityModifier implements IEntityModifier {
	private final IEntityModifierListener mListener;
	private boolean mStarted = false, mFinished = false;

	protected BaseEntityModifier(final IEntityModifierListener pListener) {
		mListener = pListener;
	}

	@Override
	public final float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		if (mFinished)
			return 0;
		if (!mStarted) {
			mStarted = true;
			if (mListener != null)
				mListener.onModifierStarted(this, pItem);
		}
		final float used = onManagedUpdate(pSecondsElapsed, pItem);
		if (isManagedFinished()) {
			mFinished = true;
			if (mListener != null)
				mListener.onModifierFinished(this, pItem);
		}
		return used;
	}

	@Override
	public boolean isFinished() {
		return mFinished;
	}

	@Override
	public void reset() {
		mStarted = false;
		mFinished = false;
		onManagedReset();
	}

	protected abstract float onManagedUpdate(float pSecondsElapsed, IEntity pItem);

	protected abstract boolean isManagedFinished();

	protected abstract void onManagedReset();
}
