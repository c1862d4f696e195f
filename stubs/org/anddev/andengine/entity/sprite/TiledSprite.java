// Stand-in for AndEngine's TiledSprite: a sprite showing one tile of a tiled region, sized as a tile
// unless given a size. The tile index is kept in the region.
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class TiledSprite extends Sprite {
	public TiledSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion) {
		this(pX, pY, pTiledTextureRegion.getTileWidth(), pTiledTextureRegion.getTileHeight(), pTiledTextureRegion);
	}

	public TiledSprite(final float pX, final float pY, final float pTileWidth, final float pTileHeight,
			final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTileWidth, pTileHeight, pTiledTextureRegion);
	}

	public void setCurrentTileIndex(final int pTileIndex) {
		((TiledTextureRegion) mTextureRegion).setCurrentTileIndex(pTileIndex);
	}

	public int getCurrentTileIndex() {
		return ((TiledTextureRegion) mTextureRegion).getCurrentTileIndex();
	}
}
