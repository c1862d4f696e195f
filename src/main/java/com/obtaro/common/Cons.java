/*
 * Holds fixed values used across the game and static references to the running activity, engine,
 * camera, scenes, entity layers, font and managers, which other code assigns and then reads from
 * anywhere. The ML_ string tables are indexed by Config.getSelectingLanguage. showToast and
 * detachEntity hand their work to another thread, the Handler's and the engine's update thread, so
 * callers on any thread can use them; main and handler must be assigned first.
 */
package com.obtaro.common;

import android.os.Handler;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obtaro.MathDashnoads.MathDash;
import com.obtaro.game.GameplayManager;
import com.obtaro.game.GraphicManager;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.util.GLHelper;

/**
 * This class contains constants used throughout the game. Also holds
 * public variable for common use during the gameplay
 */
public class Cons {
	/*	 WallPaper Scene Setting	 */
	public static final int WALLPAPER_COUNT = 1;
	
	/**
	 * ML_ arrays have one entry per language index 0 to 2; this template's %s receives an
	 * achievement name in Config.achieve.
	 */
	public static final String[] ML_ACHIEVEMENT_CONGRATULATION = {"Congratulation!\nYou've achieved the achievement\n%s", "F\ufffdlicitations!\nVous avez r\ufffdussi un nouvel exploit\n%s", 
		"F\ufffdlicitations!\nVous avez r\ufffdussi un nouvel exploit\n%s"};
	/**
	 * Outer index is language, inner index difficulty 0 to 2.
	 */
	public static final String[][] ML_DIFFICULTY_NAME = {{"Kid", "Normal", "Genius"}, {"Enfant", "Normal", "G\ufffdnie"}, 
		{"Enfant", "Normal", "G\ufffdnie"}};
	public static final String[] ML_PROGRESS = {"Best: ", "Meilleur: ", "Meilleur: "};
	public static final String[] ML_ACHIEVEMENTS = {"Achievements", "Exploits", "Exploits"};
	public static final String[] ML_HALLOFFAME = {"Hall of Fame", "Meilleurs scores", "Meilleurs scores"};
	public static final String[] ML_SUBMITTEXT = {"Congratulation! You've scored enough point to take a position in the Hall of Fame. " +
			"Please enter your name:",
		"F\ufffdlicitations ! Vous avez obtenu assez de points pour figurer parmi les meilleurs scores." +
			" Merci d'entrer votre nom :",
		"F\ufffdlicitations ! Vous avez obtenu assez de points pour figurer parmi les meilleurs scores." +
		" Merci d'entrer votre nom :"};
	public static final String[] ML_SUBMIT = {"Submit", "Soumettre", "Soumettre"};
	public static final String[] ML_NO_NAME = {"<No Name>", "<Aucun nom>", "<Aucun nom>"};
	public static final String[] ML_HUD_LEVEL = {"Level", "Niveau", "Niveau"};
	public static final String[] ML_NO_OPERATOR = {"No operator chosen, default setting is applied.", 
			"Aucun op\ufffdrateur choisi, les param\ufffdtres par d\ufffdfaut seront utilis\ufffds.",
			"Aucun op\ufffdrateur choisi, les param\ufffdtres par d\ufffdfaut seront utilis\ufffds."};
	/**
	 * Inner index 0 is the achieved label and 1 the not achieved label.
	 */
	public static final String[][] ML_ACHIEVED= {{"Achieved!", "Not Achieved!"}, {"R\ufffdussi!", "Non r\ufffdussi!"}, 
		{"R\ufffdussi!", "Non r\ufffdussi!"}};
	public static final String[] ML_SCORE = {"Score: ", "Score: ", "Score: "};

	public static Runnable KEYBACK_RETURN_TO_MAINMENU;

	/* Showing the main menu from the setting screen */
	public static Runnable KEYBACK_SHOWMAINMENUFROMSETTING;
	public static Font font;
	
	/* Instance of MathDash activity */
	public static MathDash main;
	/**
	 * Fixed camera size in pixels, taller than wide.
	 */
	public static final int CAM_WIDTH = 480, CAM_HEIGHT = 720;
	public static Camera camera;
	public static Engine engine;
	public static Scene scene;
	/* Current scene of the game */
	public static Scene currentScene;
	
	/* Entity groups in current scene */
	public static Entity ettBackground;
	public static Entity ettBalls;
	public static Entity ettHUD;
	public static Entity ettEffect;
	
	/**
	 * Posts to handler so the Toast is built on the Handler's thread; pContent and pLength are
	 * final because the runnable captures them.
	 */
	public static void showToast (final String pContent, final int pLength){
		handler.post(new Runnable() {
			@Override
			public void run() {
				Toast toast = Toast.makeText(main, pContent, pLength);
				((TextView)((LinearLayout)toast.getView()).getChildAt(0)).setGravity(Gravity.CENTER_HORIZONTAL);
				toast.show();
			}
		});
	}

	/**
	 * Shared random number generator, seeded once at class load
	 */
	public static Random random = new Random(System.currentTimeMillis());
	
	/**
	 * Remove an entity from its parent. The removal runs on the update thread
	 * @param entity
	 */
	static public void detachEntity (final Entity entity) {
		// The detach is queued, so the entity stays attached until the update thread runs it.
		main.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				// The parent is checked when the runnable runs, not when queued, so a second
				// queued detach of the same entity is skipped.
				if (entity.getParent() != null)
					entity.getParent().detachChild(entity);
			}
		});
		
	}
	
	/**
	 * Builds a sprite at the origin whose onInitDraw enables dithering after the normal setup,
	 * smoothing colour gradients; the caller positions it.
	 */
	public static Sprite getSmoothSprite (TextureRegion region) {
		return new Sprite (0, 0, region) {
			@Override
			protected void onInitDraw(GL10 pGL) {
				super.onInitDraw(pGL);
				GLHelper.enableDither(pGL);
			}
		};
	}
	
	/**
	 * Same as above, but stretched to the given width and height.
	 */
	public static Sprite getSmoothSprite (float width, float height, TextureRegion region) {
		return new Sprite (0, 0, width, height, region) {
			@Override
			protected void onInitDraw(GL10 pGL) {
				super.onInitDraw(pGL);
				GLHelper.enableDither(pGL);
			}
		};
	}
	

	/**
	 * RGB triples from 0 to 1: green, yellow, red.
	 */
	public static final float[][] COLOR_TIMEBAR = {{0, 1, 0}, {1, 1, 0}, {1, 0, 0}};

	public static GameplayManager gameplay;
	public static GraphicManager graphic;
	/**
	 * Used by showToast; must be set before any toast is shown.
	 */
	public static Handler handler;
	
}
