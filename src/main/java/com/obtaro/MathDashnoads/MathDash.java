/*
 * Runs the game's Android activity on AndEngine. The engine's load callbacks build the camera,
 * engine, font and root scene, then engineReady wires shared state into Cons and shows the menu.
 * Scenes change by scaling a child scene of Cons.scene in or out. GraphicManager.isInEffect stays
 * true while a transition runs, and the back key is ignored during that time. Completion runnables
 * chain the hide, then the show, then the new back-key handler, and each runs once. Banner and
 * interstitial ads and analytics tracking are tied to the activity's lifecycle.
 */
package com.obtaro.MathDashnoads;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;
import com.google.analytics.tracking.android.EasyTracker;
import com.obtaro.common.Config;
import com.obtaro.common.Cons;
import com.obtaro.common.DevMode;
import com.obtaro.common.SFX;
import com.obtaro.game.GameplayManager;
import com.obtaro.game.GraphicManager;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.ui.activity.LayoutGameActivity;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.ease.EaseSineInOut;

public class MathDash extends LayoutGameActivity {
	/**
	 * Duration of both the show and hide scale animations.
	 */
	private static final float EFFECT_TIME = 1.5f; // in second
	public InterstitialAd admobInterstitialads;
	
	/** An event that will be raised when the child scene has finished hiding */
	Runnable onHideChildComplete;
	
	// An event that will be raised when the child scene has finished showing
	Runnable onShowChildComplete;	
	/**
	 * Looked up once in onCreate, after the layout is set.
	 */
	private Button m_divmobbutton = null;
	
	// Must not be long-running and must be fast to prevent ANR (Application Not Responding) !!!
	public Runnable onBackKeyPressed = null;
	
	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		// Must run first, because the superclass sets the content view from getLayoutID, and the
		// lookups below depend on that layout.
		super.onCreate(pSavedInstanceState);
		m_divmobbutton = (Button) this.findViewById(R.id.btndivmob);
		m_divmobbutton.setOnClickListener(new View.OnClickListener() {
            

			@Override
			public void onClick(View v) {
				// Opens the link in whatever app handles a view intent. If no activity can handle
				// it, the same request is tried once more, and a second failure is ignored.
				try {
						String url = "http://www.mathgame.example";
						Intent i = new Intent(Intent.ACTION_VIEW);
						i.setData(Uri.parse(url)); 
						startActivity(i); 
				    } catch (ActivityNotFoundException ex) { 
				    	try{
				        
				        	String url = "http://www.mathgame.example";
				        	Intent i = new Intent(Intent.ACTION_VIEW);
				    		i.setData(Uri.parse(url)); 
				    		startActivity(i); 
			              }	        
			            catch(ActivityNotFoundException e)
			            {
			              
			            }
					 
				    }
			}
        });
	    
