/*
 * Builds the visible side of the game on AndEngine: a single static menu scene that holds the
 * main-menu group and the settings group, the game scene with a square grid of Ball sprites
 * mirroring Cons.gameplay.field, the HUD, and the timed start, level, game-over and achievement
 * effects. loadGraphic must run first, because every scene builder reads the static texture
 * regions it fills. Menu changes are chained: hideMenuGroup fades one group out, its callback is
 * posted to Cons.handler, showMenuGroup fades the next group in, and only then does
 * registerMainMenuTouchAreas make that group touchable again. The static isInEffect flag is set
 * when an effect starts and cleared when its final modifier or timer fires.
 */
package com.obtaro.game;

import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.graphics.Point;
import android.widget.Toast;

import com.obtaro.common.Config;
import com.obtaro.common.Config.LevelInfo;
import com.obtaro.common.Cons;
import com.obtaro.common.ParticleSystemMaster;
import com.obtaro.common.SFX;
import com.obtaro.dialoges.AchievementDialog;
import com.obtaro.dialoges.HighScoreDialog;
import com.obtaro.extendedcomponents.Ball;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.modifier.ParallelEntityModifier;
import org.anddev.andengine.entity.modifier.RotationModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.ease.EaseBounceIn;
import org.anddev.andengine.util.modifier.ease.EaseElasticOut;
import org.anddev.andengine.util.modifier.ease.EaseSineOut;

public final class GraphicManager {
	/**
	 * Created once by the first getMenuScene call and reused afterwards. Both the main group and
	 * the settings group are attached to it at the same time, and which one is visible and
	 * touchable depends only on alpha and registered touch areas.
	 */
	public static Scene scnMenu = null;
	/**
	 * Indexed [x][y] and sized field.length on both axes by createGameScene. The effect methods
	 * look balls up by field coordinates.
	 */
	public Ball[][] balls;
	public Sprite sprBackground;
	public ChangeableText txtScore, txtLevel, txtDifficulty, txtOperators;
	/**
	 * A Ball used as a display for the current request value, not a grid cell. It pulses endlessly
	 * once generateHUD has set it up.
	 */
	public Ball txtRequest;
	/**
	 * Time bars drawn as rectangles whose width is the fraction left. generateHUD creates them
	 * only when difficulty is above zero.
	 */
	public Rectangle txtTotalTime, txtSubTime;
	public LanguageButton butNew, butContinue, butOptions, butHallOfFame, butAchievement, butBack, butAbout,
			butInstruction;
	public LanguageButton[] butDifficulty, butLanguage, butOperators;
	public LanguageButton lblLanguage, lblDifficulty, lblOperators;
	public LanguageButton butSound, butMusic;
	/**
	 * Every entry gets refresh() after the language changes and once at the end of
	 * generateSettingScene. Buttons whose isLanguageButton is set to false are left out.
	 */
	public ArrayList<LanguageButton> languageEffectedButtons = new ArrayList<LanguageButton>();

	/**
	 * Group 0 (menuButtons) and group 1 (settingButtons) for hide, show and touch registration.
	 * The entry at index 0 of each group carries the completion listener, so neither list may be
	 * empty. txtHUD is rebuilt by each generateHUD call.
	 */
	public ArrayList<Entity> menuButtons = new ArrayList<Entity>(), settingButtons = new ArrayList<Entity>(),
			txtHUD = new ArrayList<Entity>();

	/**
	 * HUD_TEXT_HEIGHT is the pixel height HUD text is scaled to and the height of each time bar.
	 * UI_BALL_SPACE is the gap between grid cells. The request pulse scales from 1 down to 0.8
	 * over 3 seconds and back again.
	 */
	private static final float HUD_TEXT_HEIGHT = 30, UI_BALL_SPACE = 1, HUD_REQUEST_EFFECT_DELTA = 0.2f,
			HUD_REQUEST_EFFECT_TIME = 3;

	public static TextureRegion[] trParticle;
	public static TextureRegion trBackground, trLeft, trRight, trLogo;
	public static TiledTextureRegion[] trBall, trMainMenu, trOptions, trBanners;
	public static TiledTextureRegion trRequest, trAbout;
	public static TextureRegion[][] trInstruction;

	/**
	 * Shared by all effect methods. It is true from the start of an effect until its last modifier
	 * or timer finishes.
	 */
	public static boolean isInEffect = false;
	/**
	 * Durations are in seconds and scales are multipliers; each is used by the effect method named
	 * after it.
	 */
	private static final float EFFECT_MENUGROUP_TIME = 0.75f, EFFECT_GAMEOVER_TIME_DELAY_MAX = 1,
			EFFECT_GAMEOVER_TIME = 3, EFFECT_GAMEOVER_BANNER_TIME = 2, EFFECT_STARTGAME_TIME = 2.5f,
			EFFECT_GAMEOVER_SCALE = 0.5f, EFFECT_GAMEOVER_SCALE_TIME = 1, EFFECT_LEVELUP_TIME = 5,
			EFFECT_LEVELUP_SCALE_TIME = 1.5f;
	/**
	 * The start effect reveals the grid in this many random waves, with a final batch for any
	 * remainder.
	 */
	private static final int EFFECT_STARTGAME_WAVE_COUNT = 5;

