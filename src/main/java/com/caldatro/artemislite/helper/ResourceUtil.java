package com.caldatro.artemislite.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.util.Objects;

public class ResourceUtil {

    /**
     * Returns a drawable resource as a bitmap at its intrinsic size. A bitmap resource is returned
     * as decoded; any other drawable, such as a vector face, is drawn fully opaque into a new
     * ARGB_8888 bitmap. Callers that draw on the result must copy it first.
     *
     * @param context  the context to load the resource from
     * @param drawable id of the drawable
     * @return the bitmap
     */
    @NonNull
    public static Bitmap getBitmap(@NonNull Context context, @DrawableRes int drawable) {
        // Throws NullPointerException when the resource id cannot be resolved to a drawable.
        final Drawable d = Objects.requireNonNull(ContextCompat.getDrawable(context, drawable));
        if (d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap() != null) {
            return ((BitmapDrawable) d).getBitmap();
        }
        final Bitmap bitmap = Bitmap.createBitmap(
                Math.max(1, d.getIntrinsicWidth()),
                Math.max(1, d.getIntrinsicHeight()),
                Bitmap.Config.ARGB_8888
        );
        final Canvas canvas = new Canvas(bitmap);
        d.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        d.draw(canvas);
        return bitmap;
    }
}
