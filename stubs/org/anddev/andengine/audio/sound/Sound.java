// Stand-in for AndEngine's Sound: counts its plays; there is no audio device.
package org.anddev.andengine.audio.sound;

public class Sound {
	private int mPlayCount = 0;

	public void play() {
		mPlayCount++;
	}

	public int getPlayCount() {
		return mPlayCount;
	}
}
