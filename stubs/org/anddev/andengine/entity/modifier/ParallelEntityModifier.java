// Stand-in for AndEngine's ParallelEntityModifier: runs its modifiers together until all have ended.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

public class ParallelEntityModifier extends BaseEntityModifier {
	private final IEntityModifier[] mEntityModifiers;

	public ParallelEntityModifier(final IEntityModifier... pEntityModifiers) {
		super(null);
		mEntityModifiers = pEntityModifiers;
	}

	@Override
	protected float onManagedUpdate(final float pSecondsElapsed, final IEntity pItem) {
		float used = 0;
		for (IEntityModifier modifier : mEntityModifiers)
			used = Math.max(used, modifier.onUpdate(pSecondsElapsed, pItem));
		return used;
	}

	@Override
	protected boolean isManagedFinished() {
		for (IEntityModifier modifier : mEntityModifiers)
			if (!modifier.isFinished())
				return false;
		return true;
	}

	@Override
	protected void onManagedReset() {
		for (IEntityModifier modifier : mEntityModifiers)
			modifier.reset();
	}
}
