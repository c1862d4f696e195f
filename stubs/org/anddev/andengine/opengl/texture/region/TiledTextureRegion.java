// Stand-in for AndEngine's TiledTextureRegion: a region split into columns x rows tiles, which keeps
// the current tile's index (read along a row, then down).
package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class TiledTextureRegion extends TextureRegion {
	private final int mTileColumns, mTileRows;
	private int mCurrentTileIndex = 0;

	public TiledTextureRegion(final BitmapTextureAtlas pTexture, final int pTexturePositionX,
			final int pTexturePositionY, final int pWidth, final int pHeight, final int pTileColumns,
			final int pTileRows) {
		super(pTexture, pTexturePositionX, pTexturePositionY, pWidth, pHeight);
		mTileColumns = pTileColumns;
		mTileRows = pTileRows;
	}

	public int getTileWidth() {
		return mWidth / mTileColumns;
	}

	public int getTileHeight() {
		return mHeight / mTileRows;
	}

	public void setCurrentTileIndex(final int pTileIndex) {
		// Any index is kept here; AndEngine ignores an index at or past the tile count.
		mCurrentTileIndex = pTileIndex;
	}

	public int getCurrentTileIndex() {
		return mCurrentTileIndex;
	}

	@Override
	public TiledTextureRegion clone() {
		final TiledTextureRegion clone = new TiledTextureRegion(mTexture, mTexturePositionX, mTexturePositionY, mWidth,
				mHeight, mTileColumns, mTileRows);
		clone.setCurrentTileIndex(mCurrentTileIndex);
		return clone;
	}
}
