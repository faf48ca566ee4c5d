// Stand-in for the game engine's asset bitmap texture: reads the image size, uploads nothing.
package org.andengine.opengl.c.b;

import android.content.res.AssetManager;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Texture holding one image from the assets.
 */
public class a extends org.andengine.opengl.c.a_2 {

	/** Asset path given to the constructor. */
	public final String path;
	/** Image size in pixels, decoded from the asset. */
	public final int width, height;

	/**
	 * Opens the asset and decodes only its size. A missing asset, or one that isn't a decodable
	 * image, throws IOException; the stream is always closed.
	 */
	public a(org.andengine.opengl.c.e textureManager, AssetManager assets, String path, org.andengine.opengl.c.f options) throws IOException {
		super(textureManager, options);
		this.path = path;
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		try (InputStream in = assets.open(path)) {
			BitmapFactory.decodeStream(in, null, bounds);
		}
		// A failed decode leaves no MIME type (and a size of -1 on a device).
		if (bounds.outMimeType == null || bounds.outWidth <= 0 || bounds.outHeight <= 0) {
			throw new IOException("Cannot decode image size of asset " + path);
		}
		width = bounds.outWidth;
		height = bounds.outHeight;
	}
}
