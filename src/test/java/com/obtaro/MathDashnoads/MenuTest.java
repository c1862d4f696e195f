/*
 * Tests the main menu and what it opens: its launch state, the Continue button, the web-page
 * button, the interstitial ad stub and Back on the menu. It also covers the Hall of Fame and
 * Achievements dialogs, the instruction pages and the about screen. Each test launches through the
 * base, then taps menu buttons at their scene centres or clicks dialog views directly. It checks
 * dialog contents, child scenes and onBackKeyPressed. A recurring check compares the menu scene's
 * touch-area count with menuButtons, which shows the menu takes taps again after a sub-screen
 * closes.
 */
package com.obtaro.MathDashnoads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.AdListener;
import com.obtaro.common.Cons;
import com.obtaro.common.SFX;
import com.obtaro.game.GraphicManager;

import org.anddev.andengine.entity.scene.Scene;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MenuTest extends GameTestBase {
	/**
	 * Reads the text of one TextView in a panel built as rows of ViewGroups whose children are
	 * TextView columns; a child of any other type throws ClassCastException.
	 */
	private static String cell(ViewGroup panel, int row, int column) {
		return ((TextView) ((ViewGroup) panel.getChildAt(row)).getChildAt(column)).getText().toString();
	}

	@Test
	public void launchShowsMainMenuWithContinueDisabled() {
		launch();
		// Within the 3 s of launch() the menu is the child scene of Cons.scene, at full scale and
		// with New fully opaque, so its show effect has ended.
		assertSame(GraphicManager.scnMenu, Cons.scene.getChildScene());
		assertEquals(1f, GraphicManager.scnMenu.getScaleX(), 0);
		assertEquals(1f, Cons.graphic.butNew.getAlpha(), 0);
		assertEquals(Cons.graphic.menuButtons.size(), GraphicManager.scnMenu.getTouchAreas().size());
		assertNotNull(SFX.music);
		assertNotNull(SFX.sndFall);

		// No saved level: Continue shows its disabled tile and a tap on it starts nothing.
		assertEquals(1, Cons.graphic.butContinue.getCurrentTileIndex());
		tap(Cons.graphic.butContinue);
		// After a wait longer than a game start, the scene is still the menu.
		idle(4000);
		assertSame(GraphicManager.scnMenu, Cons.currentScene);
		assertEquals(Cons.graphic.menuButtons.size(), GraphicManager.scnMenu.getTouchAreas().size());

		// The show-menu effect runs its caller's completion once the fade ends.
		final boolean[] shown = {false};
		// A one-element array lets the anonymous Runnable set a flag that the test can read; 2 s
		// cover the fade.
		Cons.graphic.effectShowMenu(new Runnable() {
			public void run() {
				shown[0] = true;
			}
		});
		idle(2000);
		assertTrue(shown[0]);
	}

	@Test
	public void moreGamesOpensTheSiteAndDoesNothingWithoutABrowser() {
		launch();
		// The first click starts an ACTION_VIEW intent for the site's address.
		main.findViewById(R.id.btndivmob).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://www.mathgame.example", intent.getDataString());

		// With checkActivities(true), Robolectric starts no intent that no activity resolves, as
		// on a device without a browser; the click must then start nothing and not throw.
		shadowOf(main.getApplication()).checkActivities(true);
		main.findViewById(R.id.btndivmob).performClick();
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void interstitialListenerShowsAReceivedAd() {
		launch();
		AdListener listener = main.admobInterstitialads.getAdListener();
		assertTrue(listener instanceof MathDash.MyAdmobListener);
		// The stub's loadAd only reports failure, so the test calls onReceiveAd itself; the
		// listener answers by showing the ad once.
		listener.onReceiveAd(main.admobInterstitialads);
		assertEquals(1, main.admobInterstitialads.getShowCount());
	}

	@Test
	public void backKeyOnMainMenuShowsInterstitialAndCloses() {
		launch();
		// Back on the bare menu shows the interstitial once and finishes the activity.
		key(KeyEvent.KEYCODE_BACK);
		assertEquals(1, main.admobInterstitialads.getShowCount());
		assertTrue(main.isFinishing());
	}

	@Test
	public void hallOfFameSwitchesBetweenNormalAndGenius() {
		// Rank 0 is preset for difficulties 1 and 2, and the dialog opens on difficulty 1, Normal.
		prefs().putInt("HIGHSCORE_SCORE_1_0", 500).putString("HIGHSCORE_NAME_1_0", "Ann")
				.putInt("HIGHSCORE_SCORE_2_0", 900).putString("HIGHSCORE_NAME_2_0", "Bob").commit();
		launch();
		tap(Cons.graphic.butHallOfFame);
		Dialog dialog = ShadowDialog.getLatestDialog();
		TextView difficulty = dialog.findViewById(R.id.lblHighScoreDifficulty);
		LinearLayout panel = dialog.findViewById(R.id.pnlHighscore);
		assertEquals("Normal", difficulty.getText().toString());
		// The panel lists 10 rows, and an empty rank shows ? as its name.
		assertEquals(10, panel.getChildCount());
		assertEquals("Ann", cell(panel, 0, 0));
		assertEquals("500", cell(panel, 0, 1));
		assertEquals("?", cell(panel, 1, 0));

		// Forward goes from Normal to Genius and wraps back to Normal; Back from Normal also lands
		// on Genius, as the 900 shows.
		dialog.findViewById(R.id.butHighScoreForward).performClick();
		assertEquals("Genius", difficulty.getText().toString());
		assertEquals("Bob", cell(panel, 0, 0));
		dialog.findViewById(R.id.butHighScoreForward).performClick();
		assertEquals("Normal", difficulty.getText().toString());
		dialog.findViewById(R.id.butHighScoreBack).performClick();
		assertEquals("900", cell(panel, 0, 1));

		dialog.dismiss();
		idle(50);
		// Dismissing the dialog gives the menu its touch areas back.
		assertEquals(Cons.graphic.menuButtons.size(), GraphicManager.scnMenu.getTouchAreas().size());
	}

	@Test
	public void achievementsListAllWithStateAndProgress() {
		// Achievement 0 is preset as achieved and achievement 1 at progress 3.
		prefs().putBoolean("ACHIEVEMENT_0", true).putInt("ACHIEVEMENT_PROGRESS_1", 3).commit();
		launch();
		tap(Cons.graphic.butAchievement);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Achievements", ((TextView) dialog.findViewById(R.id.lblAchievementTitle)).getText().toString());
		LinearLayout panel = dialog.findViewById(R.id.pnlAchievement);
		// Every one of the 25 achievements gets a row: column 0 holds the name, green when
		// achieved; column 1 the state, red when not; column 2 the description with the best
		// progress out of the goal, here 3/10.
		assertEquals(25, panel.getChildCount());
		assertEquals("NEWCOMER", cell(panel, 0, 0));
		assertEquals("Achieved!", cell(panel, 0, 1));
		assertEquals(Color.GREEN, ((TextView) ((ViewGroup) panel.getChildAt(0)).getChildAt(0)).getCurrentTextColor());
		assertEquals("Not Achieved!", cell(panel, 1, 1));
		assertEquals(Color.RED, ((TextView) ((ViewGroup) panel.getChildAt(1)).getChildAt(1)).getCurrentTextColor());
		assertEquals("Finish level 10 at any difficulty.\nBest: 3/10", cell(panel, 1, 2));
		assertEquals("TROPHY HUNTER", cell(panel, 24, 0));
	}

	@Test
	public void instructionsPageWithArrowsAndBackKeyReturns() {
		launch();
		tap(Cons.graphic.butInstruction);
		idle(1000); // the menu fades out first
		Scene instruction = GraphicManager.scnMenu.getChildScene();
		// The instruction scene keeps its page index in userData. Touch area 0 is the left arrow
		// and 1 the right, and both stop at the ends: three rights from page 0 stop at 2, and one
		// left then gives 1.
		assertEquals(0, instruction.getUserData());
		tap(instruction.getTouchAreas().get(0)); // left on the first page
		assertEquals(0, instruction.getUserData());
		for (int i = 0; i < 3; i++)
			tap(instruction.getTouchAreas().get(1));
		assertEquals(2, instruction.getUserData()); // right stops on the last page
		tap(instruction.getTouchAreas().get(0));
		assertEquals(1, instruction.getUserData());

		// Back closes the instruction scene at once; after the fade, onBackKeyPressed is cleared
		// and the menu takes taps again.
		key(KeyEvent.KEYCODE_BACK);
		assertNull(GraphicManager.scnMenu.getChildScene());
		idle(1000);
		assertNull(main.onBackKeyPressed);
		assertEquals(Cons.graphic.menuButtons.size(), GraphicManager.scnMenu.getTouchAreas().size());
	}

	@Test
	public void aboutClosesOnTapOrBackKey() {
		launch();
		tap(Cons.graphic.butAbout);
		// About opens as a child scene of the menu, and a tap on its first touch area closes it.
		Scene about = GraphicManager.scnMenu.getChildScene();
		assertNotNull(about);
		tap(about.getTouchAreas().get(0));
		assertNull(GraphicManager.scnMenu.getChildScene());
		assertNull(main.onBackKeyPressed);
		assertEquals(Cons.graphic.menuButtons.size(), GraphicManager.scnMenu.getTouchAreas().size());

		tap(Cons.graphic.butAbout);
		// Back also closes About and, unlike Back on the bare menu, does not finish the activity.
		key(KeyEvent.KEYCODE_BACK);
		assertNull(GraphicManager.scnMenu.getChildScene());
		assertFalse(main.isFinishing());
	}
}
