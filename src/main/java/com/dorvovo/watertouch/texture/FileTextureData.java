package com.dorvovo.watertouch.texture;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;

/**
 * Texture data that loads its image from a file, as libGDX's FileTextureData does. The last
 * argument is accepted and not used.
 */
public class FileTextureData extends com.badlogic.gdx.graphics.glutils.FileTextureData {

	public FileTextureData(FileHandle file, Pixmap preloadedPixmap, Pixmap.Format format,
			boolean useMipMaps, int unused) {
		super(file, preloadedPixmap, format, useMipMaps);
	}
}
