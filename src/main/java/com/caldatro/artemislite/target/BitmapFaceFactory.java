/*
 * Decodes a target face drawable into a bitmap and applies the user's transparency setting,
 * through one process-wide instance created by getInstance. A single decoded bitmap is cached
 * together with the drawable id and opacity it was built from. load returns the cached bitmap
 * while both still match and decodes again otherwise, stepping down color depth and then
 * resolution when memory runs out.
 */
package com.caldatro.artemislite.target;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.preference.PreferenceManager;

import com.caldatro.artemislite.prefs.subs.MatchInputSettingsFragment;

import util.Preconditions;

public class BitmapFaceFactory {
	private static final String TAG = "BitmapFaceFactory";
	private static final boolean LOCAL_LOGV = false;

	private static BitmapFaceFactory sInstance;
	private final Resources resources;
	private final SharedPreferences sharedPreferences;
	/**
	 * -1 means nothing has been decoded yet. load rejects a face whose drawable id is -1.
	 */
	private int faceResourceId;
	private int faceOpacity = 0;
	private Bitmap faceBitmap;
	private final BitmapFactory.Options options;

	private BitmapFaceFactory(Context context) {
		Context applicationContext = context.getApplicationContext();
		resources = applicationContext.getResources();
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		options = new BitmapFactory.Options();
		faceResourceId = -1;
		faceBitmap = null;
	}

	/**
	 * Draws the bitmap onto a new blank bitmap of the same size and config through a Paint whose
	 * alpha is opacity. On any exception, the unmodified bitmap is returned instead.
	 */
	private Bitmap adjustOpacity(Bitmap bitmap, int opacity) {
		if (bitmap == null) {
			return null;
		}
		try {
			Bitmap mutableBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
			Canvas canvas = new Canvas(mutableBitmap);
			Paint paint = new Paint();
			paint.setAlpha(opacity);
			canvas.drawBitmap(bitmap, 0, 0, paint);
			return mutableBitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return bitmap;
		}
	}

	public static synchronized BitmapFaceFactory getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new BitmapFaceFactory(context);
		}
		return sInstance;
	}

	public Bitmap load(Face face) {
		int opacity = MatchInputSettingsFragment.getTargetTransparancy(sharedPreferences);
		if (faceBitmap != null && face.getDrawableResId() == faceResourceId && opacity == faceOpacity) {
			// Use cached face.
			return faceBitmap;
		}

		faceResourceId = face.getDrawableResId();
		// Clearing first means a failed decode leaves no bitmap, so the next call cannot hit the
		// cache for this id.
		faceBitmap = null;
		Preconditions.checkArgument(faceResourceId != -1);
		faceOpacity = opacity;
		// options is shared across calls, so the sample size and config must be reset here.
		options.inSampleSize = 2;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;

		// On OutOfMemoryError, the config steps from ARGB_8888 to RGB_565 to ALPHA_8 at sample
		// size 2. ALPHA_8 then retries at sample sizes 4 and 8, and reaching 16 gives up with
		// null.
		while (true) {
			try {
				faceBitmap = BitmapFactory.decodeResource(resources, faceResourceId, options);
				break;
			} catch (OutOfMemoryError e) {
				if (options.inPreferredConfig == Bitmap.Config.ARGB_8888) {
					options.inPreferredConfig = Bitmap.Config.RGB_565;
				} else if (options.inPreferredConfig == Bitmap.Config.RGB_565) {
					options.inPreferredConfig = Bitmap.Config.ALPHA_8;
				} else {
					options.inSampleSize *= 2;
					if (options.inSampleSize >= 16) {
						e.printStackTrace();
						return null;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Failed to load.
				return null;
			}
		}

		// An opacity of 0 skips the adjustment and returns the decoded bitmap unchanged.
		if (opacity > 0) {
			faceBitmap = adjustOpacity(faceBitmap, opacity);
		}

		return faceBitmap;
	}
}
