// Stand-in for AndEngine's MusicManager: keeps the music made; there is no audio device.
package org.anddev.andengine.audio.music;

import java.util.ArrayList;

public class MusicManager {
	final ArrayList<Music> mMusics = new ArrayList<Music>();
}