	/**
	 * The first call builds the whole menu, with both groups at alpha 0 and no touch areas
	 * registered. Later calls only re-check whether Continue should be enabled before returning
	 * the cached scene.
	 */
	public Scene getMenuScene() {
		if (GraphicManager.scnMenu == null) {
			GraphicManager.scnMenu = new Scene();
			GraphicManager.scnMenu.setBackgroundEnabled(false);

			// Attached first so it is drawn behind every button and the logo.
			GraphicManager.scnMenu.attachChild(Cons.getSmoothSprite(GraphicManager.trBackground.clone()));

			Sprite sprLogo = new Sprite(0, 0, GraphicManager.trLogo);
			sprLogo.setPosition((Cons.CAM_WIDTH - sprLogo.getWidth()) / 2, 5);
			GraphicManager.scnMenu.attachChild(sprLogo);

			// The five main buttons are 200x100 and centred, stacked 105 px apart from y=180 down
			// to y=600.
			this.butNew = new LanguageButton(0, 0, 200, 100, GraphicManager.trMainMenu[0]);
			this.butNew.setPosition((Cons.CAM_WIDTH - this.butNew.getWidth()) / 2, 180);
			this.butNew.onItemClicked = new Runnable() {

				@Override
				public void run() {
					// Touch areas are cleared first so a second tap cannot start another game
					// while the first is starting.
					GraphicManager.scnMenu.clearTouchAreas();
					// A new game takes difficulty and operators from the current settings and
					// resets level and score to 0.
					Cons.gameplay.difficulty = Config.getSelectingDifficulty();
					Cons.gameplay.level = 0;
					Cons.gameplay.isOperatorAvailable = Config.getSelectingOperators();
					Cons.gameplay.score = 0;
					Cons.gameplay.startGame();
				}
			};
			GraphicManager.scnMenu.attachChild(this.butNew);

			this.butContinue = new LanguageButton(0, 0, 200, 100, GraphicManager.trMainMenu[1]);
			this.butContinue.setPosition((Cons.CAM_WIDTH - this.butContinue.getWidth()) / 2, 285);
			this.butContinue.onItemClicked = new Runnable() {

				@Override
				public void run() {
					GraphicManager.scnMenu.clearTouchAreas();

					// Resumes the level saved for the currently selected difficulty, restoring its
					// difficulty, level, operators and score.
					LevelInfo l = Config.getSavedLevel(Config.getSelectingDifficulty());
					Cons.gameplay.difficulty = l.difficulty;
					Cons.gameplay.level = l.level;
					Cons.gameplay.isOperatorAvailable = l.operator;
					Cons.gameplay.score = l.score;
					Cons.gameplay.startGame();
				}
			};
			GraphicManager.scnMenu.attachChild(this.butContinue);

			this.butOptions = new LanguageButton(0, 0, 200, 100, GraphicManager.trMainMenu[2]);
			this.butOptions.setPosition((Cons.CAM_WIDTH - this.butOptions.getWidth()) / 2, 390);
			this.butOptions.onItemClicked = new Runnable() {

				@Override
				public void run() {
					// Touch stays cleared through the whole cross-fade. Only the last callback
					// registers the settings group, so nothing can be tapped while it is half
					// visible.
					Cons.currentScene.clearTouchAreas();

					GraphicManager.this.hideMenuGroup(0, new Runnable() {

						@Override
						public void run() {
							// The back key returns from settings through the same routine the
							// settings Back button posts.
							Cons.main.onBackKeyPressed = Cons.KEYBACK_SHOWMAINMENUFROMSETTING;

							GraphicManager.this.showMenuGroup(1, new Runnable() {

								@Override
								public void run() {
									GraphicManager.this.registerMainMenuTouchAreas(1);
								}
							});
						}
					});
				}
			};
			GraphicManager.scnMenu.attachChild(this.butOptions);

			this.butHallOfFame = new LanguageButton(0, 0, 200, 100, GraphicManager.trMainMenu[3]);
			this.butHallOfFame.setPosition((Cons.CAM_WIDTH - this.butHallOfFame.getWidth()) / 2, 495);
			this.butHallOfFame.onItemClicked = new Runnable() {

				@Override
				public void run() {
					GraphicManager.scnMenu.clearTouchAreas();

					// The menu stays untouchable while the dialog is open. The dismiss listener
					// restores group 0 whichever way the dialog closes.
					HighScoreDialog diagHighScore = new HighScoreDialog(Cons.main, 1);
					diagHighScore.setOnDismissListener(new OnDismissListener() {

						@Override
						public void onDismiss(DialogInterface dialog) {
							GraphicManager.this.registerMainMenuTouchAreas(0);
						}
					});
					diagHighScore.show();
				}
			};
			GraphicManager.scnMenu.attachChild(this.butHallOfFame);

			this.butAchievement = new LanguageButton(0, 0, 200, 100, GraphicManager.trMainMenu[4]);
			this.butAchievement.setPosition((Cons.CAM_WIDTH - this.butAchievement.getWidth()) / 2, 600);
			this.butAchievement.onItemClicked = new Runnable() {

				@Override
				public void run() {
					GraphicManager.scnMenu.clearTouchAreas();

					AchievementDialog diagAchievement = new AchievementDialog(Cons.main);
					diagAchievement.setOnDismissListener(new OnDismissListener() {

						@Override
						public void onDismiss(DialogInterface dialog) {
							GraphicManager.this.registerMainMenuTouchAreas(0);
						}
					});
					diagAchievement.show();
				}
			};
			GraphicManager.scnMenu.attachChild(this.butAchievement);

			this.butInstruction = new LanguageButton(0, 0, 100, 100, GraphicManager.trMainMenu[5]);
			this.butInstruction.setPosition(10, Cons.CAM_HEIGHT - this.butInstruction.getHeight() - 10);
			this.butInstruction.onItemClicked = new Runnable() {

				@Override
				public void run() {
					// A fresh instruction scene is built on each tap, so it shows the pages for
					// the language selected at that moment.
					final Scene instruction = GraphicManager.this.createInstructionScene();

					GraphicManager.scnMenu.clearTouchAreas();
					// No completion callback is needed, because the instruction scene covers the
					// menu as a child scene.
					GraphicManager.this.hideMenuGroup(0, null);
					GraphicManager.scnMenu.setChildScene(instruction);

					// Back closes the child scene, fades group 0 in, registers its touch areas
					// once the fade ends, and then removes itself as the back-key handler.
					Cons.main.onBackKeyPressed = new Runnable() {

						@Override
						public void run() {
							instruction.back();
							GraphicManager.this.showMenuGroup(0, new Runnable() {

								@Override
								public void run() {
									GraphicManager.this.registerMainMenuTouchAreas(0);
								}
							});

							Cons.main.onBackKeyPressed = null;
						}
					};
				}
			};
			GraphicManager.scnMenu.attachChild(this.butInstruction);

			this.butAbout = new LanguageButton(0, 0, 100, 100, GraphicManager.trMainMenu[6]);
			this.butAbout.setPosition(Cons.CAM_WIDTH - this.butAbout.getWidth() - 10, Cons.CAM_HEIGHT
					- this.butAbout.getHeight() - 10);
			this.butAbout.onItemClicked = new Runnable() {

				@Override
				public void run() {
					final Scene about = new Scene();
					about.setBackgroundEnabled(false);

					GraphicManager.scnMenu.clearTouchAreas();
					// Any touch-down on the about image closes it. Returning true marks every
					// event on it as handled.
					TiledSprite sprAbout = new TiledSprite(0, 0, GraphicManager.trAbout) {

						@Override
						public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
								float pTouchAreaLocalY) {
							if (pSceneTouchEvent.isActionDown()) {
								about.back();
								GraphicManager.this.registerMainMenuTouchAreas(0);
								Cons.main.onBackKeyPressed = null;
							}
							return true;
						}
					};
					// The about image has one tile per language, chosen by the selected language
					// index.
					sprAbout.setCurrentTileIndex(Config.getSelectingLanguage());
					sprAbout.setPosition((Cons.CAM_WIDTH - sprAbout.getWidth()) / 2,
							(Cons.CAM_HEIGHT - sprAbout.getHeight()) / 2);
					sprAbout.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
					sprAbout.setAlpha(0);
					// Starts fully transparent and fades in over 1 second.
					sprAbout.registerEntityModifier(new AlphaModifier(1, 0, 1));

					about.attachChild(sprAbout);
					about.registerTouchArea(sprAbout);

					GraphicManager.scnMenu.setChildScene(about);
					Cons.main.onBackKeyPressed = new Runnable() {

						@Override
						public void run() {
							about.back();
							GraphicManager.this.registerMainMenuTouchAreas(0);
							Cons.main.onBackKeyPressed = null;
						}
					};
				}
			};
			GraphicManager.scnMenu.attachChild(this.butAbout);

			// Continue can show a disabled state. It is enabled only when a saved level exists for
			// the selected difficulty.
			this.butContinue.canDisabled = true;
			this.butContinue.setEnabled(Config.isHavingSavedLevel(Config.getSelectingDifficulty()));

			this.butAbout.isLanguageButton = false;
			this.butInstruction.isLanguageButton = false;

			// Only the five text buttons follow the language; the about and instruction icons do
			// not.
			this.languageEffectedButtons.add(this.butNew);
			this.languageEffectedButtons.add(this.butContinue);
			this.languageEffectedButtons.add(this.butOptions);
			this.languageEffectedButtons.add(this.butHallOfFame);
			this.languageEffectedButtons.add(this.butAchievement);

			// Buttons group
			this.menuButtons.add(this.butNew);
			this.menuButtons.add(this.butContinue);
			this.menuButtons.add(this.butOptions);
			this.menuButtons.add(this.butHallOfFame);
			this.menuButtons.add(this.butAchievement);
			this.menuButtons.add(this.butAbout);
			this.menuButtons.add(this.butInstruction);
			this.menuButtons.add(sprLogo);

			// Every entry is a Shape, so the cast holds. Alpha blending lets the fades show, and
			// alpha 0 keeps the menu hidden until effectShowMenu or showMenuGroup runs.
			for (int i = 0; i < this.menuButtons.size(); i++) {
				((Shape) this.menuButtons.get(i)).setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
				this.menuButtons.get(i).setAlpha(0);
			}

			// Adds the settings group to the same scene, which is why scnMenu must already exist
			// at this point.
			this.generateSettingScene();

			// Back-key handler for the settings group, also posted by the settings back button.
			// hasOperator becomes true as soon as any operator flag is set.
			Cons.KEYBACK_SHOWMAINMENUFROMSETTING = new Runnable() {

				@Override
				public void run() {
					boolean hasOperator = false;
					boolean[] selectedOperators = Config.getSelectingOperators();
					for (int i = 0; i < selectedOperators.length; i++) {
						if (selectedOperators[i]) {
							hasOperator = true;
							break;
						}
					}

					// With no operator selected, the stored value 1 is written and the first two
					// operator buttons are shown checked before the user leaves settings.
					if (!hasOperator) {
						Cons.showToast(Cons.ML_NO_OPERATOR[Config.getSelectingLanguage()], Toast.LENGTH_LONG);

						Config.editor.putInt(Config.KEY_OPTIONS_OPERATORS, 1);
						Config.editor.commit();

						GraphicManager.this.butOperators[0].setChecked(true);
						GraphicManager.this.butOperators[1].setChecked(true);
					}

					// Difficulty may have changed in settings, so Continue is re-checked against
					// the saved level for the new selection.
					GraphicManager.this.butContinue
							.setEnabled(Config.isHavingSavedLevel(Config.getSelectingDifficulty()));

					// Same chain as entering settings, reversed: fade settings out, clear the
					// back-key handler, fade the main group in, then make it touchable.
					hideMenuGroup(1, new Runnable() {

						@Override
						public void run() {
							Cons.main.onBackKeyPressed = null;

							showMenuGroup(0, new Runnable() {

								@Override
								public void run() {
									registerMainMenuTouchAreas(0);
								}
							});
						}
					});
				}
			};
		}

