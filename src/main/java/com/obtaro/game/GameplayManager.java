/*
 * Runs a number-puzzle level. startGame builds a square field of random numbers and picks a target
 * value (the request) by combining free cells with one enabled operator. It then arms the timers.
 * Taps arrive in onBallSelected, which evaluates the selected balls under each enabled operator
 * and calls completeRequest on a match. completeRequest frees those cells, adds score, and either
 * makes the next request or calls levelUp once no cells remain. levelUp saves progress and
 * restarts through startGame. Running out of time calls gameOver.
 */
package com.obtaro.game;

import android.content.DialogInterface;
import android.graphics.Point;

import com.obtaro.common.Config;
import com.obtaro.common.Cons;
import com.obtaro.common.DevMode;
import com.obtaro.common.SFX;
import com.obtaro.dialoges.HighScoreDialog;
import com.obtaro.dialoges.HighScoreSubmitDialog;
import com.obtaro.extendedcomponents.Ball;

import java.util.ArrayList;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;

public final class GameplayManager {

	/**
	 * These tables are indexed by difficulty 0 to 2. The field side starts at the base value,
	 * grows by the delta every given number of levels, and is capped by the roof value.
	 */
	public static final int[] GAMEPLAY_BASEMAX_CELL = { 3, 4, 4 };
	public static final int[] GAMEPLAY_ROOFMAX_CELL = { 10, 15, 20 };
	public static final int[] GAMEPLAY_INCREASE_CELL_PER_LEVEL = { 5, 4, 3 };
	public static final int[] GAMEPLAY_INCREASE_CELL_DELTA = { 1, 1, 1	};

	public static final int[] GAMEPLAY_BASEMAX_NUMBER = { 2, 5, 8 };
	public static final int[] GAMEPLAY_ROOFMAX_NUMBER = { 30, 70, 99 };
	public static final int[] GAMEPLAY_INCREASE_NUMBER_MAX_PER_LEVEL = { 3, 3, 3 };
	public static final int[] GAMEPLAY_INCREASE_NUMBER_DELTA = { 1, 2, 3 };

	/**
	 * Seconds allowed per request and per level. Difficulty 0 is -1 (untimed), which is why the
	 * timing code checks that difficulty is above 0.
	 */
	public static final int[] GAMEPLAY_TIME_TURN_LIMIT = { -1, 20, 10 };
	public static final int[] GAMEPLAY_TIME_LEVEL_LIMIT = { -1, 300, 150 };

	/**
	 * Integer.MAX_VALUE keeps negative cells off difficulty 0 at any level.
	 */
	public static final int[] GAMEPLAY_NEGATIVE_FROM_LEVEL = { Integer.MAX_VALUE,
			10, 10 };
	public static final float[] GAMEPLAY_NEGATIVE_POSSIBILITY = { 0.0f, 0.3f, 0.4f };
	
	/**
	 * Indexed by operator (0 add, 1 subtract, 2 multiply, 3 divide); each entry is the most cells
	 * one request may combine with that operator.
	 */
	public static final int[] GAMEPLAY_MAX_ELEMENT_FOR_OPERATORS = {5, 5, 2, 3};
	
	private static final int MAX_TRY = 20;

	public int level = 0;
	public int difficulty = 0;
	public int score = 0;
	
	public float totalTime = 0;
	public float subTime = 0;
	
	/**
	 * Indexed by operator in the same order; only addition and subtraction start enabled.
	 */
	public boolean[] isOperatorAvailable = new boolean[] { true, true, false, false };
	
	public int[][] field = null;
	/**
	 * Cells not yet cleared. Requests are built only from these, and an empty list ends the level.
	 */
	public ArrayList<Point> freeCells = new ArrayList<Point>();
	public int currentRequest = 0;

	public boolean isControllable = false;

	public ArrayList<Ball> selectingBalls = new ArrayList<Ball>();
	
	private boolean isTimeCounting = false;
	private TimerHandler tmrTimer = null;
	
	/**
	 * Reset only in startGame, so it records whether any ball was deselected during the current
	 * level; it feeds achievement 17.
	 */
	private boolean isUnselectedBall = false;
	private int requestCount = 0;

	public int adsLevel = 0;
	
