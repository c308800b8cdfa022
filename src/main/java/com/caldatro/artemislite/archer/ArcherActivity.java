/*
 * Edits the archer record loaded from DbHelper. onResume fills the form from the archer, and the
 * OK button copies the form back, stores it and closes the screen. A picture goes through a
 * chooser (request 200), an optional storage permission request (201) and an oval crop (203). The
 * result is clipped to a circle, set on the archer, and the form is refilled. OK is enabled only
 * while the first or the last name is non-empty, which the TextWatcher callbacks keep up to date.
 */
package com.caldatro.artemislite.archer;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.canhub.cropper.CropImageContract;
import com.canhub.cropper.CropImageContractOptions;
import com.canhub.cropper.CropImageOptions;
import com.canhub.cropper.CropImageView;
import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.Archer;
import com.caldatro.artemislite.database.DbHelper;
import com.caldatro.artemislite.databinding.ArcherActivityBinding;
import com.caldatro.artemislite.helper.HelpDialog;
import com.caldatro.artemislite.helper.MyAppCompatActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

public class ArcherActivity extends MyAppCompatActivity
    implements TextWatcher {

  private static final String TAG = "ArcherActivity";
  private static final boolean LOCAL_LOGV = false;

  /**
   * Null until onCreate, which is why the fill and read methods check it.
   */
  ArcherActivityBinding binding;
  private DbHelper dbHelper;
  private Archer archer;

  /**
   * Holds the picked image across the permission request so that onRequestPermissionsResult can
   * still start the crop.
   */
  private Uri cropImageUri;

  /**
   * Fill value in all the fields.
   */
  private void fillArcherData() {
    if (archer == null) return;
    if (binding == null) return;

    binding.firstname.setText(archer.getFirstName());
    binding.lastname.setText(archer.getLastName());
    binding.sexSpinner.setSelection(archer.getSex());
    binding.club.setText(archer.getClub());
    binding.country.setText(archer.getCountry());
    binding.category.setText(archer.getCategory());
    binding.regnumber.setText(archer.getRegNumber());
    // A null picture leaves the image view's current image in place.
    Bitmap picture = archer.getPicture();
    if (picture != null) {
      binding.picture.setImageBitmap(picture);
    }
    binding.aid.setText(archer.getAID());
  }

  /**
   * Get all data from the fields in the archer.
   */
  private void getArcherData() {
    if (archer == null) return;
    if (binding == null) return;

    archer.setFirstName(binding.firstname.getText().toString());
    archer.setLastName(binding.lastname.getText().toString());
    // -1 means no item is selected, and it is stored as the first entry, 0.
    final int sex = binding.sexSpinner.getSelectedItemPosition();
    if (sex == -1) {
      archer.setSex(0);
    } else {
      archer.setSex(sex);
    }
    // The picture and AID are not read back here; the picture is set on the archer directly when a
    // crop finishes.
    archer.setClub(binding.club.getText().toString());
    archer.setCountry(binding.country.getText().toString());
    archer.setCategory(binding.category.getText().toString());
    archer.setRegNumber(binding.regnumber.getText().toString());
  }

  /**
   * Returns null when there is no external cache directory. The fixed file name means each crop
   * overwrites the previous one.
   */
  private Uri getCaptureImageOutputUri() {
    Uri outputFileUri = null;
    File getImage = getExternalCacheDir();
    if (getImage != null) {
      outputFileUri = Uri.fromFile(new File(getImage.getPath(), "pickImageResult.jpeg"));
    }
    return outputFileUri;
  }

  /**
   * Draws an opaque white circle, then SRC_IN keeps the source pixels only where that circle is
   * and leaves the rest transparent. For a 400×400 crop the circle is centred at (200, 200) with
   * radius 200; the radius uses only the width, which the 1:1 crop makes equal to the height.
   */
  private Bitmap getCircledBitmap(final Bitmap bitmap) {
    final Bitmap circledBitmap;
    circledBitmap = Bitmap.createBitmap(bitmap.getWidth(),
                                        bitmap.getHeight(),
                                        Bitmap.Config.ARGB_8888);

    final Canvas canvas = new Canvas(circledBitmap);
    final Paint paint = new Paint();
    final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

    paint.setAntiAlias(true);
    // Clears the new bitmap to fully transparent before the mask is drawn.
    canvas.drawARGB(0, 0, 0, 0);
    paint.setColor(0xFFFFFFFF);

    canvas.drawCircle((float) (bitmap.getWidth() / 2.0),
                      (float) (bitmap.getHeight() / 2.0),
                      (float) (bitmap.getWidth() / 2.0),
                      paint);

    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    canvas.drawBitmap(bitmap, rect, rect, paint);

    return circledBitmap;
  }

  /**
   * Every time data on this page changes the OK button settings should be
   *   updated. The OK button is active in case the mandatory name field is set.
   */
  private void onDataChanged() {
    if (binding == null) return;

    // Either name is enough; only both being empty disables OK.
    final boolean isValid = ((binding.firstname.getText().length() > 0) ||
                             (binding.lastname.getText().length() > 0));

    if (isValid) {
      binding.okBtn.setEnabled(true);
      binding.okBtn.setBackgroundColor(ContextCompat.getColor(this, R.color.header_black));
      binding.okBtn.setText(android.R.string.ok);
    } else {
      binding.okBtn.setEnabled(false);
      binding.okBtn.setBackgroundColor(ContextCompat.getColor(this, R.color.header_red));
      binding.okBtn.setText(R.string.need_name);
    }
  }

  /**
   * Does nothing without a picked URI, for example when the chooser returned no data.
   */
  private void startCropImageActivity() {
    if (cropImageUri == null) {
      return;
    }

    final CropImageOptions options = new CropImageOptions();
    options.cropShape = CropImageView.CropShape.OVAL;
    options.guidelines = CropImageView.Guidelines.ON;
    options.aspectRatioX = 1;
    options.aspectRatioY = 1;
    options.fixAspectRatio = true;
    options.activityTitle = "Crop image";
    // The cropped file goes to the cache location above; when that is null, no path is given.
    options.customOutputUri = getCaptureImageOutputUri();
    // 203 is the request code handled in onActivityResult().
    startActivityForResult(new CropImageContract().createIntent(this, new CropImageContractOptions(cropImageUri, options)), 203);
  }

  /**
   * The storage permission is needed only while it is missing and the picked image can't be read
   * without it.
   */
  private boolean isReadPermissionRequired(final Uri uri) {
    // When the permission is already granted no request is needed. Otherwise the URI is probed: if
    // it opens, reading works without the permission.
    if (uri == null ||
        ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
      return false;
    }
    try (InputStream ignored = getContentResolver().openInputStream(uri)) {
      return false;
    } catch (IOException | SecurityException e) {
      return true;
    }
  }

  @Override
  protected void onActivityResult(final int requestCode,
                                  final int resultCode,
                                  final Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    switch (requestCode) {
      case 200: {
        // handle chooser result
        if (resultCode != Activity.RESULT_OK) {
          Toast.makeText(this, "Pick image chooser failed", Toast.LENGTH_LONG).show();
          return;
        }

        // Null data leaves cropImageUri null. isReadPermissionRequired then returns false, and
        // startCropImageActivity returns at once.
        cropImageUri = (data == null) ? null : data.getData();

        if (isReadPermissionRequired(cropImageUri)) {
          // request permissions and handle the result in onRequestPermissionsResult()
          ActivityCompat.requestPermissions(this,
                                            new String[] {Manifest.permission.READ_EXTERNAL_STORAGE},
                                            201);
        } else {
          // no permissions required or already granted, can start crop image activity
          startCropImageActivity();
        }
        break;
      }
      case 203: {
        // handle crop result
        if (resultCode != Activity.RESULT_OK) {
          Toast.makeText(this, "Crop image failed", Toast.LENGTH_LONG).show();
          return;
        }

        // Turns the returned intent into the crop library's result.
        final CropImageView.CropResult result = new CropImageContract().parseResult(resultCode, data);

        if (result == null)  {
          Toast.makeText(this, "Crop image failed 2", Toast.LENGTH_LONG).show();
          return;
        }

        final Uri uri = result.getUriContent();

        if (uri == null) {
          Toast.makeText(this, "Crop image failed 3", Toast.LENGTH_LONG).show();
          return;
        }

        final Bitmap newBmp;
        try {
          final InputStream inputStream = getContentResolver().openInputStream(uri);
          Objects.requireNonNull(inputStream);
          newBmp = BitmapFactory.decodeStream(inputStream);
          inputStream.close();

          Objects.requireNonNull(archer);
          archer.setPicture(getCircledBitmap(newBmp));

        } catch (IOException e) {
          e.printStackTrace();
          return;
        }

        // Refreshes the image view with the new picture. It also rewrites the text fields from the
        // archer, which is why onClickPictureBtn saves them first.
        fillArcherData();
        break;
      }
      default:
    }     // end switch (requestCode)
  }

  @Override
  public void afterTextChanged(final Editable s) {
    onDataChanged();
  }

  @Override
  public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
  }

  @Override
  public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
  }

  /**
   * Copies the form into the archer before storing. A null archer or helper throws instead of
   * storing nothing.
   */
  public void onClickOkBtn() {
    Objects.requireNonNull(archer);
    Objects.requireNonNull(dbHelper);

    getArcherData();
    archer.dbStore(dbHelper);
    finish();
  }

  /**
   * Opens a chooser over the gallery images. Its result arrives in onActivityResult under request
   * code 200.
   */
  public void onClickPictureBtn() {
    // Keeps what was typed: fillArcherData() refills the fields from the archer on return.
    getArcherData();
    final Intent getImageChooser = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    startActivityForResult(Intent.createChooser(getImageChooser, getResources().getString(R.string.title_photo)), 200);
  }

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    binding = ArcherActivityBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());

    dbHelper = DbHelper.getInstance(this);
    // Loaded once. The form is filled later in onResume, after the spinner adapter exists, so
    // setSelection applies to a populated spinner.
    archer = dbHelper.getArcher();

    // Only the name fields are watched, because only they decide the OK state. setText in
    // fillArcherData also fires afterTextChanged, which sets the initial button state.
    binding.firstname.addTextChangedListener(this);
    binding.lastname.addTextChangedListener(this);
    binding.okBtn.setOnClickListener(view -> onClickOkBtn());
    binding.picture.setOnClickListener(view -> onClickPictureBtn());

    ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                                                      R.layout.my_simple_spinner_item,
                                                      getResources().getStringArray(R.array.sex));
    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    binding.sexSpinner.setAdapter(adapter);
  }

  @Override
  public boolean onCreateOptionsMenu(final Menu menu) {
    MenuInflater inflater = getMenuInflater();
    inflater.inflate(R.menu.help_optionsmenu, menu);

    return true;
  }

  @Override
  public boolean onOptionsItemSelected(final MenuItem item) {
    if (item.getItemId() == R.id.menu_help) {
      HelpDialog.showWebHelp(this, "archer");
      return true;
    }

    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onRequestPermissionsResult(final int requestCode,
                                         final String[] permissions,
                                         final int[] grantResults) {
    // 201 matches the permission request in onActivityResult. If it is denied nothing happens and
    // the picture stays unchanged.
    if (requestCode == 201) {
      if ((grantResults.length > 0) &&
          (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
        startCropImageActivity();
      }
    } else {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Runs on every return to the screen, including after the chooser and crop results, which
    // arrive before onResume.
    fillArcherData();
  }
}
