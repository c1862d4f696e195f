/*
 * Tests the options screen and the developer mode. openOptions taps Options and waits until the
 * menu scene carries the settings buttons as its touch areas. The tests then tap language,
 * difficulty, operator, sound and music buttons, read the stored choices back through Config, and
 * leave with Back or the back button. The developer-mode test sends the menu, camera and search
 * keys through the activity.
 */
package com.obtaro.MathDashnoads;

import static org.junit.Assert.*;

import android.view.KeyEvent;

import com.obtaro.common.Config;
import com.obtaro.common.Cons;
import com.obtaro.common.DevMode;
import com.obtaro.game.GraphicManager;
import com.obtaro.game.LanguageButton;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class OptionsTest extends GameTestBase {
	/**
	 * 1.6 s cover the fade, and the touch-area count proves that the settings buttons, not the
	 * menu buttons, are live.
	 */
	private void openOptions() {
		tap(Cons.graphic.butOptions);
		idle(1600);
		assertEquals(Cons.graphic.settingButtons.size(), GraphicManager.scnMenu.getTouchAreas().size());
	}

	@Test
	public void optionsStoreChoicesAndBackKeyReturnsToMenu() {
		// A save for difficulty 2 is preset so that Continue can be checked after switching to
		// that difficulty.
		prefs().putInt("LEVEL_2", 5).commit();
		launch();
		openOptions();
		// Language 1 moves the language-aware buttons to tiles from 2 up.
		tap(Cons.graphic.butLanguage[1]);
		assertEquals(1, Config.getSelectingLanguage());
		assertTrue(Cons.graphic.butLanguage[1].isChecked);
		assertFalse(Cons.graphic.butLanguage[0].isChecked);
		assertEquals(2, Cons.graphic.butNew.getCurrentTileIndex()); // French, plain
		assertEquals(3, Cons.graphic.butContinue.getCurrentTileIndex()); // French, disabled
		tap(Cons.graphic.butDifficulty[2]);
		assertEquals(2, Config.getSelectingDifficulty());
		// Operator 0 is already on, and tapping 1 and 2 turns them on, which gives the first three
		// operators.
		tap(Cons.graphic.butOperators[1]);
		tap(Cons.graphic.butOperators[2]);
		assertArrayEquals(new boolean[] { true, true, true, false }, Config.getSelectingOperators());
		// Sound starts on and music starts off, so one tap each flips them.
		tap(Cons.graphic.butSound);
		assertFalse(Config.getSoundSetting());
		tap(Cons.graphic.butMusic);
		assertTrue(Config.getMusicSetting());

		// After Back, Continue shows the Genius save's enabled tile in the second language, and a
		// new game uses difficulty 2, level 1 and three operators.
		key(KeyEvent.KEYCODE_BACK);
		idle(1600);
		assertNull(main.onBackKeyPressed);
		assertEquals(Cons.graphic.menuButtons.size(), GraphicManager.scnMenu.getTouchAreas().size());
		assertEquals(2, Cons.graphic.butContinue.getCurrentTileIndex()); // Genius has a save
		startNewGame();
		assertEquals("G\ufffdNIE", Cons.graphic.txtDifficulty.getText());
		assertEquals("Niveau 1", Cons.graphic.txtLevel.getText());
		assertEquals("(+-x)", Cons.graphic.txtOperators.getText());
	}

	@Test
	public void leavingOptionsWithNoOperatorAppliesTheDefault() {
		launch();
		openOptions();
		// Unticking operator 0 leaves no operator chosen; leaving then restores + alone, checks
		// its button again and says so in a toast.
		tap(Cons.graphic.butOperators[0]);
		assertFalse(Config.getSelectingOperators()[0]);
		tap(Cons.graphic.butBack);
		assertEquals("No operator chosen, default setting is applied.", ShadowToast.getTextOfLatestToast());
		assertArrayEquals(new boolean[] { true, false, false, false }, Config.getSelectingOperators());
		assertTrue(Cons.graphic.butOperators[0].isChecked);
		idle(1600);
		assertEquals(Cons.graphic.menuButtons.size(), GraphicManager.scnMenu.getTouchAreas().size());
	}

	@Test
	public void setLanguageIdSwitchesLanguageButtons() {
		launch();
		// setLanguageID moves every language-effected button to tile 2 or above.
		Cons.gameplay.setLanguageID(1);
		assertEquals(1, Config.getSelectingLanguage());
		for (LanguageButton button : Cons.graphic.languageEffectedButtons)
			assertTrue(button.getCurrentTileIndex() >= 2);
	}

	@Test
	public void developerModeClearsDataPausesTimeLevelsUpAndMassRequests() {
		prefs().putInt("LEVEL_1", 2).commit();
		launch();
		// Sixteen quick menu presses turn developer mode on; the next press on the menu deletes
		// the saved level.
		for (int i = 0; i < 16; i++)
			key(KeyEvent.KEYCODE_MENU);
		assertTrue(DevMode.isInDevMode);
		assertEquals("Dev Mode Enabled.", ShadowToast.getTextOfLatestToast());
		key(KeyEvent.KEYCODE_MENU);
		assertFalse(Config.isHavingSavedLevel(1));

		startNewGame();
		// In a game, the menu key toggles the time pause: the turn clock holds still for 2 s, then
		// runs again.
		key(KeyEvent.KEYCODE_MENU);
		assertEquals("Time pause enabled.", ShadowToast.getTextOfLatestToast());
		float subTime = Cons.gameplay.subTime;
		idle(2000);
		assertEquals(subTime, Cons.gameplay.subTime, 0);
		key(KeyEvent.KEYCODE_MENU);
		idle(1000);
		assertTrue(Cons.gameplay.subTime < subTime);

		// Camera saves level 1 as a level-up would, and Search writes many log lines under the
		// MassRequest tag.
		key(KeyEvent.KEYCODE_CAMERA);
		assertEquals(1, Config.getSavedLevel(1).level);
		key(KeyEvent.KEYCODE_SEARCH);
		assertTrue(ShadowLog.getLogsForTag("MassRequest").size() > 200);
	}
}
