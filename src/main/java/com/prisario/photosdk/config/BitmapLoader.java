/*
 * Decodes bitmaps from a file path or from the app's assets through BitmapFactory. Each method
 * opens a stream, decodes it and closes the stream in a finally block through
 * ConfigLoader.closeQuietly, so it is closed on success and on failure alike.
 */
package com.prisario.photosdk.config;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class BitmapLoader
{
	public static Bitmap loadFileBitmap(String path, BitmapFactory.Options options)
	{
		Bitmap bitmap = null;
		FileInputStream fis = null;
		try
		{
			fis = new FileInputStream(new File(path));
			// A null options argument gets RGB_565 defaults, at two bytes per pixel. Options
			// passed in, such as a bounds-only decode, are used as given, and the caller reads the
			// results back from them.
			if (options == null)
			{
				options = new BitmapFactory.Options();
				options.inPreferredConfig = Bitmap.Config.RGB_565;
				options.inPurgeable = true;
				options.inInputShareable = true;
			}
			// With inJustDecodeBounds set, decodeStream returns null but fills outWidth and
			// outHeight on the options.
			bitmap = BitmapFactory.decodeStream(fis, null, options);
		}
		catch (final IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			ConfigLoader.closeQuietly(fis);
		}
		// Null when the file cannot be opened or decoding yields no image.
		return bitmap;
	}

	public static Bitmap loadAssetBitmap(final Context context, final String filePath)
	{
		InputStream is = null;
		Bitmap bitmap = null;
		try
		{
			is = context.getAssets().open(filePath);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			options.inPurgeable = true;
			options.inInputShareable = true;
			bitmap = BitmapFactory.decodeStream(is, null, options);
		}
		catch (final IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			ConfigLoader.closeQuietly(is);
		}
		return bitmap;
	}

	public static Bitmap loadAssetBitmapWithOptions(final Context context, final String filePath, BitmapFactory.Options options)
	{
		InputStream is = null;
		Bitmap bitmap = null;
		try
		{
			is = context.getAssets().open(filePath);
			bitmap = BitmapFactory.decodeStream(is, null, options);
		}
		catch (final IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			ConfigLoader.closeQuietly(is);
		}
		return bitmap;
	}
}
