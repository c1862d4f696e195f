// Stand-in for AndEngine's LoopEntityModifier: repeats its modifier forever.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

public class LoopEntityModifier extends BaseEntityModifier {
	private final IEntityModifier mEntityModifier;

	public LoopEntityModifier(final IEntityModifier pEntityModifier) {
		super(null);
		mEntityModifier = pEntityModifier;
	}

	@Override
	protected float onManagedUpdate(final float pSecondsElapsed, final IEntity pItem) {
		float remaining = pSecondsElapsed;
		while (remaining > 0) {
			final float used = mEntityModifier.onUpdate(remaining, pItem);
			remaining -= used;
			if (!mEntityModifier.isFinished() || used <= 0)
				break;
			mEntityModifier.reset();
		}
		return pSecondsElapsed;
	}

	@Override
	protected boolean isManagedFinished() {
		return false;
	}

	@Override
	protected void onManagedReset() {
		mEntityModifier.reset();
	}
}
