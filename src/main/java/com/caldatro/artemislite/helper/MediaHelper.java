/*
 * Turns views and vector drawable resources into bitmaps and writes bitmaps to the shared image
 * collection or to the app cache directory. doShareScreenshot chains makeScreenShot into
 * saveBitmapToMediaStore and passes the returned content Uri to a share chooser. Vector drawables
 * are drawn at their intrinsic size onto an ARGB_8888 canvas and can be redrawn through an alpha
 * Paint. Loading and cache saving use plain file streams and report failure by returning null.
 */
package com.caldatro.artemislite.helper;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.prefs.subs.MatchInputSettingsFragment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Objects;

@SuppressWarnings({"unused", "UnusedReturnValue"})
public class MediaHelper {

    @SuppressWarnings("unused")
    private static final boolean LOCAL_LOGV = false;
    private static final String TAG = MediaHelper.class.getSimpleName();


    /**
     * Takes a screenshot of the [view], stores it in the gallery and offers it to share.
     */
    public static void doShareScreenshot(@NonNull Context context, @NonNull View view) {
        Objects.requireNonNull(context);
        Objects.requireNonNull(view);

        // Save screenshot in the gallery
        Uri screenshotPath = MediaHelper.makeScreenShot(
                context,
                view,
                "Artemis-screenshot-" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd-HH-mm-ss")),
                Bitmap.CompressFormat.JPEG, 90, "image/jpeg"
        );
        // A null result means the image was not stored: the write permission was missing (a toast
        // was already shown), or the MediaStore insert or write failed. Nothing is shared in that
        // case.
        if (screenshotPath == null)
            return;

        // A failure to start the chooser is shown as a long toast with the exception message
        // instead of being thrown to the caller.
        try {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("image/*");
            sharingIntent.putExtra(Intent.EXTRA_STREAM, screenshotPath);
            context.startActivity(Intent.createChooser(sharingIntent, context.getResources().getText(R.string.share_with)));
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
        }

    }

    public static Bitmap getBitmap(@NonNull VectorDrawable vectorDrawable) {
        // The bitmap takes the drawable's intrinsic pixel size, so the output resolution follows
        // the resource's declared dimensions.
        Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A drawable's bounds start empty, so they must cover the whole canvas before draw or
        // nothing visible is rendered.
        vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        vectorDrawable.draw(canvas);
        return bitmap;
    }

    /**
     * Returns a bitmap for a given VectorDrawable resource.
     * This method will take the desired transparency from the preferences.
     *
     * @param context  the context to load method from
     * @param drawable id of the vectordrawable
     * @return the bitmap
     */
    public static Bitmap getBitmapFromVectorDrawable(@NonNull Context context, int drawable) {
        // The opacity comes from the default shared preferences through
        // MatchInputSettingsFragment, so the result changes whenever that setting changes.
        return getBitmapFromVectorDrawable(
                context,
                drawable,
                MatchInputSettingsFragment.getTargetTransparancy(PreferenceManager.getDefaultSharedPreferences(context))
        );
    }

    /**
     * Returns a bitmap for a given VectorDrawable resource.
     *
     * @param context  the context to load method from
     * @param drawable id of the vectordrawable
     * @param opacity  transparency to apply
     * @return the bitmap
     */
    public static Bitmap getBitmapFromVectorDrawable(@NonNull Context context, int drawable, int opacity) {
        // requireNonNull turns an unresolvable resource id into a NullPointerException instead of
        // a null bitmap.
        Drawable vectorDrawable = Objects.requireNonNull(ContextCompat.getDrawable(context, drawable));
        Bitmap bitmap = Bitmap.createBitmap(
                vectorDrawable.getIntrinsicWidth(),
                vectorDrawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888
        );
        Canvas canvas = new Canvas(bitmap);
        vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        vectorDrawable.draw(canvas);

        // opacity is used as a Paint alpha in 0..255. A value of 0 or below returns the fully
        // opaque bitmap. For example, 128 redraws the image at about half alpha into a new bitmap
        // of the same size and config.
        if (opacity > 0) {
            // Create a transparent-supporting bitmap
            Bitmap transparentImg = Bitmap.createBitmap(
                    bitmap.getWidth(),
                    bitmap.getHeight(),
                    bitmap.getConfig()
            );
            Canvas tempCanvas = new Canvas(transparentImg);
            // Draw transparent
            Paint transpPaint = new Paint();
            transpPaint.setAlpha(opacity);
            tempCanvas.drawBitmap(bitmap, 0, 0, transpPaint);
            // Return transparent bitmap
            return transparentImg;
        }

        return bitmap;
    }

