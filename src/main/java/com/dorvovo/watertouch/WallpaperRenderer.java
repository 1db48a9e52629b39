/*
 * Holds the wallpaper's background texture, water sound and source image size in public fields
 * that callers read directly. loadBackground swaps in a bundled asset. loadImage decodes a content
 * URI, optionally rotates it, and stretches it onto a square texture of 512 or 1024 pixels. Both
 * dispose the previous texture first, and setTextureFilter needs a texture already loaded.
 */
package com.dorvovo.watertouch;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.service.wallpaper.WallpaperService;
import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.PixmapTextureData;
import com.dorvovo.watertouch.texture.FileTextureData;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class WallpaperRenderer {
	public Texture background;
	public Sound sound;
	public Point textureSize = new Point();

	public void loadSound()
	{
		sound = Gdx.audio.newSound(Gdx.files.internal("sounds/water.ogg"));
	}
	public void loadBackground(String uri)

	{
		try {
			if (background != null) {
				background.dispose();
				background = null;
			}
		} catch (Exception E) {
			E.printStackTrace();
		}
		// Always loads the bundled background asset and records a fixed 512 by 512 size.
		FileHandle file = Gdx.files.internal("textures/background.jpg");
		background = new Texture(
				new FileTextureData(file,null,null,false,4448));
		textureSize.x=512;
		textureSize.y=512;
	}
	public void setTextureFilter(boolean bilinear) {
		Texture.TextureFilter filter = bilinear ? Texture.TextureFilter.Linear : Texture.TextureFilter.Nearest;
		background.setFilter(filter, filter);
	}
	public boolean loadImage(String uri,int degree,WallpaperService service) {
		// "-1" means no image was chosen; the current texture is left in place.
		if (uri.equals("-1"))
			return false;
		Uri imageUri = Uri.parse(uri);
		try {
			if (background != null) {
				background.dispose();
				background = null;
			}
		} catch (Exception E) {
			E.printStackTrace();
		}
		try {
			// The larger screen side reaching 800 pixels selects a 1024 target instead of 512.
			boolean big = Math.max(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()) >= 800;
			// read only the image bounds first to pick a sample size
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inJustDecodeBounds = true;
			opt.inScaled = false;
			InputStream in = service.getContentResolver().openInputStream(imageUri);
			BitmapFactory.decodeStream(in, null, opt);
			in.close();
            float sl=512;
            if (big)sl=1024;
			// Example with target 1024 and a 3000x2000 image: scaleV = 2 and scaleH = 3, both
			// above 1, so the smaller value 2 is used and the decode gives 1500x1000. If either
			// side already fits, nothing is subsampled.
			int scaleV =  (int) Math.ceil(opt.outHeight /sl);

			int scaleH = (int) Math.ceil(opt.outWidth /sl);
			if (scaleV > 1 && scaleH > 1) {
				if (scaleV > scaleH)
					opt.inSampleSize = scaleH;
				else
					opt.inSampleSize = scaleV;

			}
			// The bounds pass consumed the first stream, so a new one is opened for the real
			// decode.
			opt.inJustDecodeBounds = false;
			in = service.getContentResolver().openInputStream(imageUri);
			Bitmap bmptex=BitmapFactory.decodeStream(in, null, opt);
			in.close();
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inDither = true;
			o2.inScaled = false;
			o2.inPreferredConfig = Bitmap.Config.RGB_565;
			Paint paint = new Paint();
			paint.setAntiAlias(false);
			paint.setFilterBitmap(true);
			paint.setDither(true);
			int width=512;
			if(big)width=1024;
			int height=512;
			if(big)height=1024;
			// Rotating before the stretch makes the square draw use the rotated dimensions.
			if(degree!=0){
				Matrix mat = new Matrix();
				mat.postRotate(degree);
				bmptex = Bitmap.createBitmap(bmptex,0,0,bmptex.getWidth(),bmptex.getHeight(), mat, true);
			}
			// scale the image onto a square power-of-two texture
			Bitmap output = Bitmap.createBitmap(width,height, Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas(output);
            canvas.setDensity(0);
			canvas.drawBitmap(bmptex, new Rect(0, 0,
					bmptex.getWidth(), bmptex.getHeight()),new Rect(0,0,width,height),
					paint);
			// The bitmap is re-encoded as JPEG bytes so a libGDX Pixmap can decode it.
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			output.compress(Bitmap.CompressFormat.JPEG, 90, stream);
			byte[] byteArray = stream.toByteArray();
			background = new Texture(
					new PixmapTextureData(
						 	new Pixmap(byteArray,0,byteArray.length),
						 	Pixmap.Format.RGB565,false,true));
			background.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			// Records the rotated, subsampled bitmap size, not the texture size.
			textureSize.x=bmptex.getWidth();
			textureSize.y=bmptex.getHeight();
			bmptex.recycle();
			output.recycle();
			return true;
		} catch (Exception e) {
			Log.v("ERROR", e.toString());
			return false;
		}
	}
}
