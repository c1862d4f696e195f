/*
 * Debug switches kept in static state: dev mode turns on after 15 quick presses reported to
 * shortcutKeyPressed or through forceEnableDevMode, and every other method is a no-op or returns
 * false until then.
 */
package com.obtaro.common;

import android.util.Log;
import android.widget.Toast;

/**
 * This class contains some features that are not suppose to show up on official version
 */
public class DevMode {
	public static boolean isInDevMode = false, isTimePaused = false;
	public static long lastTimeMenuKeyPressed = -1;
	public static int couplePressed = 0;
	public static void shortcutKeyPressed () {
		if (isInDevMode)
			return;
		// A press counts only within 1000 ms of the previous one; slower presses do not reset the
		// count, so the 15 need not come in one burst.
		if (System.currentTimeMillis() - lastTimeMenuKeyPressed < 1000)
			couplePressed ++;
		lastTimeMenuKeyPressed = System.currentTimeMillis();
		if (couplePressed == 15) {
			isInDevMode = true;
			Cons.showToast("Dev Mode Enabled.", Toast.LENGTH_LONG);
		}
	}
	
	public static void forceEnableDevMode () {
		isInDevMode = true;
	}
	
	static public void e (String tag, String message) {
		if (isInDevMode)
			Log.e(tag, message);
	}
	
	static public void i (String tag, String message) {
		if (isInDevMode)
			Log.i(tag, message);
	}
	
	/**
	 * Clears every key in the preference file, along with any puts still pending on the shared
	 * editor.
	 */
	static public void clearPreference () {
		if (isInDevMode) {
			Config.editor.clear();
			Config.editor.commit();
			Cons.showToast("Saved data cleared.\nRestart game to prevent unexpected bugs.", Toast.LENGTH_LONG);
		}
	}
	
	public static void togglePauseTime () {
		if (isInDevMode) {
			isTimePaused = !isTimePaused;
			Cons.showToast("Time pause " + (isTimePaused ? "enabled." : "disabled."), Toast.LENGTH_SHORT);
		}
	}
	
	public static boolean levelUpCheat () {
		if (!isInDevMode)
			return false;
		
		Cons.gameplay.levelUp();
		return true;
	}
	public static boolean massRequest () {
		if (!isInDevMode)
			return false;
		
		// Each request is logged through i, which prints only in dev mode.
		for (int i = 0; i < 100; i ++) {
			i("MassRequest", "=============Request " + (i + 1) + "===============");
			Cons.gameplay.generateNextRequest();
		}
		i("MassRequest", "Mass Request completed! Please check the result above.");
		
		return true;
	}
}
