/*
 * Loads the game's sound effects and looping music from assets into static fields, and plays them
 * according to the sound and music settings in Config. loadSound() must run before any playback,
 * and only after Cons.engine and Cons.main are set. Each play call skips a null field, so missing
 * audio stays silent instead of failing.
 */
package com.obtaro.common;

import java.io.IOException;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;

public class SFX {
    public static Sound sndClick, sndTick, sndStart, sndGameOver, sndFall, sndAchievement, sndSelect, sndDeselect,
            sndComplete, sndHighScore, sndLevelUp;
    public static Music music;

    private static Sound loadSound(String pSoundName) throws IllegalStateException, IOException {
        // Builds the asset path from the name; for example "click" becomes sfx/click.ogg.
        return SoundFactory.createSoundFromAsset(Cons.engine.getSoundManager(), Cons.main, "sfx/" + pSoundName + ".ogg");
    }

    public static void loadSound() {
        // Loading stops at the first failure and the exception is swallowed, so the failed field
        // and every field loaded after it stay null.
        try {
            sndAchievement = loadSound("achievement");
            sndClick = loadSound("click");
            sndComplete = loadSound("complete");
            sndDeselect = loadSound("deselect");
            sndGameOver = loadSound("gameover");
            sndHighScore = loadSound("highscore");
            sndLevelUp = loadSound("levelup");
            sndSelect = loadSound("select");
            sndStart = loadSound("start");
            sndTick = loadSound("tick");
            sndFall = loadSound("fall");
            music = MusicFactory.createMusicFromAsset(Cons.engine.getMusicManager(), Cons.main, "sfx/music.ogg");
            music.setLooping(true);
        } catch (final Exception e) {
        }
    }

    public static void playSound(Sound pSound) {
        // Plays a loaded sound, only while the sound setting is on.
        if (pSound != null && Config.getSoundSetting() == true) pSound.play();
    }

    public static void playMusic() {
        // Starts the music only when it is not already playing, so repeated calls do not disturb
        // playback.
        if (music != null && Config.getMusicSetting() == true && music.isPlaying() == false) music.play();
    }

    public static void pauseMusic() {
        if (music != null && music.isPlaying()) music.pause();
    }

    public static void resumeMusic() {
        // Same as playMusic, so it honours the music setting.
        playMusic();
    }

    public static void stopMusic() {
        // Pauses rather than stops, so playMusic can start the same Music object again.
        if (music != null && music.isPlaying()) music.pause();
    }
}