	/**
	 * Persists the choice before refreshing the buttons whose labels depend on the language.
	 */
	public void setLanguageID(int id) {
		Config.editor.putInt(Config.KEY_OPTIONS_LANGUAGE, id);
		Config.editor.commit();
		
		for(int i = 0 ; i < Cons.graphic.languageEffectedButtons.size() ; ++i)
		{
			Cons.graphic.languageEffectedButtons.get(i).refresh();
		}
	}
	
	public void startGame() {
		
		isTimeCounting = false;
		isControllable = false;
		isUnselectedBall = false;
		requestCount = 0;
		selectingBalls.clear();
		// Drops every handler from the previous level, including the shared timer, which is
		// registered again below.
		Cons.scene.clearUpdateHandlers();
		
		createField();
		generateNextRequest();
		
		// The field and request are prepared before the new game scene is created.
		Cons.main.hideThenShowScene(Cons.graphic.createGameScene(), Cons.KEYBACK_RETURN_TO_MAINMENU);
			
		if (difficulty > 0) {
			totalTime = GAMEPLAY_TIME_LEVEL_LIMIT[difficulty];
			subTime = GAMEPLAY_TIME_TURN_LIMIT[difficulty];
			// The bars receive the fraction of each limit still left, which is 1 at the start.
			Cons.graphic.setTotalTime(totalTime / GAMEPLAY_TIME_LEVEL_LIMIT[difficulty]);
			Cons.graphic.setSubTime(subTime / GAMEPLAY_TIME_TURN_LIMIT[difficulty]);
		}
			
		// The repeating timer is created once and reused for every later level.
		if(tmrTimer == null)
		{
			tmrTimer = new TimerHandler(0.01f, true, new ITimerCallback() {
							
				@Override
				public void onTimePassed(TimerHandler pTimerHandler) {
					if(isTimeCounting && difficulty != 0)
					{
						if(!DevMode.isTimePaused)
						{
							// Each 0.01 s tick takes 0.01 from both clocks, unless time is paused
							// in developer mode.
							subTime -= 0.01f;
							totalTime -= 0.01f;
						}
						
						Cons.graphic.setTotalTime(totalTime / GAMEPLAY_TIME_LEVEL_LIMIT[difficulty]);
						Cons.graphic.setSubTime(subTime / GAMEPLAY_TIME_TURN_LIMIT[difficulty]);
						
						if(subTime <= 0 || totalTime <= 0)
						{
							gameOver();
						}

						// Plays a tick as either clock passes 3 seconds; the ±0.01 window matches
						// one timer step.
						if(Math.abs(subTime - 3) <= 0.01 || Math.abs(totalTime - 3) <= 0.01)
							SFX.playSound(SFX.sndTick);
					}
				}
			});
		}
		Cons.scene.registerUpdateHandler(tmrTimer);
		
		// Taps and the clock stay off for 3 s, and then until the start effect has finished.
		Cons.engine.registerUpdateHandler(new TimerHandler(3, new ITimerCallback() {
			
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				Cons.graphic.effectStartGame(new Runnable() {
					
					@Override
					public void run() {
						isControllable = true;
						isTimeCounting = true;
					}
				});
			}
		}));
	}
	
	public void onBallSelected(Ball ball) {
		
		// Taps are ignored before the start effect ends, after a level or game ends, and while a
		// graphic effect is running.
		if(isControllable && !GraphicManager.isInEffect)
		{
			if(ball.isSelected)
			{
				// Un-select
				ball.unselectBall();
				selectingBalls.remove(ball);
				isUnselectedBall = true;
			}
			else
			{
				// Add to list and select ball
				ball.selectBall();
				selectingBalls.add(ball);
			}
			
			// With one cell left, the request equals that cell's value, so a single selection
			// completes it as addition.
			if(selectingBalls.size() == 1 && freeCells.size() == 1)
			{
				// For the case when there is only one cell left
				completeRequest(0);
			}
			else if(selectingBalls.size() > 1)
			{
				// Check for result
				for(int i = 0 ; i < 4 ; ++i)
				{
					if(!isOperatorAvailable[i])
						continue;
					
					int result = field[selectingBalls.get(0).x][selectingBalls.get(0).y];
					for(int j = 1 ; j < selectingBalls.size() ; ++j)
					{
						Ball b = selectingBalls.get(j);
						result = calcExpression(result, field[b.x][b.y], i);
					}					
					
					if(result == currentRequest)
					{
						completeRequest(i);
						return;
					}
				}
			}
		}
	}
	
	public void completeRequest(int operator) {
		
		isTimeCounting = false;
		SFX.playSound(SFX.sndComplete);
		// Counts requests completed this level for achievement 9.
		requestCount ++;
		
		// Check for achievement
		checkOnCompleteAchievement(operator);
		// Each selected ball's cell leaves freeCells, so later requests never use it.
		for(int i = 0 ; i < selectingBalls.size() ; ++i)
		{
			final Ball b = selectingBalls.get(i);
					
			for(int x = 0 ; x < freeCells.size() ; ++x)
			{
				if(freeCells.get(x).x == b.x && freeCells.get(x).y == b.y)
				{
					freeCells.remove(x);
					break;
				}
			}
			
			Cons.engine.runOnUpdateThread(new Runnable() {
				
				@Override
				public void run() {
					b.registerDestroyEffect();
					
				}
			});
			
			// Scores each ball. Assigning to an int truncates: at difficulty 1 with subTime 12.5,
			// each ball adds 2 + 3.125, which becomes 5, so three balls add 15.
			score += (difficulty+1);
			if(difficulty > 0)
			{
				score += subTime / 4;
			}
		}
		
		Cons.graphic.setScoreText(score);
		
		// No free cells left means the level is complete.
		if(freeCells.size() == 0)
		{
			levelUp();
		}
		else
		{
			selectingBalls.clear();
			generateNextRequest();
			
			Cons.graphic.setRequestText(currentRequest);
						
			if(difficulty > 0)
			{
				// The turn clock starts full again for the next request.
				subTime = GAMEPLAY_TIME_TURN_LIMIT[difficulty];
				Cons.graphic.setSubTime(1);
				isTimeCounting = true;
			}
			
			isTimeCounting = true;
		}
	}
	
	public void levelUp() {
		
		isControllable = false;
		isTimeCounting = false;
		
		// Adds twice the remaining level seconds, truncated; 40.7 s left adds 81.
		if(difficulty > 0)
			score += totalTime * 2;
		Cons.graphic.setScoreText(score);
		
		adsLevel++;
		// An interstitial ad is shown on every second level finished.
		if(adsLevel % 2 == 0)
		{
			Cons.main.admobInterstitialads.show();
		}
		
		// Check for achievement
		checkOnLevelUpAchievement();

		
		Config.LevelInfo levelInfo = new Config().new LevelInfo();
		levelInfo.difficulty = difficulty;
		// Saved with the next level number, the current score and the operator array itself.
		levelInfo.level = ++level;
		levelInfo.operator = isOperatorAvailable;
		levelInfo.score = score;
				
		Config.saveLevel(difficulty, levelInfo);
		
		SFX.playSound(SFX.sndLevelUp);
		
		// After the level-complete effect, startGame builds the field for the new level, which may
		// be larger.
		Cons.graphic.effectLevelComplete(new Runnable() {
			
			@Override
			public void run() {
				startGame();
				
			}
		});
	}
	
	public void gameOver() {
		isControllable = false;
		isTimeCounting = false;
		
		Config.saveLevel(difficulty, null);
		
		Cons.graphic.effectGameOver(new Runnable() {
			
			@Override
			public void run() {
				// A score that places in the table leads to the name dialog, the insert, and the
				// table view, then returns to the main menu; otherwise the game returns to the
				// menu directly.
				if(HighScoreDialog.getScorePosInHighScore(score, difficulty) > -1)
				{
					SFX.playSound(SFX.sndHighScore);
					
					final HighScoreSubmitDialog diagSubmit = new HighScoreSubmitDialog(Cons.main);
					diagSubmit.setOnDismissListener(new DialogInterface.OnDismissListener() {
						
						@Override
						public void onDismiss(DialogInterface dialog) {
							HighScoreDialog.insertScore(difficulty, score, diagSubmit.txtName.getText().toString());
							
							final HighScoreDialog diagHighScore = new HighScoreDialog(Cons.main, difficulty);
							diagHighScore.setOnDismissListener(new DialogInterface.OnDismissListener() {
								
								@Override
								public void onDismiss(DialogInterface dialog) {
									Cons.handler.post(Cons.KEYBACK_RETURN_TO_MAINMENU);
								}
							});
							diagHighScore.show();
						}
					});
					diagSubmit.show();
				}
				else
				{
					Cons.handler.post(Cons.KEYBACK_RETURN_TO_MAINMENU);
				}
			}
		});
	}

	public void createField() {

		// For example, difficulty 1 at level 9 gives side 4 + (9/4)*1 = 6 and max number 5 +
		// (9/3)*2 = 11. Negatives are not allowed, since 9 is below 10.
		int fieldSize = GAMEPLAY_BASEMAX_CELL[difficulty]
				+ (level / GAMEPLAY_INCREASE_CELL_PER_LEVEL[difficulty])
				* GAMEPLAY_INCREASE_CELL_DELTA[difficulty];

		int maxNumber = GAMEPLAY_BASEMAX_NUMBER[difficulty]
				+ (level / GAMEPLAY_INCREASE_NUMBER_MAX_PER_LEVEL[difficulty])
				* GAMEPLAY_INCREASE_NUMBER_DELTA[difficulty];

		boolean canHaveNegative = level >= GAMEPLAY_NEGATIVE_FROM_LEVEL[difficulty]; 

		if (fieldSize > GAMEPLAY_ROOFMAX_CELL[difficulty])
			fieldSize = GAMEPLAY_ROOFMAX_CELL[difficulty];
		
		if (maxNumber > GAMEPLAY_ROOFMAX_NUMBER[difficulty])
			maxNumber = GAMEPLAY_ROOFMAX_NUMBER[difficulty];

		field = new int[fieldSize][fieldSize];
		freeCells.clear();

		for (int x = 0; x < fieldSize; ++x) {
			for (int y = 0; y < fieldSize; ++y) {
				
				// Negative cells range from -1 to -10, whatever maxNumber is; positive cells range
				// from 1 to maxNumber.
				if (canHaveNegative && Cons.random.nextFloat() <= GAMEPLAY_NEGATIVE_POSSIBILITY[difficulty])
					field[x][y] = (Cons.random.nextInt(10) + 1) * -1;
				else
					field[x][y] = Cons.random.nextInt(maxNumber) + 1;

				freeCells.add(new Point(x, y));
			}
		}
	}

	public void generateNextRequest() {
		
		if(freeCells.size() == 1)
		{
			// The last cell's own value is the request, matching the single-selection path in
			// onBallSelected.
			currentRequest = field[freeCells.get(0).x][freeCells.get(0).y];
		}
		else
		{
			boolean canHaveNegative = level >= GAMEPLAY_NEGATIVE_FROM_LEVEL[difficulty];
			
			int tryCount = 0;
			int request;
			int operator;
			ArrayList<Integer> selectedCell;
			int rand;
			
			do {
				DevMode.i("MassRequest", "Try = " + (tryCount + 1) + "/" + MAX_TRY);
				do {
					// Draws again until an enabled operator comes up; at least one operator must
					// be enabled for this loop to end.
					operator = Cons.random.nextInt(4);
				} while(!isOperatorAvailable[operator]);
				DevMode.i("MassRequest", "Operator = " + operator);
				
				// Picks between 2 and the operator's maximum cells, capped by the free cells left.
				// Addition allows 2 to 5 and multiplication exactly 2.
				int totalChoosable = Cons.random.nextInt(GAMEPLAY_MAX_ELEMENT_FOR_OPERATORS[operator]-1) + 2;
				if(totalChoosable > freeCells.size())
					totalChoosable = freeCells.size();
				DevMode.i("MassRequest", "Total chosen numbers = " + totalChoosable);
				
				selectedCell = new ArrayList<Integer>();
							
				// The first pick starts the value, and each later pick is folded in left to right,
				// like the player's evaluation.
				rand = Cons.random.nextInt(freeCells.size());
				request = field[freeCells.get(rand).x][freeCells.get(rand).y];
				selectedCell.add(rand);
				
				DevMode.i("MassRequest", "Number 1" + ": X = " + (freeCells.get(rand).x + 1) + " Y = " + (freeCells.get(rand).y + 1) + " Value = " + field[freeCells.get(rand).x][freeCells.get(rand).y]);
				
				for (int i = 1; i < totalChoosable; i++) {
	
					// Draws again until an unused index comes up; the cap above guarantees one
					// exists.
					do {
						rand = Cons.random.nextInt(freeCells.size());
					} while (selectedCell.indexOf(rand) != -1);
	
					request = calcExpression(request,
							field[freeCells.get(rand).x][freeCells.get(rand).y],
							operator);
					
					selectedCell.add(rand);
					
					DevMode.i("MassRequest", "Number " + (i+1) + ": X = " + (freeCells.get(rand).x + 1) + " Y = " + (freeCells.get(rand).y + 1) + " Value = " + field[freeCells.get(rand).x][freeCells.get(rand).y]);
				}
				
				tryCount++;
				
				// Retry when the result is negative but not allowed, or below -99
				if(request < 0 && !canHaveNegative)
					continue;
				else if(request < -99)
					continue;
				else
				{
					DevMode.i("MassRequest", "All request conditions passed.");
					break;
				}
			} while (tryCount < MAX_TRY);
			
			DevMode.i("MassRequest", "Final result = " + request);
			DevMode.i("MassRequest", "=============================================================");
			
			currentRequest = request;
		}
	}

	/**
	 * Division is integer division, which truncates toward zero: 7/2 gives 3 and -7/2 gives -3. An
	 * unknown operator returns -1.
	 */
	public int calcExpression(int firstElement, int secondElement, int operator) {

		switch (operator) {
		case 0:
			return firstElement + secondElement;
		case 1:
			return firstElement - secondElement;
		case 2:
			return firstElement * secondElement;
		case 3:
			return firstElement / secondElement;
		default:
			return -1;
		}
	}
	
	/**
	 * Slots 7, 8 and 12 to 16 get values from this one request; slots 19 to 22 accumulate across
	 * requests.
	 */
	public void checkOnCompleteAchievement(int operator) {
		int countMin = 0;
		for (int i = 0; i < selectingBalls.size(); i++) {
			if (selectingBalls.get(i).value == 1)
				countMin++;
		}
		
		Config.setAchievementProgress(7, countMin);	
		Config.setAchievementProgress(8, selectingBalls.size());	

		if (operator == 0)	Config.setAchievementProgress(12, currentRequest);
		if (operator == 1)	Config.setAchievementProgress(13, selectingBalls.size());
		if (operator == 2)	Config.setAchievementProgress(14, selectingBalls.size());
		if (operator == 2 && currentRequest <= 10) Config.setAchievementProgress(15, selectingBalls.size());
		
		// Sevens among the selected cells are counted only when three or fewer balls were used.
		if (selectingBalls.size() <= 3) {
			int countLuckyNumber = 0;
			for (int i = 0; i < selectingBalls.size(); ++i) {
				if (field[selectingBalls.get(i).x][selectingBalls.get(i).y] == 7)
					countLuckyNumber++;
			}
			Config.setAchievementProgress(16, countLuckyNumber);
		}
		
		if (operator == 0)	Config.setAchievementProgress(19, Config.getAchievementProgress(19) + selectingBalls.size());	
		if (operator == 1)	Config.setAchievementProgress(20, Config.getAchievementProgress(20) + selectingBalls.size());
		if (operator == 2)	Config.setAchievementProgress(21, Config.getAchievementProgress(21) + selectingBalls.size());	

		Config.setAchievementProgress(22, Config.getAchievementProgress(22) + selectingBalls.size());
	}
	
	public void checkOnLevelUpAchievement() {
		// Raises level for the duration of this method, so the achievements see the finished level
		// counted from 1. It is lowered at the end because levelUp increments level itself.
		++level;
		
		Config.setAchievementProgress(0, level);	
		Config.setAchievementProgress(1, level);
		Config.setAchievementProgress(2, level);
		Config.setAchievementProgress(3, level);
		
		if(difficulty == 0)
			Config.setAchievementProgress(4, level);
		if(difficulty == 1)
			Config.setAchievementProgress(5, level);
		if(difficulty == 2)
			Config.setAchievementProgress(6, level);

		if(difficulty > 0 && level >= 10)
			Config.setAchievementProgress(9, requestCount, true);
		if(difficulty == 2 && level >= 15)
			Config.setAchievementProgress(10, 100 - ((int) totalTime * 100 / GAMEPLAY_TIME_LEVEL_LIMIT[difficulty]), true);
		if(difficulty > 0 && level >= 20)
			Config.setAchievementProgress(11, ((int) totalTime * 100 / GAMEPLAY_TIME_LEVEL_LIMIT[difficulty]), true);

		if(!isUnselectedBall)
			Config.setAchievementProgress(17, Config.getAchievementProgress(17) + 1);	
		Config.setAchievementProgress(18, Config.getAchievementProgress(18) + 1);
		Config.setAchievementProgress(23, score);

		--level;
	}
}
