/*
 * A tiled sprite button that plays a click sound and posts its callback to a handler on
 * touch-down, and shows a tile chosen from its state. Calling setEnabled or setChecked sets which
 * flag picks the tile, so the mode follows whichever was called last. Language buttons shift the
 * tile by two for each selected language.
 */
package com.obtaro.game;

import com.obtaro.common.Config;
import com.obtaro.common.Cons;
import com.obtaro.common.SFX;

import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class LanguageButton extends TiledSprite {
	
	// VARIABLES
	public boolean isEnabled		= true;	
	public boolean isLanguageButton	= true;
	public boolean isChecked		= false;
	public boolean canDisabled	= false;
	
	public Runnable onItemClicked = null;
	
	// CONSTRUCTORS
	public LanguageButton( float pX, float pY, float pTileWidth, float pTileHeight, final TiledTextureRegion pTiledTextureRegion ) {
		super( pX, pY, pTileWidth, pTileHeight, pTiledTextureRegion );
	}

	public LanguageButton( float pX, float pY, final TiledTextureRegion pTiledTextureRegion ) {
		super( pX, pY, pTiledTextureRegion );
	}
		
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if ( this.isEnabled ) {
			// Only a touch-down fires, and only when a callback is set; the touch is consumed even
			// when the button is disabled.
			if ( pSceneTouchEvent.isActionDown() && this.onItemClicked != null ) {
				SFX.playSound( SFX.sndClick );
				Cons.handler.post( this.onItemClicked );
			}
		}
		return true;
	}
	
	private void updateUI() {
		int tileIdx = 0;
		if ( this.canDisabled ) {
			if ( this.isLanguageButton ) {
				// Each language has a pair of tiles; for example, language 1 while disabled gives
				// 1 + 1 * 2 = 3.
				tileIdx = ( ( !this.isEnabled ) ? 1 : 0 ) + Config.getSelectingLanguage() * 2;
			} else tileIdx = ( this.isEnabled ? 0 : 1 );
		} else {
			if ( this.isLanguageButton ) tileIdx = ( ( !this.isChecked ) ? 0 : 1 ) + Config.getSelectingLanguage() * 2;
			else tileIdx = ( this.isChecked ? 1 : 0 );
		}
		setCurrentTileIndex( tileIdx );
	}
	
	/**
	 * Re-reads the selected language, so call this after the language changes.
	 */
	public void refresh() {
		updateUI();
	}
	
	public void setEnabled( boolean pEnable ) {
		this.canDisabled = true;
		this.isEnabled = pEnable;
		updateUI();
	}
	
	public void setChecked( boolean pChecked ) {
		this.canDisabled = false;
		this.isChecked = pChecked;
		updateUI();
	}
	
}
