/*
 * Drives whole games through the shared test base. Each test launches the app and usually starts a
 * New game, then taps balls and lets the main looper's clock run. It then checks the HUD, the
 * score, the saved level, achievements, dialogs and sound through the static Cons, Config and SFX
 * state. The idle spans are sized to cross the start effect, the turn clock's colour changes, the
 * destroy effect and the moves to the next level or the menu. Preferences written before launch()
 * preset saved levels, options and achievement progress.
 */
package com.obtaro.MathDashnoads;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.obtaro.common.Config;
import com.obtaro.common.Cons;
import com.obtaro.common.SFX;
import com.obtaro.dialoges.HighScoreDialog;
import com.obtaro.extendedcomponents.Ball;
import com.obtaro.game.GraphicManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class GameTest extends GameTestBase {
	/**
	 * Returns the ball at the first entry of freeCells, whose Point x and y index the balls grid.
	 */
	private static Ball firstFreeBall() {
		return Cons.graphic.balls[Cons.gameplay.freeCells.get(0).x][Cons.gameplay.freeCells.get(0).y];
	}

	@Test
	public void newGameShowsFieldAndHudThenTakesTapsAfterStartEffect() {
		launch();
		tap(Cons.graphic.butNew);
		idle(4000); // game scene shown, start effect running
		assertNotSame(GraphicManager.scnMenu, Cons.currentScene);
		// A Normal new game gets a 4 by 4 field, so 16 ball entities hang under ettBalls.
		assertEquals(4, Cons.gameplay.field.length);
		assertEquals(16, Cons.ettBalls.getChildCount());
		assertEquals("NORMAL", Cons.graphic.txtDifficulty.getText());
		assertEquals("(+)", Cons.graphic.txtOperators.getText());
		assertEquals("Score: 0", Cons.graphic.txtScore.getText());
		assertEquals("Level 1", Cons.graphic.txtLevel.getText());
		assertEquals(Cons.gameplay.currentRequest, Cons.graphic.txtRequest.value);
		assertNotNull(Cons.graphic.txtSubTime);
		// A tap while the start effect still runs must leave the ball unselected.
		tap(Cons.graphic.balls[0][0]);
		assertFalse(Cons.graphic.balls[0][0].isSelected);

		// Two more seconds make 6 s since New, the same wait startNewGame uses, and the balls then
		// take taps.
		idle(2000);
		assertTrue(Cons.gameplay.isControllable);
		tap(Cons.graphic.balls[0][0]);
		assertTrue(Cons.graphic.balls[0][0].isSelected);
	}

	@Test
	public void solvingARequestRemovesBallsAndScores() {
		launch();
		startNewGame();
		Ball ball = firstFreeBall();
		// The first tap selects the ball and the second deselects it, so the selection ends empty.
		tap(ball);
		tap(ball);
		assertFalse(ball.isSelected);
		assertTrue(Cons.gameplay.selectingBalls.isEmpty());

		solveRequest();
		// removed counts the balls that solveRequest tapped, read off how many cells are no longer
		// free; a solution takes at least two balls unless only one is left.
		int removed = 16 - Cons.gameplay.freeCells.size();
		assertTrue(removed >= 2);
		// 2 a ball at Normal, plus a quarter of the 16 to 20 s left on the turn clock.
		assertEquals(6 * removed, Cons.gameplay.score);
		assertEquals("Score: " + 6 * removed, Cons.graphic.txtScore.getText());
		idle(700); // the balls' destroy effect
		assertEquals(16 - removed, Cons.ettBalls.getChildCount());
		assertEquals(Cons.gameplay.currentRequest, Cons.graphic.txtRequest.value);
		// After a solve the turn clock reads above 19 s again, so solving sets it back up.
		assertTrue(Cons.gameplay.subTime > 19f);
	}

	@Test
	public void clearedBoardAddsTimeBonusSavesAndStartsNextLevel() {
		launch();
		startNewGame();
		clearBoard();
		// Clearing all 16 balls scores 6 each plus twice the whole-game time left, truncated to
		// int; for example, 96 for the balls and 150.5 s left give 96 + 301 = 397.
		assertEquals((int) (6 * 16 + Cons.gameplay.totalTime * 2), Cons.gameplay.score);
		Config.LevelInfo saved = Config.getSavedLevel(1);
		assertEquals(1, saved.level);
		assertEquals(Cons.gameplay.score, saved.score);
		// No interstitial is shown after level 1; clearing level 2 shows exactly one.
		assertEquals(0, main.admobInterstitialads.getShowCount());

		// 11 s cover the level-up sequence until the next board takes taps.
		idle(11000);
		assertEquals("Level 2", Cons.graphic.txtLevel.getText());
		assertTrue(Cons.gameplay.isControllable);
		clearBoard();
		assertEquals(2, Config.getSavedLevel(1).level);
		assertEquals(1, main.admobInterstitialads.getShowCount());
	}

	@Test
	public void turnClockRunsDownToGameOverWithoutPlacing() {
		// A saved Normal level is preset so that the test can check that game over deletes it.
		prefs().putInt("LEVEL_1", 2).commit();
		launch();
		startNewGame();
		// At about 10.5 s the bar is yellow, with red and green both full, and it has shrunk below
		// a width of 240.
		idle(10500);
		assertEquals(1f, Cons.graphic.txtSubTime.getGreen(), 0); // yellow
		assertEquals(1f, Cons.graphic.txtSubTime.getRed(), 0);
		assertTrue(Cons.graphic.txtSubTime.getWidth() < 240);
		idle(5500);
		assertEquals(0f, Cons.graphic.txtSubTime.getGreen(), 0); // red
		// The tick sound belongs to the last seconds: none by 16 s, some by 20.5 s, by which point
		// control is taken away.
		assertEquals(0, SFX.sndTick.getPlayCount());
		idle(4500);
		assertTrue(SFX.sndTick.getPlayCount() > 0);
		assertFalse(Cons.gameplay.isControllable);
		assertFalse(Config.isHavingSavedLevel(1));
		idle(2000);
		// Two seconds after game over, balls[0][0] has moved below the top of the screen.
		assertTrue(Cons.graphic.balls[0][0].getY() > 0);

		// A score of 0 does not place: back to the menu without a dialog.
		idle(5000);
		assertSame(GraphicManager.scnMenu, Cons.currentScene);
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void placingScoreAsksNameAndOpensHallOfFame() {
		launch();
		startNewGame();
		solveRequest();
		int score = Cons.gameplay.score;
		// 24 s outlast the turn clock and the game-over sequence, so the high-score dialog is up.
		idle(24000);
		Dialog submit = ShadowDialog.getLatestDialog();
		// The name field starts with a placeholder; submitting stores the typed name and the score
		// at rank 0 of difficulty 1, then opens the Hall of Fame on Normal.
		EditText name = submit.findViewById(R.id.txtHighScoreName);
		assertEquals("<No Name>", name.getText().toString());
		name.setText("Zoe");
		submit.findViewById(R.id.butSubmit).performClick();
		idle(50);
		assertEquals("Zoe", HighScoreDialog.getName(1, 0));
		assertEquals(score, HighScoreDialog.getScore(1, 0));
		Dialog hallOfFame = ShadowDialog.getLatestDialog();
		assertNotSame(submit, hallOfFame);
		assertEquals("Normal", ((TextView) hallOfFame.findViewById(R.id.lblHighScoreDifficulty)).getText().toString());

		// Dismissing the Hall of Fame leads back to the menu once the fade ends.
		hallOfFame.dismiss();
		idle(3500);
		assertSame(GraphicManager.scnMenu, Cons.currentScene);
	}

	@Test
	public void continueResumesSavedLevelScoreAndOperators() {
		// A save of level 3 with score 120 and operator value 3 resumes as Level 4 with (+-), so
		// play continues one above the saved level.
		prefs().putInt("LEVEL_1", 3).putInt("LEVEL_SCORE_1", 120).putInt("LEVEL_OPERATOR_1", 3).commit();
		launch();
		// Tile 0 is Continue's enabled look; tile 1 is its disabled one.
		assertEquals(0, Cons.graphic.butContinue.getCurrentTileIndex());
		tap(Cons.graphic.butContinue);
		idle(6000);
		assertEquals("Level 4", Cons.graphic.txtLevel.getText());
		assertEquals("Score: 120", Cons.graphic.txtScore.getText());
		assertEquals("(+-)", Cons.graphic.txtOperators.getText());
		assertTrue(Cons.gameplay.isControllable);
	}

	@Test
	public void firstLevelEarnsNewcomerAndLastOtherEarnsTrophyHunter() {
		// Kid difficulty and a progress of 23 on achievement 24 let one cleared board unlock both:
		// finishing the first level gives achievement 0, and the progress of 24 rises to 24.
		prefs().putInt("OPTIONS_DIFICULTY", 0).putInt("ACHIEVEMENT_PROGRESS_24", 23).commit();
		launch();
		startNewGame();
		int effects = Cons.currentScene.getChildCount();
		clearBoard();
		assertTrue(Config.isAchieved(0));
		assertTrue(Config.isAchieved(24));
		assertEquals(24, Config.getAchievementProgress(24));
		assertEquals(2, SFX.sndAchievement.getPlayCount());
		// The two unlocks add 14 children to the scene and show two toasts, the latest naming
		// TROPHY HUNTER.
		assertEquals(effects + 14, Cons.currentScene.getChildCount());
		assertEquals("Congratulation!\nYou've achieved the achievement\nTROPHY HUNTER", ShadowToast.getTextOfLatestToast());
		assertEquals(2, ShadowToast.shownToastCount());
	}

	@Test
	public void levelUpTimeRulesGrantTheirOwnAchievements() {
		launch();
		// The level-up check is called directly, without playing: level 19 at difficulty 1 with 20
		// s left meets rule 11 but not rule 10.
		Cons.gameplay.difficulty = 1;
		Cons.gameplay.level = 19;
		Cons.gameplay.totalTime = 20; // under 10% of 300 s left
		Cons.gameplay.checkOnLevelUpAchievement();
		assertTrue(Config.isAchieved(11));
		assertFalse(Config.isAchieved(10));

		// Rule 10 is met by another case: difficulty 2, level 14 and 120 s left.
		Cons.gameplay.difficulty = 2;
		Cons.gameplay.level = 14;
		Cons.gameplay.totalTime = 120; // 20% of 150 s used
		Cons.gameplay.checkOnLevelUpAchievement();
		assertTrue(Config.isAchieved(10));
	}

	@Test
	public void backKeyInGameIsIgnoredDuringEffectThenReturnsToMenuAndStopsMusic() {
		prefs().putBoolean("OPTIONS_MUSIC", true).commit();
		launch();
		tap(Cons.graphic.butNew);
		// Back during the start effect is ignored, and the activity keeps running.
		key(KeyEvent.KEYCODE_BACK);
		assertFalse(main.isFinishing());
		idle(6000);
		assertTrue(Cons.gameplay.isControllable);
		assertTrue(SFX.music.isPlaying());

		// Once play has begun, Back leaves for the menu, stops the music and gives the menu its
		// touch areas back.
		key(KeyEvent.KEYCODE_BACK);
		idle(3500);
		assertSame(GraphicManager.scnMenu, Cons.currentScene);
		assertFalse(SFX.music.isPlaying());
		assertEquals(Cons.graphic.menuButtons.size(), GraphicManager.scnMenu.getTouchAreas().size());
	}

	@Test
	public void soundAndMusicFollowTheirSettings() {
		prefs().putBoolean("OPTIONS_MUSIC", true).commit();
		launch();
		startNewGame();
		assertTrue(SFX.music.isPlaying());
		// Pausing the activity pauses the music, and resuming plays it again while the music
		// setting is on.
		controller.pause();
		assertFalse(SFX.music.isPlaying());
		controller.resume();
		assertTrue(SFX.music.isPlaying());

		Config.setMusic(false);
		// With music turned off, a full pause, stop, start and resume cycle must not restart it.
		controller.pause().stop().start().resume();
		assertFalse(SFX.music.isPlaying());

		int selects = SFX.sndSelect.getPlayCount();
		tap(Cons.graphic.balls[0][0]);
		assertEquals(selects + 1, SFX.sndSelect.getPlayCount());
		// With sound off, the next ball tap no longer plays the select sound.
		Config.setSound(false);
		tap(Cons.graphic.balls[1][0]);
		assertEquals(selects + 1, SFX.sndSelect.getPlayCount());
	}
}