		// Runs on every call, so returning to the menu after a game reflects any level saved
		// during it.
		this.butContinue.setEnabled(Config.isHavingSavedLevel(Config.getSelectingDifficulty()));
		return GraphicManager.scnMenu;
	}

	/**
	 * Builds the settings group into scnMenu, so it requires getMenuScene to have created that
	 * scene. Rows sit at y=150, 250, 350 and 450, with a label at x=0 and options at
	 * x=(i+1)*120+10, i.e. 130, 250 and 370. Everything ends at alpha 0 and is refreshed for the
	 * current language.
	 */
	public void generateSettingScene() {
		// trOptions is used by index: 0-1 language, 3-5 difficulty, 6-8 operators, 10 sound, 11-13
		// row labels, 14 back and 15 music.
		this.lblLanguage = new LanguageButton(0, 0, 110, 65, GraphicManager.trOptions[11]);
		this.lblLanguage.setPosition(0, 150);
		GraphicManager.scnMenu.attachChild(this.lblLanguage);
		this.butLanguage = new LanguageButton[2];
		for (int i = 0; i < this.butLanguage.length; i++) {
			// The click handler needs a final copy of the loop index to know which option it
			// belongs to.
			final int z = i;

			this.butLanguage[i] = new LanguageButton(0, 0, 110, 65, GraphicManager.trOptions[i]);
			this.butLanguage[i].setPosition((i + 1) * 120 + 10, 150);
			this.butLanguage[i].isLanguageButton = false;
			if (i == Config.getSelectingLanguage()) {
				this.butLanguage[i].setChecked(true);
			}

			// Works as a radio group: only the tapped option stays checked. The choice is stored,
			// and every language-dependent button is refreshed at once.
			this.butLanguage[i].onItemClicked = new Runnable() {

				@Override
				public void run() {
					for (int j = 0; j < GraphicManager.this.butLanguage.length; j++) {
						GraphicManager.this.butLanguage[j].setChecked(j == z);
					}

					Config.editor.putInt(Config.KEY_OPTIONS_LANGUAGE, z);
					Config.editor.commit();

					for (int k = 0; k < GraphicManager.this.languageEffectedButtons.size(); k++) {
						GraphicManager.this.languageEffectedButtons.get(k).refresh();
					}
				}
			};
			GraphicManager.scnMenu.attachChild(this.butLanguage[i]);
		}

		this.lblDifficulty = new LanguageButton(0, 0, 110, 65, GraphicManager.trOptions[12]);
		this.lblDifficulty.setPosition(0, 250);
		GraphicManager.scnMenu.attachChild(this.lblDifficulty);
		this.butDifficulty = new LanguageButton[3];
		for (int i = 0; i < this.butDifficulty.length; i++) {
			final int z = i;

			this.butDifficulty[i] = new LanguageButton(0, 0, 110, 65, GraphicManager.trOptions[i + 3]);
			this.butDifficulty[i].setPosition((i + 1) * 120 + 10, 250);
			if (i == Config.getSelectingDifficulty()) {
				this.butDifficulty[i].setChecked(true);
			}

			// Also a radio group. Continue is not re-checked here; the routine that leaves
			// settings does that.
			this.butDifficulty[i].onItemClicked = new Runnable() {

				@Override
				public void run() {
					for (int j = 0; j < GraphicManager.this.butDifficulty.length; j++) {
						GraphicManager.this.butDifficulty[j].setChecked(j == z);
					}

					Config.editor.putInt(Config.KEY_OPTIONS_DIFICULTY, z);
					Config.editor.commit();
				}
			};
			GraphicManager.scnMenu.attachChild(this.butDifficulty[i]);
		}

		this.lblOperators = new LanguageButton(0, 0, 110, 65, GraphicManager.trOptions[13]);
		this.lblOperators.setPosition(0, 350);
		GraphicManager.scnMenu.attachChild(this.lblOperators);
		this.butOperators = new LanguageButton[3];
		boolean[] selectingOperators = Config.getSelectingOperators();
		for (int i = 0; i < this.butOperators.length; i++) {
			final int z = i;

			this.butOperators[i] = new LanguageButton(0, 0, 110, 65, GraphicManager.trOptions[i + 6]);
			this.butOperators[i].setPosition((i + 1) * 120 + 10, 350);
			this.butOperators[i].isLanguageButton = false;
			if (selectingOperators[i]) {
				this.butOperators[i].setChecked(true);
			}

			// Each operator toggles on its own. All three flags are then stored together with a
			// fourth entry that is always false.
			this.butOperators[i].onItemClicked = new Runnable() {

				@Override
				public void run() {
					GraphicManager.this.butOperators[z].setChecked(!GraphicManager.this.butOperators[z].isChecked);
					Config.setSelectingOperators(new boolean[] { GraphicManager.this.butOperators[0].isChecked,
							GraphicManager.this.butOperators[1].isChecked, GraphicManager.this.butOperators[2].isChecked,
							false });
				}
			};
			GraphicManager.scnMenu.attachChild(this.butOperators[i]);
		}

		this.butSound = new LanguageButton(0, 0, 110, 65, GraphicManager.trOptions[10]);
		this.butSound.setPosition(130, 450);
		this.butSound.isLanguageButton = false;
		this.butSound.setChecked(Config.getSoundSetting());
		this.butSound.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.butSound.onItemClicked = new Runnable() {

			@Override
			public void run() {
				// The stored setting is flipped first and the button then copies it back, so the
				// button always shows what Config holds.
				Config.setSound(!Config.getSoundSetting());
				GraphicManager.this.butSound.setChecked(Config.getSoundSetting());
			}
		};
		GraphicManager.scnMenu.attachChild(this.butSound);

		this.butMusic = new LanguageButton(0, 0, 110, 65, GraphicManager.trOptions[15]);
		this.butMusic.setPosition(250, 450);
		this.butMusic.isLanguageButton = false;
		this.butMusic.setChecked(Config.getMusicSetting());
		this.butMusic.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.butMusic.onItemClicked = new Runnable() {

			@Override
			public void run() {
				Config.setMusic(!Config.getMusicSetting());
				GraphicManager.this.butMusic.setChecked(Config.getMusicSetting());
			}
		};
		GraphicManager.scnMenu.attachChild(this.butMusic);

		this.butBack = new LanguageButton(0, 0, 110, 65, GraphicManager.trOptions[14]);
		this.butBack.setPosition((Cons.CAM_WIDTH - this.butBack.getWidth()) / 2, Cons.CAM_HEIGHT
				- this.butBack.getHeight() - 10);
		this.butBack.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.butBack.onItemClicked = new Runnable() {

			@Override
			public void run() {
				// Runs the same routine as the back key, posted through Cons.handler instead of
				// being called inside the touch callback.
				Cons.handler.post(Cons.KEYBACK_SHOWMAINMENUFROMSETTING);
			}
		};
		GraphicManager.scnMenu.attachChild(this.butBack);

		// group

		this.settingButtons.add(this.lblLanguage);

		for (int i = 0; i < this.butLanguage.length; i++) {
			this.settingButtons.add(this.butLanguage[i]);
		}

		this.settingButtons.add(this.lblDifficulty);

		for (int i = 0; i < this.butDifficulty.length; i++) {
			this.settingButtons.add(this.butDifficulty[i]);
		}

		this.settingButtons.add(this.lblOperators);

		for (int i = 0; i < this.butOperators.length; i++) {
			this.settingButtons.add(this.butOperators[i]);
		}

		this.settingButtons.add(this.butBack);

		this.settingButtons.add(this.butSound);
		this.settingButtons.add(this.butMusic);

		// language

		this.languageEffectedButtons.add(this.lblLanguage);
		this.languageEffectedButtons.add(this.lblDifficulty);

		for (int i = 0; i < this.butDifficulty.length; i++) {
			this.languageEffectedButtons.add(this.butDifficulty[i]);
		}

		this.languageEffectedButtons.add(this.lblOperators);
		this.languageEffectedButtons.add(this.butBack);

		// others

		for (int i = 0; i < this.settingButtons.size(); i++) {
			((Shape) this.settingButtons.get(i)).setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			this.settingButtons.get(i).setAlpha(0);
		}

		for (int i = 0; i < this.languageEffectedButtons.size(); i++) {
			this.languageEffectedButtons.get(i).refresh();
		}
	}

	/**
	 * Clears all touch areas before registering one group, so only that group can be touched.
	 * Group 0 selects the main buttons, and any other value selects the settings.
	 */
	public void registerMainMenuTouchAreas(int group) {
		GraphicManager.scnMenu.clearTouchAreas();

		ArrayList<Entity> itemsGroup;
		if (group == 0) {
			itemsGroup = this.menuButtons;
		} else {
			itemsGroup = this.settingButtons;
		}

		for (int i = 0; i < itemsGroup.size(); i++) {
			GraphicManager.scnMenu.registerTouchArea((Shape) itemsGroup.get(i));
		}
	}

	/**
	 * Layers are attached in order (background, balls, HUD, effect), so each one draws above the
	 * one before. They are stored in Cons so gameplay and effect code can attach to them.
	 */
	public Scene createGameScene() {
		Scene result = new Scene();
		result.setBackgroundEnabled(false);

		Cons.ettBackground = new Entity(); // background
		result.attachChild(Cons.ettBackground);
		Cons.ettBalls = new Entity(); // balls
		result.attachChild(Cons.ettBalls);
		Cons.ettHUD = new Entity(); // HUD
		result.attachChild(Cons.ettHUD);
		Cons.ettEffect = new Entity(); // effect
		result.attachChild(Cons.ettEffect);

		Cons.ettBackground.attachChild(Cons.getSmoothSprite(Cons.CAM_WIDTH, Cons.CAM_HEIGHT,
				GraphicManager.trBackground.clone()));

		// 478 px is split evenly over field.length cells, with a 1 px gap before each cell. For a
		// 6x6 field the pitch is 478/6 ≈ 79.67 and each ball ≈ 78.67, so the last ball ends at
		// 5*79.67+1+78.67 ≈ 478.
		final float BALL_SIZE = 478f / Cons.gameplay.field.length - UI_BALL_SPACE;

		// The grid is taken as square: field.length sets both dimensions.
		this.balls = new Ball[Cons.gameplay.field.length][Cons.gameplay.field.length];
		for (int x = 0; x < this.balls.length; x++) {
			for (int y = 0; y < this.balls.length; y++) {
				// Each ball gets a randomly chosen ball texture from trBall and takes its value
				// from the matching field cell.
				this.balls[x][y] = new Ball(0, 0, BALL_SIZE, BALL_SIZE,
						GraphicManager.trBall[Cons.random.nextInt(GraphicManager.trBall.length)].clone());

				this.balls[x][y].x = x;
				this.balls[x][y].y = y;
				this.balls[x][y].setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
				this.balls[x][y].setPosition(x * (BALL_SIZE + UI_BALL_SPACE) + UI_BALL_SPACE, y
						* (BALL_SIZE + UI_BALL_SPACE) + UI_BALL_SPACE);
				this.balls[x][y].setValue(Cons.gameplay.field[x][y]);
				Cons.ettBalls.attachChild(this.balls[x][y]);
				result.registerTouchArea(this.balls[x][y]);

				// Balls start at scale 0 and stay invisible until effectStartGame registers their
				// show effects.
				this.balls[x][y].setScale(0);
			}
		}
		// Moves the grid below the HUD area.
		Cons.ettBalls.setPosition(0, 170);

		// Requires Cons.ettHUD, which is set earlier in this method.
		this.generateHUD();
		SFX.playMusic();
		return result;
	}

	/**
	 * The scene's user data holds the index of the visible page as an Integer, starting at 0. The
	 * arrows step it by one, stopping at the first and last page; with 3 pages, a right tap on
	 * page 2 does nothing. At least one page must exist, because page 0 is shown and used for
	 * placement.
	 */
	public Scene createInstructionScene() {
		final Scene result = new Scene();
		result.setBackgroundEnabled(false);

		// The page set comes from the selected language's row of trInstruction.
		final Sprite[] sprInstructions = new Sprite[GraphicManager.trInstruction[Config.getSelectingLanguage()].length];
		for (int i = 0; i < sprInstructions.length; i++) {
			sprInstructions[i] = new Sprite(0, 0,
					GraphicManager.trInstruction[Config.getSelectingLanguage()][i]);
			sprInstructions[i].setPosition((Cons.CAM_WIDTH - sprInstructions[i].getWidth()) / 2,
					(Cons.CAM_HEIGHT - sprInstructions[i].getHeight()) / 2);
			sprInstructions[i].setVisible(false);

			result.attachChild(sprInstructions[i]);
		}
		sprInstructions[0].setVisible(true);

		result.setUserData(0);
		Sprite butLeft = new Sprite(0, 0, 100, 50, GraphicManager.trLeft) {

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					int selectingData = (Integer) result.getUserData();
					if (selectingData != 0) {
						sprInstructions[selectingData].setVisible(false);
						sprInstructions[--selectingData].setVisible(true);
						result.setUserData(selectingData);
					}
				}

				return true;
			}
		};
		// Both arrows sit 5 px below page 0, at the left and right edges, so they stay in the same
		// place whichever page is showing.
		butLeft.setPosition(5, sprInstructions[0].getY() + sprInstructions[0].getHeight() + 5);
		result.attachChild(butLeft);
		result.registerTouchArea(butLeft);

		Sprite butRight = new Sprite(0, 0, 100, 50, GraphicManager.trRight) {

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					int selectingData = (Integer) result.getUserData();
					if (selectingData != sprInstructions.length - 1) {
						sprInstructions[selectingData].setVisible(false);
						sprInstructions[++selectingData].setVisible(true);
						result.setUserData(selectingData);
					}
				}

				return true;
			}
		};
		butRight.setPosition(Cons.CAM_WIDTH - butRight.getWidth() - 5, sprInstructions[0].getY()
				+ sprInstructions[0].getHeight() + 5);
		result.attachChild(butRight);
		result.registerTouchArea(butRight);

		return result;
	}

	/**
	 * Rebuilds the HUD for the current game and adds each piece to txtHUD so effectStartGame can
	 * fade them in. Everything ends at alpha 0.
	 */
	private void generateHUD() {
		this.txtHUD.clear();

		// difficulty

		this.txtDifficulty = new ChangeableText(0, 0, Cons.font, "", 20);
		this.txtDifficulty.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.txtDifficulty.setPosition(2, 80);
		// The difficulty name is picked by the selected language and the current difficulty index.
		this.setDifficultyText(Cons.ML_DIFFICULTY_NAME[Config.getSelectingLanguage()][Cons.gameplay.difficulty]);
		Cons.ettHUD.attachChild(this.txtDifficulty);

		this.txtHUD.add(this.txtDifficulty);

		// operator

		this.txtOperators = new ChangeableText(0, 0, Cons.font, "", 20);
		this.txtOperators.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.setOperatorText(Cons.gameplay.isOperatorAvailable);
		Cons.ettHUD.attachChild(this.txtOperators);

		this.txtHUD.add(this.txtOperators);

		// score

		this.txtScore = new ChangeableText(0, 0, Cons.font, "", 20);
		this.txtScore.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.setScoreText(Cons.gameplay.score);
		Cons.ettHUD.attachChild(this.txtScore);

		this.txtHUD.add(this.txtScore);

		// level

		this.txtLevel = new ChangeableText(0, 0, Cons.font, "", 20);
		this.txtLevel.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.txtLevel.setPosition(2, 124);
		// Level is stored starting at 0 and shown starting at 1.
		this.setLevelText(Cons.gameplay.level + 1);
		Cons.ettHUD.attachChild(this.txtLevel);

		this.txtHUD.add(this.txtLevel);

		// request

		this.txtRequest = new Ball(0, 0, 200, 110, GraphicManager.trRequest);
		this.txtRequest.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		// Centred horizontally, two HUD text heights (60 px) from the top.
		this.txtRequest.setPosition((Cons.CAM_WIDTH - this.txtRequest.getWidth()) / 2, HUD_TEXT_HEIGHT * 2);
		this.txtRequest.setValue(Cons.gameplay.currentRequest);
		// Shrinks to 0.8 over 3 seconds, grows back over 3 seconds, and repeats with no end.
		this.txtRequest.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new ScaleModifier(
				HUD_REQUEST_EFFECT_TIME, 1, 1 - HUD_REQUEST_EFFECT_DELTA), new ScaleModifier(HUD_REQUEST_EFFECT_TIME,
				1 - HUD_REQUEST_EFFECT_DELTA, 1))));
		Cons.ettHUD.attachChild(this.txtRequest);

		this.txtHUD.add(this.txtRequest);

		// total time

		if (Cons.gameplay.difficulty > 0) {
			this.txtTotalTime = new Rectangle(0, Cons.CAM_HEIGHT - HUD_TEXT_HEIGHT, Cons.CAM_WIDTH,
					HUD_TEXT_HEIGHT);
			this.txtTotalTime.setColor(0, 1, 0);
			Cons.ettHUD.attachChild(this.txtTotalTime);

			this.txtHUD.add(this.txtTotalTime);

			this.txtSubTime = new Rectangle(0, Cons.CAM_HEIGHT - HUD_TEXT_HEIGHT * 2, Cons.CAM_WIDTH,
					HUD_TEXT_HEIGHT);
			this.txtSubTime.setColor(0, 1, 0);
			Cons.ettHUD.attachChild(this.txtSubTime);

			this.txtHUD.add(this.txtSubTime);
		}

		for (int i = 0; i < this.txtHUD.size(); i++) {
			this.txtHUD.get(i).setAlpha(0);
		}
	}

	/**
	 * The text is upper-cased and scaled from its top-left corner so its height becomes 30 px;
	 * text 60 px tall gets scale 0.5.
	 */
	public void setDifficultyText(String dif) {
		this.txtDifficulty.setText(dif.toUpperCase());
		this.txtDifficulty.setScaleCenter(0, 0);
		this.txtDifficulty.setScale(HUD_TEXT_HEIGHT / this.txtDifficulty.getHeight());
	}

	/**
	 * Builds a bracketed symbol list from the first four flags, so oprs needs at least four
	 * entries; {true,false,true,false} gives "(+x)". The text is right-aligned 2 px from the edge
	 * at y=80, and its scale centre is on the right so scaling keeps that edge fixed.
	 */
	public void setOperatorText(boolean[] oprs) {
		this.txtOperators.setText("(" + (oprs[0] ? "+" : "") + (oprs[1] ? "-" : "")
				+ (oprs[2] ? "x" : "") + (oprs[3] ? ":" : "") + ")");
		this.txtOperators.setPosition(Cons.CAM_WIDTH - this.txtOperators.getWidth() - 2, 80);
		this.txtOperators.setScaleCenter(this.txtOperators.getWidth(), 0);
		this.txtOperators.setScale(HUD_TEXT_HEIGHT / this.txtOperators.getHeight());
	}

	/**
	 * Right-aligned at y=124 and scaled to fit a 120x50 box. Text 240 wide and 40 tall gets
	 * min(0.5, 1.25) = 0.5, while short text can be scaled above 1.
	 */
	public void setScoreText(int score) {
		this.txtScore.setText(Cons.ML_SCORE[Config.getSelectingLanguage()] + score);
		this.txtScore.setScaleCenter(this.txtScore.getWidth(), 0);
		this.txtScore.setPosition(Cons.CAM_WIDTH - this.txtScore.getWidth() - 2, 124);
		this.txtScore.setScale(Math.min(120f / this.txtScore.getWidth(),
				50f / this.txtScore.getHeight()));
	}

	/**
	 * The caller passes the number to display, and generateHUD passes level+1. The scale makes the
	 * height 30 px, anchored top-left.
	 */
	public void setLevelText(int level) {
		this.txtLevel.setText(Cons.ML_HUD_LEVEL[Config.getSelectingLanguage()] + " " + level);
		this.txtLevel.setScale(HUD_TEXT_HEIGHT / this.txtLevel.getHeight());
		this.txtLevel.setScaleCenter(0, 0);
	}

	public void setRequestText(int request) {
		this.txtRequest.setValue(request);
	}

	/**
	 * percent is the fraction of the screen width to fill; negative values are raised to 0. Above
	 * 0.5 uses colour row 0, above 0.2 row 1, otherwise row 2, so exactly 0.5 already shows row 1.
	 */
	public void setTotalTime(float percent) {
		if (percent < 0) {
			percent = 0;
		}

		this.txtTotalTime.setSize(Cons.CAM_WIDTH * percent, HUD_TEXT_HEIGHT);
		if (percent > 0.5f) {
			this.txtTotalTime.setColor(Cons.COLOR_TIMEBAR[0][0], Cons.COLOR_TIMEBAR[0][1], Cons.COLOR_TIMEBAR[0][2]);
		} else if (percent > 0.2f) {
			this.txtTotalTime.setColor(Cons.COLOR_TIMEBAR[1][0], Cons.COLOR_TIMEBAR[1][1], Cons.COLOR_TIMEBAR[1][2]);
		} else {
			this.txtTotalTime.setColor(Cons.COLOR_TIMEBAR[2][0], Cons.COLOR_TIMEBAR[2][1], Cons.COLOR_TIMEBAR[2][2]);
		}
	}

	/**
	 * Same width rule and colour thresholds as the total bar, applied to the sub bar.
	 */
	public void setSubTime(float percent) {
		if (percent < 0) {
			percent = 0;
		}

		this.txtSubTime.setSize(Cons.CAM_WIDTH * percent, HUD_TEXT_HEIGHT);
		if (percent > 0.5f) {
			this.txtSubTime.setColor(Cons.COLOR_TIMEBAR[0][0], Cons.COLOR_TIMEBAR[0][1], Cons.COLOR_TIMEBAR[0][2]);
		} else if (percent > 0.2f) {
			this.txtSubTime.setColor(Cons.COLOR_TIMEBAR[1][0], Cons.COLOR_TIMEBAR[1][1], Cons.COLOR_TIMEBAR[1][2]);
		} else {
			this.txtSubTime.setColor(Cons.COLOR_TIMEBAR[2][0], Cons.COLOR_TIMEBAR[2][1], Cons.COLOR_TIMEBAR[2][2]);
		}
	}

	// effect

	public void effectShowMenu(final Runnable onEffectComplete) {
		isInEffect = true;

		for (int i = 0; i < this.menuButtons.size(); i++) {
			this.menuButtons.get(i).setAlpha(0);
		}

		this.showMenuGroup(0, new Runnable() {

			@Override
			public void run() {
				registerMainMenuTouchAreas(0);
				if (onEffectComplete != null) {
					onEffectComplete.run();
				}
			}
		});
	}

	/**
	 * All items fade over the same 0.75 seconds, so the listener on item 0 marks the end of the
	 * group fade. It clears isInEffect and posts the callback to Cons.handler rather than running
	 * it inside the modifier callback. A null callback is skipped.
	 */
	public void hideMenuGroup(int group, final Runnable onEffectComplete) {
		isInEffect = true;

		ArrayList<Entity> groupItems;
		if (group == 0) {
			groupItems = this.menuButtons;
		} else {
			groupItems = this.settingButtons;
		}

		for (int i = 1; i < groupItems.size(); i++) {
			groupItems.get(i).registerEntityModifier(new AlphaModifier(EFFECT_MENUGROUP_TIME, 1, 0));
		}
		groupItems.get(0).registerEntityModifier(
				new AlphaModifier(EFFECT_MENUGROUP_TIME, 1, 0, new IEntityModifierListener() {

					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
					}

					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
						isInEffect = false;
						if (onEffectComplete != null) {
							Cons.handler.post(onEffectComplete);
						}
					}
				}));
	}

	/**
	 * Mirror of hideMenuGroup, fading alpha from 0 to 1 with the same single listener on item 0.
	 */
	public void showMenuGroup(int group, final Runnable onEffectComplete) {
		isInEffect = true;

		ArrayList<Entity> groupItems;
		if (group == 0) {
			groupItems = this.menuButtons;
		} else {
			groupItems = this.settingButtons;
		}

		for (int i = 1; i < groupItems.size(); i++) {
			groupItems.get(i).registerEntityModifier(new AlphaModifier(EFFECT_MENUGROUP_TIME, 0, 1));
		}
		groupItems.get(0).registerEntityModifier(
				new AlphaModifier(EFFECT_MENUGROUP_TIME, 0, 1, new IEntityModifierListener() {

					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
					}

					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
						isInEffect = false;
						if (onEffectComplete != null) {
							Cons.handler.post(onEffectComplete);
						}
					}
				}));
	}

	/**
	 * Fades the HUD in, reveals the grid in random waves, and plays the banner sequence.
	 * isInEffect is cleared and the callback posted only when the banner sequence finishes.
	 */
	public void effectStartGame(final Runnable onEffectComplete) {
		isInEffect = true;

		int i;
		for (i = 0; i < this.txtHUD.size(); i++) {
			this.txtHUD.get(i).setAlpha(0);
			this.txtHUD.get(i).registerEntityModifier(new AlphaModifier(EFFECT_STARTGAME_TIME, 0, 1));
		}

		// Computed in integer arithmetic before becoming a float. For a 6x6 field, 36/5 = 7, so
		// five waves take 35 balls and one is left for the final batch.
		float BALL_EACHWAVE = Cons.gameplay.field.length * Cons.gameplay.field.length
				/ EFFECT_STARTGAME_WAVE_COUNT;
		ArrayList<Point> freeBalls = new ArrayList<Point>();
		for (int x = 0; x < Cons.gameplay.field.length; x++) {
			for (int y = 0; y < Cons.gameplay.field.length; y++) {
				freeBalls.add(new Point(x, y));
			}
		}
		// Picks are drawn without repeats by removing each chosen cell from freeBalls. Wave i
		// starts after i*0.25 s (0 to 1 s) and each ball's show lasts 0.5 s.
		for (i = 0; i < EFFECT_STARTGAME_WAVE_COUNT; i++) {
			for (int j = 0; j < BALL_EACHWAVE; j++) {
				int z = Cons.random.nextInt(freeBalls.size());
				Point p = freeBalls.get(z);
				freeBalls.remove(z);
				this.balls[p.x][p.y].registerEffectShow(i * (EFFECT_STARTGAME_TIME / EFFECT_STARTGAME_WAVE_COUNT) / 2,
						EFFECT_STARTGAME_TIME / EFFECT_STARTGAME_WAVE_COUNT);
			}
		}
		// Balls left after the waves all start together at 1.25 s.
		for (int j = 0; j < freeBalls.size(); j++) {
			this.balls[freeBalls.get(j).x][freeBalls.get(j).y].registerEffectShow(EFFECT_STARTGAME_TIME * 0.5f,
					EFFECT_STARTGAME_TIME / EFFECT_STARTGAME_WAVE_COUNT);
		}

		final TiledSprite sprBanner = new TiledSprite(0, 0, GraphicManager.trBanners[0]);
		sprBanner.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		sprBanner.setCurrentTileIndex(Config.getSelectingLanguage());
		sprBanner.setPosition((Cons.CAM_WIDTH - sprBanner.getWidth()) / 2, (Cons.CAM_HEIGHT - sprBanner
				.getHeight()) / 2);
		sprBanner.setScale(0);
		// The banner grows from 0 to the full camera width over about 0.83 s.
		ScaleModifier effectScale = new ScaleModifier(EFFECT_STARTGAME_TIME / 3, 0, Cons.CAM_WIDTH
				/ sprBanner.getWidth());
		// Tilts 0 to -10 to 10 to 0 degrees in three steps of about 0.42 s. The start particle
		// systems are attached when the rotation ends.
		SequenceEntityModifier effectRotate = new SequenceEntityModifier(new IEntityModifierListener() {

			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				ParticleSystem[] psStart = ParticleSystemMaster.getStartParticleSystems();
				for (int i = 0; i < psStart.length; i++) {
					Cons.ettEffect.attachChild(psStart[i]);
				}
			}
		}, new RotationModifier(EFFECT_STARTGAME_TIME / 6, 0, -10), new RotationModifier(EFFECT_STARTGAME_TIME / 6,
				-10, 10), new RotationModifier(EFFECT_STARTGAME_TIME / 6, 10, 0));
		// After the rotation, the banner fades out over about 0.83 s, so the whole sequence takes
		// about 2.92 s.
		AlphaModifier effectAlpha = new AlphaModifier(EFFECT_STARTGAME_TIME / 3, 1, 0);
		SequenceEntityModifier effectTotalEffect = new SequenceEntityModifier(new IEntityModifierListener() {

			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				isInEffect = false;
				SFX.playSound(SFX.sndStart);

				if (onEffectComplete != null) {
					Cons.handler.post(onEffectComplete);
				}

				// The banner is detached through the engine's update thread so the scene graph
				// changes there, and only while it still has a parent.
				Cons.engine.runOnUpdateThread(new Runnable() {

					@Override
					public void run() {
						if (sprBanner.getParent() != null) {
							sprBanner.detachSelf();
						}
					}
				});
			}
		}, effectScale, effectRotate, effectAlpha);
		sprBanner.registerEntityModifier(effectTotalEffect);
		Cons.ettEffect.attachChild(sprBanner);
	}

	/**
	 * Pops the level banner in with an elastic scale over 1.5 s and adds a level-up particle
	 * system every 0.5 s. After 5 seconds a one-shot timer stops the particles, clears isInEffect
	 * and posts the callback. Both timers are registered on Cons.currentScene, and the banner
	 * stays attached to the HUD.
	 */
	public void effectLevelComplete(final Runnable onEffectComplete) {
		isInEffect = true;

		final TiledSprite sprLevelComplete = new TiledSprite(0, 0, GraphicManager.trBanners[1]);
		sprLevelComplete.setCurrentTileIndex(Config.getSelectingLanguage());
		sprLevelComplete.setScale(0);
		sprLevelComplete.setPosition((Cons.CAM_WIDTH - sprLevelComplete.getWidth()) / 2, (Cons.CAM_HEIGHT - sprLevelComplete
				.getHeight()) / 2);
		sprLevelComplete.registerEntityModifier(new ScaleModifier(EFFECT_LEVELUP_SCALE_TIME, 0, Cons.CAM_WIDTH
				/ sprLevelComplete.getWidth(), EaseElasticOut.getInstance()));
		Cons.ettHUD.attachChild(sprLevelComplete);

		// Repeating timer; each tick attaches a new particle system, so about ten are added before
		// it is removed.
		final TimerHandler particleSystemTimerHandler = new TimerHandler(0.5f, true, new ITimerCallback() {

			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				ParticleSystem ps = ParticleSystemMaster.getLevelUpParticleSystem();

				Cons.ettEffect.attachChild(ps);
			}
		});

		Cons.currentScene.registerUpdateHandler(particleSystemTimerHandler);
		Cons.currentScene.registerUpdateHandler(new TimerHandler(EFFECT_LEVELUP_TIME, new ITimerCallback() {

			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				isInEffect = false;
				Cons.currentScene.unregisterUpdateHandler(particleSystemTimerHandler);
				// The one-shot timer removes itself along with the particle timer.
				Cons.currentScene.unregisterUpdateHandler(pTimerHandler);

				if (onEffectComplete != null) {
					Cons.handler.post(onEffectComplete);
				}
			}
		}));
	}

	/**
	 * Each ball in Cons.gameplay.freeCells waits a random delay of 0 to 1 s, plays the fall sound,
	 * shrinks to half size over 1 s, then falls one screen height while fading out. The fall takes
	 * 3-1-delay seconds, so a delay of 0.4 gives a 1.6 s fall and every ball finishes at the 3 s
	 * mark. A 3 s timer then clears isInEffect and posts the callback.
	 */
	public void effectGameOver(final Runnable onEffectComplete) {
		isInEffect = true;

		for (int i = 0; i < Cons.gameplay.freeCells.size(); i++) {
			final Ball b = this.balls[Cons.gameplay.freeCells.get(i).x][Cons.gameplay.freeCells.get(i).y];
			float delay = Cons.random.nextFloat() * EFFECT_GAMEOVER_TIME_DELAY_MAX;

			DelayModifier effectDelay = new DelayModifier(delay, new IEntityModifierListener() {

				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
				}

				@Override
				public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
					SFX.playSound(SFX.sndFall);
				}
			});
			ScaleModifier effectScale = new ScaleModifier(EFFECT_GAMEOVER_SCALE_TIME, 1, EFFECT_GAMEOVER_SCALE,
					EaseBounceIn.getInstance());
			// The fall starts from the ball's y when the effect is registered and moves it down by
			// CAM_HEIGHT.
			MoveYModifier effectFall = new MoveYModifier(EFFECT_GAMEOVER_TIME - EFFECT_GAMEOVER_SCALE_TIME - delay,
					b.getY(), b.getY() + Cons.CAM_HEIGHT, EaseElasticOut.getInstance());
			AlphaModifier effectAlpha = new AlphaModifier(EFFECT_GAMEOVER_TIME - EFFECT_GAMEOVER_SCALE_TIME - delay,
					1, 0);
			SequenceEntityModifier effectTotalEffect = new SequenceEntityModifier(effectDelay, effectScale,
					new ParallelEntityModifier(effectFall, effectAlpha));

			b.registerEntityModifier(effectTotalEffect);
		}

		final TiledSprite sprBanner = new TiledSprite(0, 0, GraphicManager.trBanners[2]);
		sprBanner.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		sprBanner.setPosition((Cons.CAM_WIDTH - sprBanner.getWidth()) / 2, (Cons.CAM_HEIGHT - sprBanner
				.getHeight()) / 2);
		sprBanner.setAlpha(0);
		sprBanner.setScale(0);
		sprBanner.setCurrentTileIndex(Config.getSelectingLanguage());
		// The banner grows to the full camera width while fading in over 2 s, with sine easing on
		// both.
		sprBanner.registerEntityModifier(new ParallelEntityModifier(new ScaleModifier(EFFECT_GAMEOVER_BANNER_TIME, 0,
				Cons.CAM_WIDTH / sprBanner.getWidth(), EaseSineOut.getInstance()), new AlphaModifier(
				EFFECT_GAMEOVER_BANNER_TIME, 0, 1, EaseSineOut.getInstance())));
		Cons.ettHUD.attachChild(sprBanner);

		Cons.currentScene.registerUpdateHandler(new TimerHandler(EFFECT_GAMEOVER_TIME, new ITimerCallback() {

			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				isInEffect = false;
				if (onEffectComplete != null) {
					Cons.handler.post(onEffectComplete);
				}
			}
		}));
	}

	/**
	 * Attaches the achievement particle systems straight to the current scene; isInEffect and
	 * callbacks are not involved.
	 */
	public void effectGetAchievement() {
		ParticleSystem[] ps = ParticleSystemMaster.getAchievementSystems();
		for (int i = 0; i < ps.length; i++) {
			Cons.currentScene.attachChild(ps[i]);
		}
	}

	// graphics

	public void loadGraphic() {
		GraphicManager.trBackground = loadTextureRegion(512, 1024, "gfx/background0.png");
		GraphicManager.trLogo = loadTextureRegion(512, 256, "gfx/logo.png");
		GraphicManager.trParticle = loadTextureRegions(32, 32, 7, "gfx/particles/particle");
		// Each menu and setting image is cut into a 2x2 tile grid, ball images into 2x1, and
		// banners into 1x2.
		GraphicManager.trMainMenu = loadTiledTextureRegions(512, 256, 7, 2, 2, "gfx/menu/menu");
		GraphicManager.trOptions = loadTiledTextureRegions(512, 256, 16, 2, 2, "gfx/setting/setting");
		GraphicManager.trBall = loadTiledTextureRegions(256, 256, 4, 2, 1, "gfx/ball/ball");
		GraphicManager.trBanners = loadTiledTextureRegions(512, 256, 3, 1, 2, "gfx/banner");
		GraphicManager.trRequest = loadTiledTextureRegion(256, 256, 1, 1, "gfx/request.png");
		GraphicManager.trAbout = loadTiledTextureRegion(512, 1024, 1, 2, "gfx/about.png");
		GraphicManager.trLeft = loadTextureRegion(256, 128, "gfx/left.png");
		GraphicManager.trRight = loadTextureRegion(256, 128, "gfx/right.png");

		// Row 0 and row 1 hold three pages each and are chosen by the selected language index in
		// createInstructionScene.
		GraphicManager.trInstruction = new TextureRegion[2][];
		GraphicManager.trInstruction[0] = loadTextureRegions(512, 512, 3, "gfx/instruction/inse");
		GraphicManager.trInstruction[1] = loadTextureRegions(512, 512, 3, "gfx/instruction/insf");
	}

	// static functions

	public static TextureRegion loadTextureRegion(int width, int height, String path) {
		BitmapTextureAtlas texture = new BitmapTextureAtlas(width, height, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegion trResult = BitmapTextureAtlasTextureRegionFactory.createFromAsset(texture, Cons.main, path, 0, 0);
		Cons.engine.getTextureManager().loadTexture(texture);

		return trResult;
	}

	/**
	 * Builds one atlas per numbered file and loads them all in a single call after the loop.
	 */
	public static TextureRegion[] loadTextureRegions(int width, int height, int count, String path) {
		BitmapTextureAtlas[] textures = new BitmapTextureAtlas[count];
		TextureRegion[] trResult = new TextureRegion[count];
		for (int i = 0; i < trResult.length; i++) {
			textures[i] = new BitmapTextureAtlas(width, height, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			trResult[i] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textures[i], Cons.main, path + i
					+ ".png", 0, 0);
		}

		Cons.engine.getTextureManager().loadTextures(textures);

		return trResult;
	}

	/**
	 * Like loadTextureRegion, but the image is cut into col by row tiles, which
	 * TiledSprite.setCurrentTileIndex then selects from.
	 */
	public static TiledTextureRegion loadTiledTextureRegion(int width, int height, int col, int row, String path) {
		BitmapTextureAtlas texture = new BitmapTextureAtlas(width, height, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TiledTextureRegion trResult = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(texture, Cons.main,
				path, 0, 0, col, row);
		Cons.engine.getTextureManager().loadTexture(texture);

		return trResult;
	}

	/**
	 * Numbered-file version of loadTiledTextureRegion: each file gets its own atlas cut into the
	 * same col by row grid, and all atlases are loaded together.
	 */
	public static TiledTextureRegion[] loadTiledTextureRegions(int width, int height, int count, int col, int row,
			String path) {
		BitmapTextureAtlas[] textures = new BitmapTextureAtlas[count];
		TiledTextureRegion[] trResult = new TiledTextureRegion[count];
		for (int i = 0; i < trResult.length; i++) {
			textures[i] = new BitmapTextureAtlas(width, height, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			trResult[i] = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(textures[i], Cons.main, path + i
					+ ".png", 0, 0, col, row);
		}

		Cons.engine.getTextureManager().loadTextures(textures);

		return trResult;
	}
}
