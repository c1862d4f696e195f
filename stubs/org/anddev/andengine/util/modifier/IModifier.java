// Stand-in for AndEngine's IModifier: changes an item over time.
package org.anddev.andengine.util.modifier;

public interface IModifier<T> {
	/** Returns the seconds it used of those elapsed. */
	float onUpdate(float pSecondsElapsed, T pItem);

	boolean isFinished();

	void reset();
}
