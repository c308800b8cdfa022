/*
 * Fills ArcherActivity's form, supplies a picture through the picker and cropper results, saves,
 * and reads the archer back from DbHelper. Each started intent is answered with receiveResult: the
 * picker's with a red PNG file, and the cropper's with a crop result pointing at the same file.
 * The stored picture's pixels then show it was cut to a circle, and a second activity shows the
 * stored values.
 */
package com.caldatro.artemislite.archer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.canhub.cropper.CropImage;
import com.canhub.cropper.CropImageActivity;
import com.caldatro.artemislite.AppTest;
import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.Archer;
import com.caldatro.artemislite.database.DbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArcherActivityTest extends AppTest {

    @Test
    public void theArcherIsStoredWithACircledPicture() throws Exception {
        ArcherActivity activity = Robolectric.buildActivity(ArcherActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        Button ok = activity.findViewById(R.id.ok_btn);
        // With no last name the OK button is disabled and its text asks for a name; a last name
        // alone enables it.
        assertFalse(ok.isEnabled());
        assertEquals(activity.getString(R.string.need_name), ok.getText().toString());
        ((EditText) activity.findViewById(R.id.lastname)).setText("Tell");
        assertTrue(ok.isEnabled());
        ((EditText) activity.findViewById(R.id.firstname)).setText("Wilhelm");
        ((EditText) activity.findViewById(R.id.club)).setText("Altdorf");
        ((EditText) activity.findViewById(R.id.country)).setText("CH");
        ((EditText) activity.findViewById(R.id.category)).setText("Masters");
        ((EditText) activity.findViewById(R.id.regnumber)).setText("1291");
        // Spinner position 1 is expected back as sex 1.
        activity.<Spinner>findViewById(R.id.sex_spinner).setSelection(1);

        // The picture: the picker hands on an image, the cropper is asked for a 1:1 oval and its
        // result (here a square red image, as the crop screen would write it) comes back circled.
        File square = new File(activity.getCacheDir(), "square.png");
        // A 100 by 100 all-red PNG is written to the cache directory and handed on as the picked
        // image.
        Bitmap red = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(square)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        activity.findViewById(R.id.picture).performClick();
        Intent picker = shadow.getNextStartedActivity();
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(square)));
        // Answering the picker is what starts the cropper.
        Intent cropper = shadow.getNextStartedActivity();
        assertEquals(CropImageActivity.class.getName(), cropper.getComponent().getClassName());
        // The crop result names the red file as both source and output, with the whole 100 by 100
        // area as the crop.
        CropImage.ActivityResult cropped = new CropImage.ActivityResult(Uri.fromFile(square),
                Uri.fromFile(square), null, new float[8], new Rect(0, 0, 100, 100), 0, new Rect(0, 0, 100, 100), 1);
        shadow.receiveResult(cropper, Activity.RESULT_OK,
                new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, cropped));

        assertTrue(ok.isEnabled());
        ok.performClick();
        // Saving finishes the activity.
        assertTrue(activity.isFinishing());
        Archer archer = DbHelper.getInstance(activity).getArcher();
        assertEquals("Wilhelm", archer.getFirstName());
        assertEquals("Tell", archer.getLastName());
        assertEquals(1, archer.getSex());
        assertEquals("Altdorf", archer.getClub());
        assertEquals("CH", archer.getCountry());
        assertEquals("Masters", archer.getCategory());
        assertEquals("1291", archer.getRegNumber());
        Bitmap picture = archer.getPicture();
        // Stored as JPEG: red inside the circle, none in its corners.
        assertTrue(Color.red(picture.getPixel(50, 50)) > 240);
        // Pixel (2, 2) lies outside a circle centred in the image, so its red is near zero; both
        // thresholds leave room for JPEG loss.
        assertTrue(Color.red(picture.getPixel(2, 2)) < 16);

        // Opened again, the form shows the stored archer.
        ArcherActivity again = Robolectric.buildActivity(ArcherActivity.class).setup().get();
        assertEquals("Altdorf", ((EditText) again.findViewById(R.id.club)).getText().toString());
    }
}