    // Returns null for an empty path or a missing file. It also returns null when decoding fails,
    // because decodeStream gives null for undecodable data and any exception is printed and
    // swallowed.
    public static Bitmap loadBitmap(@NonNull Context context, @NonNull String file) {
        Objects.requireNonNull(context);
        Objects.requireNonNull(file);

        if (file.isEmpty())
            return null;

        File fileObj = new File(file);
        if (!fileObj.exists())
            return null;

        FileInputStream inputStream = null;
        Bitmap bitmap = null;
        try {
            inputStream = new FileInputStream(fileObj);
            bitmap = BitmapFactory.decodeStream(inputStream);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in finally whether or not decoding succeeded.
            if (inputStream != null)
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }

        return bitmap;
    }

    /**
     * Use {@link MediaStore.Images.Media} to write the [view] as a new image in the gallery.
     * Return the [Uri] of the new image or *null* in case of failure.
     */
    public static Uri makeScreenShot(@NonNull Context context, @NonNull View view, @NonNull String name, Bitmap.CompressFormat format, int quality, String mimetype) {
        Objects.requireNonNull(context);
        Objects.requireNonNull(view);
        Objects.requireNonNull(name);

        // An empty name stops here, before any bitmap is allocated.
        if (name.length() == 0)
            return null;

        // Make bitmap with the view
        Bitmap bitmap = Bitmap.createBitmap(
                view.getWidth(),
                view.getHeight(),
                Bitmap.Config.ARGB_8888
        );

        // Add view contents to the bitmap
        view.draw(new Canvas(bitmap));

        // Save the screenshot in gallery
        return saveBitmapToMediaStore(context, bitmap, format, quality, mimetype, name);
    }

    public static String saveBitmapToCache(@NonNull Context context, @NonNull Bitmap bitmap, @NonNull String name) {
        // Uses JPEG at quality 90, the same values doShareScreenshot passes for the gallery copy.
        return saveBitmapToCache(context, bitmap, name, Bitmap.CompressFormat.JPEG, 90);
    }

    // The RELATIVE_PATH column used below exists only from API 29, which this annotation records.
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static Uri saveBitmapToMediaStore(@NonNull Context context, @NonNull Bitmap bitmap,
                                             Bitmap.CompressFormat format, int quality, String mimetype, String name)
    {

        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, mimetype);
        // Images are placed under the shared DCIM directory.
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
        ContentResolver contentResolver = context.getContentResolver();

        // Without write permission, inform the user and give up
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED)
        {
            Toast.makeText(context, "No permission to write a temporary screenshot?!", Toast.LENGTH_LONG).show();
            return null;
        }

        Uri uri = null;
        try {
            // The record is created first and the compressed bytes are streamed into it
            // afterwards, so a failure can leave an empty entry.
            uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null)
                throw new IOException("Failed to create new MediaStore record.");

            // try-with-resources closes the stream before the catch block runs, so the record is
            // no longer open when it is deleted.
            try (OutputStream stream = contentResolver.openOutputStream(uri)) {
                if (stream == null) {
                    throw new IOException("Failed to open output stream.");
                }

                // compress returns false when it could not write the encoded data, and this is
                // treated like any other IOException.
                if (!bitmap.compress(format, quality, stream)) {
                    throw new IOException("Failed to save bitmap.");
                }
            }
        } catch (IOException e) {
            Log.i(TAG, "saveBitmapToMediaStore: " + e.getMessage());
            // On any failure after the insert, the partly written record is deleted so no empty
            // image remains in the gallery, and null is returned.
            if (uri != null)
                contentResolver.delete(uri, null, null);
            uri = null;
        }
        return uri;
    }

    public static String saveBitmapToCache(@NonNull Context context, @NonNull Bitmap bitmap, @NonNull String name, Bitmap.CompressFormat format, int quality) {
        Objects.requireNonNull(context);
        Objects.requireNonNull(bitmap);
        Objects.requireNonNull(name);

        if (name.length() == 0)
            return null;

        // The path is cacheDir/name.FORMAT, with the enum name as the extension. For example, name
        // "shot" with JPEG gives ".../cache/shot.JPEG".
        String file = context.getCacheDir().toString()
                + File.separatorChar + name
                + "." + format.toString();

        FileOutputStream outputStream = null;
        File fileObj = new File(file);
        try {
            // An existing file is removed first. If it cannot be deleted, null is returned and
            // nothing is written.
            if (fileObj.exists() && !fileObj.delete())
                return null;

            // A stream that cannot be opened raises FileNotFoundException, an IOException, which
            // leads to a null result.
            outputStream = new FileOutputStream(fileObj);

            bitmap.compress(format, quality, outputStream);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (outputStream != null)
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }

        // Returns a plain file system path, unlike saveBitmapToMediaStore, which returns a content
        // Uri.
        return file;
    }

}
