package com.obtaro.MathDashnoads;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.obtaro.common.Cons;
import com.obtaro.common.DevMode;
import com.obtaro.extendedcomponents.Ball;
import com.obtaro.game.GraphicManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Random;

import org.anddev.andengine.entity.shape.Shape;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Launches MathDash as Robolectric hosts it and drives it as a user does: taps on the game
 * surface in camera coordinates, keys through the activity, time through the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	protected ActivityController<MathDash> controller;
	protected MathDash main;

	@Before
	public void resetStatics() {
		// The app's statics outlive one test in Robolectric's sandbox.
		DevMode.isInDevMode = false;
		DevMode.isTimePaused = false;
		DevMode.couplePressed = 0;
		DevMode.lastTimeMenuKeyPressed = -1;
		GraphicManager.isInEffect = false;
		Cons.random = new Random(7);
	}

	protected static SharedPreferences.Editor prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("DIVMOB_MATHDASH", Context.MODE_PRIVATE).edit();
	}

	/** Starts the app and waits until the main menu takes taps. */
	protected void launch() {
		controller = Robolectric.buildActivity(MathDash.class).setup();
		main = controller.get();
		idle(3000);
	}

	protected static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	protected void tap(float x, float y) {
		View surface = main.findViewById(R.id.AndEngineGameScreen);
		float px = x * surface.getWidth() / 480f, py = y * surface.getHeight() / 720f;
		long now = SystemClock.uptimeMillis();
		surface.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, px, py, 0));
		surface.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, px, py, 0));
		idle(50);
	}

	protected void tap(Shape shape) {
		tap(shape.getSceneX() + shape.getWidth() / 2, shape.getSceneY() + shape.getHeight() / 2);
	}

	protected void key(int keyCode) {
		main.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		idle(50);
	}

	/** Taps New and waits for the start effect to end, so that the balls take taps. */
	protected void startNewGame() {
		tap(Cons.graphic.butNew);
		idle(6000);
	}

	/** Taps the free balls that give the request under +, the only operator of these games. */
	protected void solveRequest() {
		ArrayList<Ball> free = new ArrayList<Ball>();
		for (android.graphics.Point p : Cons.gameplay.freeCells)
			free.add(Cons.graphic.balls[p.x][p.y]);
		for (int mask = 1; mask < 1 << free.size(); mask++) {
			int sum = 0;
			for (int i = 0; i < free.size(); i++)
				if ((mask & 1 << i) != 0)
					sum += free.get(i).value;
			if (sum == Cons.gameplay.currentRequest && (Integer.bitCount(mask) > 1 || free.size() == 1)) {
				for (int i = 0; i < free.size(); i++)
					if ((mask & 1 << i) != 0)
						tap(free.get(i));
				idle(100);
				return;
			}
		}
		throw new AssertionError("no balls give " + Cons.gameplay.currentRequest);
	}

	protected void clearBoard() {
		while (!Cons.gameplay.freeCells.isEmpty())
			solveRequest();
	}
}
