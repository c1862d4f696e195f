// Stand-in for AndEngine's IUpdateHandler: called once a frame with the seconds elapsed.
package org.anddev.andengine.engine.handler;

public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);
}
