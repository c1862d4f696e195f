// Stand-in for AndEngine's SoundManager: keeps the sounds made; there is no audio device.
package org.anddev.andengine.audio.sound;

import java.util.ArrayList;

public class SoundManager {
	final ArrayList<Sound> mSounds = new ArrayList<Sound>();
}
