// Stand-in for AndEngine's SequenceEntityModifier: runs its modifiers one after another.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

public class SequenceEntityModifier extends BaseEntityModifier {
	private final IEntityModifier[] mEntityModifiers;
	private int mCurrentIndex = 0;

	public SequenceEntityModifier(final IEntityModifier... pEntityModifiers) {
		this(null, pEntityModifiers);
	}

	public SequenceEntityModifier(final IEntityModifierListener pListener, final IEntityModifier... pEntityModifiers) {
		super(pListener);
		mEntityModifiers = pEntityModifiers;
	}

	@Override
	protected float onManagedUpdate(final float pSecondsElapsed, final IEntity pItem) {
		float remaining = pSecondsElapsed;
		while (mCurrentIndex < mEntityModifiers.length) {
			remaining -= mEntityModifiers[mCurrentIndex].onUpdate(remaining, pItem);
			if (!mEntityModifiers[mCurrentIndex].isFinished())
				break;
			mCurrentIndex++;
		}
		return pSecondsElapsed - remaining;
	}

	@Override
	protected boolean isManagedFinished() {
		return mCurrentIndex >= mEntityModifiers.length;
	}

	@Override
	protected void onManagedReset() {
		mCurrentIndex = 0;
		for (IEntityModifier modifier : mEntityModifiers)
			modifier.reset();
	}
}
