/*
 * Shows a live back-camera preview with a white crosshair over it, and reads the device
 * orientation to display the pitch as flat, uphill or downhill. The pitch comes from the
 * rotation-vector sensor, or from the accelerometer plus magnetometer when that sensor is absent.
 * onCreate picks the sensors and hooks up the preview surface and layout listeners; onResume
 * registers the sensor listeners, draws the overlay and attaches the camera, and onPause undoes
 * all three. The camera attaches only once a surface holder exists and camera permission is
 * granted, so the surface callbacks and the permission result each retry attachCamera.
 * onSensorChanged keeps the latest pitch in a field, and the measure button returns it as the
 * activity result before finishing.
 */
package com.caldatro.artemislite.sightsetting;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.databinding.AngledetectorActivityBinding;
import com.caldatro.artemislite.helper.MyAppCompatActivity;

import java.io.IOException;

import util.Preconditions;

/**
 * This class detects whether the device is aligned horizontal and if not it returns what angle from the horizontal the
 * device is aligned with
 *
 * The angle returned is in degrees and
 *    > 0 means looking up
 *    < 0 means looking down
 *
 * Although it looks like a regular camera app, the output from the camera is not used at all and there is no regular
 * camera functionality like e.g. pause the video or take a picture.
 *
 */
public class AngleDetectionActivity
	extends MyAppCompatActivity
	implements SurfaceHolder.Callback, View.OnLayoutChangeListener, SensorEventListener {

	/**
	 * Intent extra key under which setMeasurement returns the pitch, in whole degrees, with
	 * RESULT_OK.
	 */
	public static final String MEASURED_ANGLE_IN_DEG = "measured_angle_in_deg";


	private static final String TAG = AngleDetectionActivity.class.getSimpleName();

	private static final boolean LOCAL_LOGV = false;


	/**
	 * Maximum deviation in degrees from perfect vertical for the device to still be called vertical
	 */
	private static final int MAX_DEV_FROM_VERTICAL_ANGLE = 15;


	/**
	 * Permission request code
	 */
	static final int REQPERM_CAMERA = 1;


	/**
	 * Set in onCreate; onSensorChanged, drawOverlay and onPause check it for null before touching
	 * views.
	 */
	private AngledetectorActivityBinding binding;

	private SensorManager sensorManager;

	/**
	 * The open camera, or null when detached; attachCamera relies on non-null to avoid opening it
	 * twice.
	 */
	private Camera camera;

	/**
	 * Set in surfaceCreated and cleared in surfaceDestroyed; attachCamera does nothing while it is
	 * null.
	 */
	private SurfaceHolder surfaceHolder;

	/**
	 * Crosshair bitmap sized to the preview view; recycled before each redraw and in onPause.
	 */
	private Bitmap overlayBitmap;

	/**
	 * Rotation Matrix sensor
	 */
	private Sensor rotationSensor = null;

	/**
	 * Acceleration sensor, backup for Rotation sensor
	 */
	private Sensor acceleroMeter = null;

	/**
	 * Magnetic Field sensor, backup for Rotation sensor
	 */
	private Sensor magneticField = null;

	/**
	 * Matrix to hold intermediate data
	 */
	private final float[] matrix = new float[9];

	/**
	 * Azimuth, pitch and roll as radians (internal)
	 */
	private final float[] orientation = new float[3];

	/**
	 * Accelerometer components (sensor data)
	 */
	private float[] gravity = new float[3];

	/**
	 * Geomagnetic field components (sensor data)
	 */
	private float[] geomagnetic = new float[3];

	/**
	 * Pitch in degrees (internal)
	 */
	private int pitch;


	/**
	 * Configured in onCreate as a white 3px stroke with no fill, so the circle is drawn as an
	 * outline.
	 */
	private final Paint crossPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/**
	 * Whether the camera permission has already been requested by this activity instance
	 */
	private boolean cameraPermissionRequested = false;


	/**
	 * Starts the preview only when a surface exists and no camera is open, so the repeated calls
	 * from onResume, surfaceChanged and the permission result cannot open the camera twice.
	 */
	private void attachCamera() {
		if (surfaceHolder == null || camera != null) {
			return;
		}

		// Permission is requested at most once per activity instance, so a denial does not trigger
		// endless prompts; on a grant, onRequestPermissionsResult calls back into this method.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			if (!cameraPermissionRequested) {
				cameraPermissionRequested = true;
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQPERM_CAMERA);
			}
			return;
		}

		// Camera.open() with no argument opens the first back-facing camera and returns null when
		// the device has none.
		camera = Camera.open();
		if (camera==null) {
			Toast.makeText(this,"Sorry, device has no back facing camera!", Toast.LENGTH_LONG).show();
			return;
		}

		try {
			camera.setDisplayOrientation(90); // Rotate Screen 90 degrees clockwise.
			camera.setPreviewDisplay(surfaceHolder);
			camera.startPreview();
		} catch (IOException ioe) {
			Log.d(TAG,"Error setting camera preview: " + ioe.getMessage());
		}
	}


	/**
	 * Stops and releases the camera, swallowing any exception, so teardown from onPause or the
	 * surface callbacks always ends with the field cleared.
	 */
	private void detachCamera() {
		if (camera == null) {
			return;
		}
		try {
			camera.stopPreview();
			camera.release();
		} catch (Exception e) {
			//nothing
		}
		// Clearing the field lets the next attachCamera open the camera again.
		camera = null;
	}


	/**
	 * Draws a circle of radius width/8 at the centre, plus four ticks from the circle out to twice
	 * that radius, into a fresh bitmap shown on the overlay view. For an 800x1200 preview the
	 * centre is (400,600) and r=100, so the top tick runs from y=400 to y=500.
	 */
	private void drawOverlay(int width, int height) {
		if (binding == null) {
			return;
		}


		// The previous bitmap is recycled before being replaced, so redraws after size changes do
		// not keep older bitmaps alive.
		if (overlayBitmap != null) {
			overlayBitmap.recycle();
		}

		overlayBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		final Canvas c = new Canvas(overlayBitmap);

		final float cx = ((float) width) / 2;
		final float cy = ((float) height) / 2;
		final float r = ((float) width) / 8;

		c.drawCircle(cx, cy,  r, crossPaint);

		final float l = r * 2;
		c.drawLine(cx, cy-l, cx, cy-r, crossPaint);
		c.drawLine(cx, cy+r, cx, cy+l, crossPaint);
		c.drawLine(cx-l, cy, cx-r, cy, crossPaint);
		c.drawLine(cx+r, cy, cx+l, cy, crossPaint);

		binding.overlay.setImageBitmap(overlayBitmap);
	}


	/**
	 * Checks whether the device supports camera and sensors with compass
	 * @param context Context
	 * @return boolean
	 */
    @SuppressLint("UnsupportedChromeOsCameraSystemFeature")
    public static boolean isAngleDetectionSupported(Context context) {
		// True only if camera, accelerometer and compass features are all reported; the
		// rotation-vector sensor that onCreate prefers is not checked here.
		return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)
			&& context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER)
			&& context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS);
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		binding = AngledetectorActivityBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		// Keeps the screen on while the user holds the device aimed.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// A missing camera, a missing sensor manager, or neither sensor source available ends the
		// activity with a toast, so past these checks onResume can count on a usable sensor setup.
		if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
			Toast.makeText(this, "Sorry, your phone does not have a camera!", Toast.LENGTH_LONG).show();
			finish();
			return;
		}

		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		if (sensorManager == null) {
			Toast.makeText(this, "Sorry, your phone does not have a sensor manager!", Toast.LENGTH_LONG).show();
			finish();
			return;
		}

		// Surface callbacks drive camera attach and detach, and layout changes redraw the overlay
		// at the preview's size.
		binding.preview.getHolder().addCallback(this);
		binding.preview.addOnLayoutChangeListener(this);

		// The accelerometer and magnetometer are looked up only when the rotation-vector sensor is
		// missing; onResume registers one set or the other depending on whether rotationSensor is
		// null.
		rotationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
		if (rotationSensor == null) {
			acceleroMeter = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			magneticField = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
			if (acceleroMeter == null || magneticField == null) {
				Toast.makeText(this, "No ROT sensor and no fallback ACCEL and MAGN sensor available", Toast.LENGTH_LONG).show();
				finish();
				return;
			}
		}

		crossPaint.setColor(Color.WHITE);
		crossPaint.setStrokeWidth(3);
		crossPaint.setStyle(Paint.Style.STROKE);

		binding.measure.setOnClickListener((v) -> onMeasureBtnClick());
	}


	@Override
	public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		// Math.abs makes the size independent of argument order, and the overlay is drawn only
		// once both sides are positive.
		final int w = Math.abs(right - left);
		final int h = Math.abs(top - bottom);

		if ( (w>0) && (h>0) ) { // find a valid size
			drawOverlay(w, h);
		}
	}



	/**
	 * The button is disabled beyond ±60 degrees by onSensorChanged, so only pitches within that
	 * range are returned.
	 */
	public void onMeasureBtnClick() {
		setMeasurement();
		finish();
	}


	@Override
	public void onPause() {
		// Undoes what onResume set up, in the same groups: the layout listener, the sensor
		// listeners, the camera and the overlay bitmap.
		super.onPause();

		if (binding != null) {
			binding.preview.removeOnLayoutChangeListener(this);
		}

		if (sensorManager!=null) {
			sensorManager.unregisterListener(this);
		}

		detachCamera();

		// The view is cleared before the bitmap is recycled, so it never draws a recycled bitmap.
		if (overlayBitmap!=null) {
			if (binding != null) {
				binding.overlay.setImageBitmap(null);
			}
			overlayBitmap.recycle();
			overlayBitmap = null;
		}
	}


	@Override
	public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
		switch (requestCode) {
			case REQPERM_CAMERA:
				// An empty grantResults array means the request was interrupted; the camera then
				// stays detached until a later attachCamera call.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					attachCamera();
				}
				return;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}


	@Override
	public void onResume() {
		super.onResume();

		// These checks restate the sensor setup that onCreate guarantees before any listener is
		// registered.
		Preconditions.checkNotNull(sensorManager);

		Preconditions.checkState((rotationSensor!=null)
			|| ((acceleroMeter!=null) && (magneticField!=null)));

		if (rotationSensor!=null) {
			// Enable sensor
			sensorManager.registerListener(this, rotationSensor, SensorManager.SENSOR_DELAY_NORMAL);
		} else {
			// Enable sensor manual
			sensorManager.registerListener(this, acceleroMeter, SensorManager.SENSOR_DELAY_NORMAL);
			sensorManager.registerListener(this, magneticField, SensorManager.SENSOR_DELAY_NORMAL);
		}

		// Removing before adding leaves exactly one registration, even though onCreate also adds
		// this listener.
		binding.preview.removeOnLayoutChangeListener(this);
		binding.preview.addOnLayoutChangeListener(this);
		// Draws right away when the preview already has a size, since no layout change may follow
		// a resume.
		if (binding.preview.getWidth() > 0 && binding.preview.getHeight() > 0) {
			drawOverlay(binding.preview.getWidth(), binding.preview.getHeight());
		}

		// Does nothing if the surface is not created yet; surfaceChanged attaches the camera once
		// it is.
		attachCamera();
	}



	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}



	/**
	 * Remapping with AXIS_X and AXIS_Z makes the pitch describe where the back camera points while
	 * the device is held upright, not the tilt of a device lying flat.
	 */
	@Override
	public void onSensorChanged(SensorEvent event) {
		if (binding == null) {
			return;
		}

		// Stays false unless an orientation was computed from this event, in which case the UI is
		// left unchanged.
		boolean validOrientationRead = false;

		// Check for using rotation matrix sensor
		if (event.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR) {
			// Calculate the rotation matrix
			SensorManager.getRotationMatrixFromVector(matrix, event.values);

			// Remap co-ordinates
			SensorManager.remapCoordinateSystem(matrix, SensorManager.AXIS_X, SensorManager.AXIS_Z, matrix);

			// Get azimuth, pitch and roll in radians
			SensorManager.getOrientation(matrix, orientation);

			validOrientationRead = true;

		} else {

			// Each event updates only its own reading; the orientation is recomputed from the
			// latest pair.
			if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER)
				gravity = event.values;

			if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD)
				geomagnetic = event.values;

			// getRotationMatrix returns false when the readings cannot give a rotation, for
			// example in free fall, and no orientation is derived then.
			if ((gravity != null) && (geomagnetic != null)) {
				float[] rotationMatrix = new float[9];
				float[] inclinationMatrix = new float[9];

				validOrientationRead = SensorManager.getRotationMatrix(rotationMatrix, inclinationMatrix, gravity,
					geomagnetic);

				if (validOrientationRead) {
					SensorManager.remapCoordinateSystem(rotationMatrix, SensorManager.AXIS_X, SensorManager.AXIS_Z,
						rotationMatrix);
					SensorManager.getOrientation(rotationMatrix, orientation);
				}
			}
		}

		// Negating makes positive mean looking up. Example: orientation[1] = -0.35 rad gives about
		// -20°, so pitch = 20, shown as uphill.
		if (validOrientationRead) {
			// The azimuth is not used

			pitch = -(int) Math.toDegrees(orientation[1]);

			// Roll in degrees, measured from the vertical position of the device
			final int roll;
			// When looking down, the roll is mirrored around 180. Example: pitch -10 with a raw
			// roll of -175° gives 180 - 175 = 5.
			if (pitch<0) {
				roll = 180 - Math.abs((int) Math.toDegrees(orientation[2]));
			}
			else {
				roll = Math.abs((int) Math.toDegrees(orientation[2]));
			}

			// Dead band: readings from -4 to 4 count as flat, so 4 becomes 0 while 5 stays 5.
			if ((pitch > -5) && (pitch < 5)) {
				pitch = 0;
			}

			if (pitch == 0) {
				binding.pitch.setText(getResources().getString(R.string.flat));
			} else {
				if (pitch > 0) {
					binding.pitch.setText(getResources().getString(R.string.shooting_angle,
						pitch, getResources().getString(R.string.uphill)));
				} else {
					binding.pitch.setText(getResources().getString(R.string.shooting_angle,
						-pitch, getResources().getString(R.string.downhill)));
				}
			}

			// Beyond 60 degrees either way, the button turns red and is disabled, so no steeper
			// angle can be returned.
			if ((pitch > 60) || (pitch < -60) ) {
				binding.measure.setBackgroundColor(ContextCompat.getColor(this, R.color.color_nock_red));
				binding.measure.setTextColor(ContextCompat.getColor(this, R.color.color_nock_red_text));
				binding.measure.setEnabled(false);
			} else {
				binding.measure.setBackgroundColor(ContextCompat.getColor(this, R.color.color_nock_light_green));
				binding.measure.setTextColor(ContextCompat.getColor(this, R.color.color_nock_white));
				binding.measure.setEnabled(true);
			}

			// The tilt warning appears only when the device is not flat and the roll exceeds 15
			// degrees.
			if (pitch != 0 && roll > MAX_DEV_FROM_VERTICAL_ANGLE) {
				binding.verticalwarning.setVisibility(View.VISIBLE);
			} else {
				binding.verticalwarning.setVisibility(View.GONE);
			}
		}
	}



	/**
	 * Reattaches the camera on every surface change; because this follows surfaceCreated, it is
	 * where the camera usually first opens.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
		detachCamera();
		attachCamera();
	}



	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder) {
		this.surfaceHolder = surfaceHolder;
	}



	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
		// The preview is stopped before the holder is dropped, because the surface is about to go
		// away.
		detachCamera();
		this.surfaceHolder = null;
	}


	/**
	 * Returns the last pitch from onSensorChanged, which is 0 if no reading has arrived yet.
	 */
	private void setMeasurement() {
		setResult(RESULT_OK, new Intent().putExtra(MEASURED_ANGLE_IN_DEG, pitch));
	}

}
