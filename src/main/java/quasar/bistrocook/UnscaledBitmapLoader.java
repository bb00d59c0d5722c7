package quasar.bistrocook;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes a drawable at its pixel size, without the density scaling that BitmapFactory applies
 * to resources, so that texture sizes stay the powers of two the files have.
 */
public class UnscaledBitmapLoader
{
	public static Bitmap loadFromResource(Resources resources, int resId, BitmapFactory.Options options)
	{
		if (options == null)
			options = new BitmapFactory.Options();
		options.inScaled = false;
		return BitmapFactory.decodeResource(resources, resId, options);
	}
}
