/*
 * Unit-tests game rules without playing, on a GameplayManager of its own and on static stores. It
 * covers expression evaluation, field and request generation per difficulty and level, high-score
 * insertion, saved levels, achievement progress, language button tiles and the developer-mode key
 * counter. Config.initConfig runs before each test, so the static Config calls have the
 * application's context.
 */
package com.obtaro.MathDashnoads;

import static org.junit.Assert.*;

import android.graphics.Point;

import com.obtaro.common.Config;
import com.obtaro.common.Cons;
import com.obtaro.common.DevMode;
import com.obtaro.dialoges.HighScoreDialog;
import com.obtaro.game.GameplayManager;
import com.obtaro.game.LanguageButton;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class RulesTest extends GameTestBase {
	/**
	 * JUnit builds a new test instance per test, so this manager, apart from Cons.gameplay, holds
	 * only what each test sets.
	 */
	private final GameplayManager gameplay = new GameplayManager();

	@Before
	public void initConfig() {
		Config.initConfig(RuntimeEnvironment.getApplication());
	}

	/**
	 * Builds a field for the given difficulty and level and returns its side, its smallest and its
	 * largest value; it also checks that no cell is 0 and that every cell starts free.
	 */
	private int[] fieldRange(int difficulty, int level) {
		gameplay.difficulty = difficulty;
		gameplay.level = level;
		gameplay.createField();
		int min = Integer.MAX_VALUE, max = Integer.MIN_VALUE;
		for (int[] column : gameplay.field)
			for (int value : column) {
				assertNotEquals(0, value);
				min = Math.min(min, value);
				max = Math.max(max, value);
			}
		assertEquals(gameplay.field.length * gameplay.field.length, gameplay.freeCells.size());
		return new int[] { gameplay.field.length, min, max };
	}

	@Test
	public void calcExpressionTruncatesDivisionAndRejectsUnknownOperators() {
		// Operators 0 to 3 are +, -, x and integer division, which truncates toward zero, so 7/2
		// is 3 and -7/2 is -3; the unknown operator 4 gives -1.
		assertEquals(12, gameplay.calcExpression(7, 5, 0));
		assertEquals(-3, gameplay.calcExpression(5, 8, 1));
		assertEquals(-6, gameplay.calcExpression(3, -2, 2));
		assertEquals(3, gameplay.calcExpression(7, 2, 3));
		assertEquals(-3, gameplay.calcExpression(-7, 2, 3));
		assertEquals(-1, gameplay.calcExpression(7, 2, 4));
	}

	@Test
	public void createFieldGrowsWithLevelUpToItsCaps() {
		// Difficulty 0 at level 0 is 3 by 3 with values 1 to 2, and difficulty 1 at level 9 is 6
		// by 6 with 1 to 11; from level 10, values go as low as -10, and difficulty 2 at level 200
		// is capped at 20 by 20 with 99 as the largest value.
		int[] kid = fieldRange(0, 0);
		assertEquals(3, kid[0]);
		assertTrue(kid[1] >= 1 && kid[2] <= 2);
		int[] beforeNegatives = fieldRange(1, 9);
		assertEquals(6, beforeNegatives[0]);
		assertTrue(beforeNegatives[1] >= 1 && beforeNegatives[2] <= 11);
		int[] negatives = fieldRange(1, 10);
		assertTrue(negatives[1] < 0 && negatives[1] >= -10);
		int[] capped = fieldRange(2, 200);
		assertEquals(20, capped[0]);
		assertEquals(99, capped[2]);
	}

	@Test
	public void requestsStayNonNegativeBelowTheNegativeLevel() {
		// With only + and - enabled, no request is negative in 200 draws below level 10, while at
		// level 10 some is, and none falls below -99.
		gameplay.isOperatorAvailable = new boolean[] { true, true, false, false };
		fieldRange(1, 9);
		for (int i = 0; i < 200; i++) {
			gameplay.generateNextRequest();
			assertTrue(gameplay.currentRequest >= 0);
		}
		fieldRange(1, 10);
		boolean negative = false;
		for (int i = 0; i < 200; i++) {
			gameplay.generateNextRequest();
			assertTrue(gameplay.currentRequest >= -99);
			negative |= gameplay.currentRequest < 0;
		}
		assertTrue(negative);

		// With a single free cell, the request is that cell's value.
		gameplay.freeCells.clear();
		gameplay.freeCells.add(new Point(1, 2));
		gameplay.generateNextRequest();
		assertEquals(gameplay.field[1][2], gameplay.currentRequest);
	}

	@Test
	public void highScoresPlaceBelowTiesShiftDownAndDropTheLast() {
		// An empty table does not place a score of 0, so the position is -1.
		assertEquals(-1, HighScoreDialog.getScorePosInHighScore(0, 1));
		int[] scores = { 50, 40, 40, 10 };
		for (int i = 0; i < scores.length; i++)
			HighScoreDialog.insertScore(1, scores[i], "P" + i);
		// A tie places below equal scores: 40 after 50, 40, 40 goes to position 3.
		assertEquals(3, HighScoreDialog.getScorePosInHighScore(40, 1));
		// 45 enters at 1 and shifts the rest down, so 10 moves from 3 to 4.
		HighScoreDialog.insertScore(1, 45, "New");
		assertEquals("New", HighScoreDialog.getName(1, 1));
		assertEquals("P1", HighScoreDialog.getName(1, 2));
		assertEquals(10, HighScoreDialog.getScore(1, 4));

		// Five scores of 5 fill the ten slots, each after the earlier ties; once the table is
		// full, a tie with the last no longer places, while 6 enters at 5 and pushes the last
		// entry off.
		for (int i = 0; i < 5; i++)
			HighScoreDialog.insertScore(1, 5, "Low" + i);
		assertEquals("Low4", HighScoreDialog.getName(1, 9));
		assertEquals(-1, HighScoreDialog.getScorePosInHighScore(5, 1)); // full, a tie does not place
		HighScoreDialog.insertScore(1, 6, "Six");
		assertEquals("Six", HighScoreDialog.getName(1, 5));
		assertEquals("Low3", HighScoreDialog.getName(1, 9));
		// Difficulty 2 has no entry, so its names read ?.
		assertEquals("?", HighScoreDialog.getName(2, 0));
	}

	@Test
	public void savedLevelPacksOperatorsAndClears() {
		// LevelInfo is an inner class, so it is built through a Config instance.
		Config.LevelInfo info = new Config().new LevelInfo();
		info.level = 4;
		info.score = 77;
		info.operator = new boolean[] { true, false, true, true };
		// The save reads back with difficulty 2 filled in and the same level, score and operator
		// flags; difficulty 1 stays empty, and saving null deletes the save.
		Config.saveLevel(2, info);
		Config.LevelInfo saved = Config.getSavedLevel(2);
		assertEquals(2, saved.difficulty);
		assertEquals(4, saved.level);
		assertEquals(77, saved.score);
		assertArrayEquals(info.operator, saved.operator);
		assertNull(Config.getSavedLevel(1));

		Config.saveLevel(2, null);
		assertNull(Config.getSavedLevel(2));
		assertFalse(Config.isHavingSavedLevel(2));
	}

	@Test
	public void achievementProgressOnlyRisesOrWithTheFlagOnlyFalls() {
		// Without the flag, progress only rises: 5 then 3 keeps 5. With the flag, a raise from 0
		// to 8 is refused.
		Config.setAchievementProgress(19, 5);
		Config.setAchievementProgress(19, 3);
		assertEquals(5, Config.getAchievementProgress(19));
		assertFalse(Config.isAchieved(19));

		Config.setAchievementProgress(9, 8, true); // above the maximum of 6
		assertEquals(0, Config.getAchievementProgress(9));
		assertFalse(Config.isAchieved(9));
	}

	@Test
	public void languageButtonPicksTileByStateAndLanguage() {
		// With language 1, a language button picks tile 3 when checked or disabled and tile 2
		// otherwise; a plain button picks 1 when disabled and 0 when enabled, checked or not.
		Config.editor.putInt(Config.KEY_OPTIONS_LANGUAGE, 1).commit();
		LanguageButton button = new LanguageButton(0, 0, new TiledTextureRegion(null, 0, 0, 512, 256, 2, 2));
		button.setChecked(true);
		assertEquals(3, button.getCurrentTileIndex());
		button.setChecked(false);
		assertEquals(2, button.getCurrentTileIndex());
		button.setEnabled(false);
		assertEquals(3, button.getCurrentTileIndex());

		button.isLanguageButton = false;
		button.refresh();
		assertEquals(1, button.getCurrentTileIndex());
		button.setChecked(true);
		assertEquals(1, button.getCurrentTileIndex());
		button.setEnabled(true);
		assertEquals(0, button.getCurrentTileIndex());
	}

	@Test
	public void devModeCountsOnlyQuickPresses() {
		// Only presses that follow the last one closely raise the counter, and a press 2 s late
		// neither counts nor resets it.
		DevMode.shortcutKeyPressed(); // the first press never counts
		assertEquals(0, DevMode.couplePressed);
		DevMode.shortcutKeyPressed();
		assertEquals(1, DevMode.couplePressed);
		DevMode.lastTimeMenuKeyPressed = System.currentTimeMillis() - 2000;
		DevMode.shortcutKeyPressed(); // slow: not counted, not reset
		assertEquals(1, DevMode.couplePressed);
		// Thirteen more quick presses bring the count to 14, and developer mode is still off.
		for (int i = 0; i < 13; i++)
			DevMode.shortcutKeyPressed();
		assertEquals(14, DevMode.couplePressed);
		assertFalse(DevMode.isInDevMode);
	}
}