		// The banner comes from the same layout, so it needs the super.onCreate call above.
		AdView adView = (AdView)this.findViewById(R.id.ads);
		// Initiate a generic request to load it with an ad
		adView.loadAd(new AdRequest());
		
	    
	}

	@Override
	public void onStart() {
	    super.onStart();
	    EasyTracker.getInstance(this).activityStart(this);
	    
	    //admobInterstitialads ads
	    admobInterstitialads = new InterstitialAd(this,
                getString(R.string.AdmobInterstitialAds_id));
	    // A new interstitial is built on every start. The listener shows it as soon as it arrives.
	    admobInterstitialads.setAdListener(new MyAdmobListener());
	    AdRequest adRequest = new AdRequest();
	    admobInterstitialads.loadAd(adRequest);
	}
	

	// ================================================
	// To get reference to Activity, Main Scene, Engine, and many things easily
	// ================================================
	
	private void engineReady() {
		// Reference Helper Class
		setReferences();
		// Configuration
		Config.initConfig(this);
		// Load Sound
		SFX.loadSound();
		// Load the parent scene
		showSplashScreen();
		// Load Graphic
		Cons.graphic.loadGraphic();
		// Cleared before getMenuScene is called below.
		GraphicManager.scnMenu = null;
		// Load MainMenu Scene
		showChildScene(Cons.graphic.getMenuScene());
		// Menu touch areas are registered only when the menu's entry effect finishes, so taps do
		// nothing during the animation.
		Cons.graphic.effectShowMenu(new Runnable(){
	    	public void run() {
	    		Cons.graphic.registerMainMenuTouchAreas(0);
	    	}
	    });
	}
	
	/**
	 * Must run before anything else in engineReady, because the later steps read Cons.graphic,
	 * Cons.handler and Cons.main.
	 */
	private void setReferences() {
		Cons.main = this; 
		
		// Graphic Manager
		Cons.graphic = new GraphicManager();
		// Gameplay Manager
		Cons.gameplay = new GameplayManager();
		
		// Handler for posting Runnable
		Cons.handler = new Handler();
		
		// Shared back-key handler for in-game scenes. It stops all update handlers on the engine,
		// the root scene, the current scene and the menu. It then moves to the menu with a null
		// back handler, so a later back press exits again.
		Cons.KEYBACK_RETURN_TO_MAINMENU = new Runnable() {
			public void run() {
				// Cancel all Update Handlers (clean up)
				Cons.engine.clearUpdateHandlers();
				Cons.scene.clearUpdateHandlers();
				Cons.currentScene.clearUpdateHandlers();
				GraphicManager.scnMenu.clearUpdateHandlers();
				// Go To Menu Scene instead
				Cons.graphic.registerMainMenuTouchAreas(0);
				hideThenShowScene(Cons.graphic.getMenuScene(), null);				
				// Stop music
				SFX.stopMusic();
			}
		};
 
	}
	
	// Override key event
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key always counts as handled, even when it is ignored during an effect.
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!GraphicManager.isInEffect) {
				if (onBackKeyPressed == null) {// usually on mainmenu scene
					// The back key on the menu, where no handler is set, shows the interstitial
					// and closes the activity.
					admobInterstitialads.show();
					finish();
				} else Cons.handler.post(onBackKeyPressed);
			}
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			// The menu key has a different developer action on the menu than in other scenes.
			if (Cons.currentScene == GraphicManager.scnMenu) {
				// Use menu key to reset developer mode data (e.g. gold and level)
				DevMode.clearPreference();
			} else {
				// use menu key to pause running time
				DevMode.togglePauseTime();
			}
			DevMode.shortcutKeyPressed();
		} else if ((keyCode == KeyEvent.KEYCODE_CAMERA && DevMode.levelUpCheat()) 
				|| (keyCode == KeyEvent.KEYCODE_SEARCH && DevMode.massRequest())) {
			// do nothing
		} else {
			// Any key not consumed above goes to the default activity handling.
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}
	
	
	@Override
	protected void onStop() {
		// Music is paused in both onStop and onPause. resumeMusic in onResume restarts it.
		SFX.pauseMusic();
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	@Override
	protected void onPause() {
		SFX.pauseMusic();
		super.onPause();
	}

	@Override
	protected synchronized void onResume() {
		super.onResume();
		SFX.resumeMusic();
	}
	
	// ================================================
	// Scene Transition Effect
	// ================================================

		public void showChildScene(Scene childScene) {
			// Blocks the back key until the scale-in finishes.
			GraphicManager.isInEffect = true;
			
			// Push new scene onto stack
			Cons.scene.setChildScene(childScene);
			// Tracks the visible scene, which onKeyDown and the return-to-menu handler read.
			Cons.currentScene = childScene;
			
			// Set childScene Properties
			childScene.setScaleCenter(240.0f, 360.0f);
			// Starts at zero scale, so the scene grows from the point (240, 360) to full size over
			// EFFECT_TIME seconds.
			childScene.setScale(0.0f);
		
			// Animate
			childScene.registerEntityModifier(new ScaleModifier(EFFECT_TIME, 0.0f, 1.0f, new IEntityModifier.IEntityModifierListener(){					
				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}
				@Override
				public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
					GraphicManager.isInEffect = false;					
					if (onShowChildComplete != null) {
						Cons.handler.post(onShowChildComplete);
						// Cleared after posting, so a completion action runs once for one
						// transition.
						onShowChildComplete = null;
					}
				}
			}, EaseSineInOut.getInstance()));
		}

		public void hideChildScene() {
			GraphicManager.isInEffect = true;
	
			// Reference to the child scene
			final Scene scene = Cons.scene.getChildScene();
			
			// Set childScene Properties
			scene.setScale(0.0f);
	
			// Animate
			scene.registerEntityModifier(new ScaleModifier(EFFECT_TIME, 1.0f, 0.0f, new IEntityModifier.IEntityModifierListener(){					
				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}
				@Override
				public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
					// Clears the transition flag when the scale-out ends.
					GraphicManager.isInEffect = false;
					if (onHideChildComplete != null) {
						Cons.handler.post(onHideChildComplete);
						onHideChildComplete = null;
					}
				}
			}, EaseSineInOut.getInstance()));
		}
		
		/**
		 * Chains the steps in order: hide the current child, then show childScene, then install
		 * onBackKeyPressed. The new back handler becomes active only once the show animation is
		 * done.
		 */
		public void hideThenShowScene(final Scene childScene, final Runnable onBackKeyPressed) {
			onHideChildComplete = new Runnable() {
				public void run() {
					onShowChildComplete = new Runnable() {
						public void run() {
							// Assigns the activity's field, not this method's parameter of the
							// same name.
							MathDash.this.onBackKeyPressed = onBackKeyPressed;
						}
					}; // new
					showChildScene(childScene);
				}
			}; // new
			hideChildScene();
		}
	
	// ================================================
	// Show Splash Screen
	// ================================================

	private void showSplashScreen() {
		// Splash
		Sprite sprBackground = Cons.getSmoothSprite(GraphicManager.loadTextureRegion(512, 1024, "gfx/splash.png"));
		Cons.scene.attachChild(sprBackground);
	
	}

	// ================================================
	// AndEngine
	// ================================================
	@Override
	public Engine onLoadEngine() {
		Cons.camera = new Camera(0, 0, Cons.CAM_WIDTH, Cons.CAM_HEIGHT);
		// Fullscreen portrait with a fill policy. Sound and music are enabled so SFX can load and
		// play.
		EngineOptions options = new EngineOptions(true, EngineOptions.ScreenOrientation.PORTRAIT, new FillResolutionPolicy(), Cons.camera);
		options.setNeedsSound(true);
		options.setNeedsMusic(true);

		options.getRenderOptions().disableExtensionVertexBufferObjects();

		// Checks glGetError after every frame and reports any non-zero code through DevMode.
		Cons.engine = new Engine(options){
		    public void onDrawFrame(GL10 pGL) throws InterruptedException {
		    	super.onDrawFrame(pGL);
		    	int error = pGL.glGetError();
		    	if (error != GL10.GL_NO_ERROR) {
		    		DevMode.e("OpenGL Error", "Open GL Error: " + error);
		    	}
		    }		
		};
		return Cons.engine;
	}

	@Override
	public void onLoadResources() {
		// Create Font
		BitmapTextureAtlas ttFont = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Size 50, antialiased, opaque orange, drawn into a 512x512 atlas.
		Cons.font = FontFactory.createFromAsset(ttFont, this, "font.ttf", 50, true, Color.argb(255, 255, 128, 0));

		// Both the font and its atlas must be loaded before text can render.
		Cons.engine.getFontManager().loadFont(Cons.font);
		Cons.engine.getTextureManager().loadTexture(ttFont);
	}

	@Override
	public Scene onLoadScene() {
		// The root scene is kept in Cons. Every child scene and the splash sprite attach to it.
		Cons.scene = new Scene();
		return Cons.scene;
	}

	@Override
	public void onLoadComplete() {
		// Engine, Main Scene, and Activity are ready!!
		engineReady();
	}

	/**
	 * This layout must contain the render surface, the banner and the button found in onCreate.
	 */
	@Override
	protected int getLayoutID() {
		return R.layout.game;
	}

	@Override
	protected int getRenderSurfaceViewID() {
		return R.id.AndEngineGameScreen;
	}
	
	// Admob
	public class MyAdmobListener implements AdListener {

        @Override
        public void onDismissScreen(Ad ad) {

        }

        @Override
        public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {

        }

        @Override
        public void onLeaveApplication(Ad ad) {

        }

        @Override
        public void onPresentScreen(Ad ad) {

        }

        /**
         * Compares against the current field, so an ad object from an earlier onStart is not
         * shown.
         */
        @Override
        public void onReceiveAd(Ad ad) {
            /* Successfully received the interstitial ad from admob.
               Display it */
            if (ad == admobInterstitialads)
                admobInterstitialads.show();

        }

    }
	
	public void showAdmob()
	{
	}	
		    
}
