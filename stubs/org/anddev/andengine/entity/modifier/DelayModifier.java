// Stand-in for AndEngine's DelayModifier: changes nothing for its duration.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.Entity;

public class DelayModifier extends SingleValueSpanEntityModifier {
	public DelayModifier(final float pDuration) {
		this(pDuration, null);
	}

	public DelayModifier(final float pDuration, final IEntityModifierListener pListener) {
		super(pDuration, 0, 0, pListener, null);
	}

	@Override
	protected void onSetValue(final Entity pEntity, final float pValue) {
	}
}
