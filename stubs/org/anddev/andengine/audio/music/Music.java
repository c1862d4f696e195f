// Stand-in for AndEngine's Music: keeps its playing and looping state; there is no audio device.
package org.anddev.andengine.audio.music;

public class Music {
	private boolean mPlaying = false, mLooping = false;

	public void play() {
		mPlaying = true;
	}

	public void pause() {
		mPlaying = false;
	}

	public boolean isPlaying() {
		return mPlaying;
	}

	public void setLooping(final boolean pLooping) {
		mLooping = pLooping;
	}
}
