/*
 * Base class for replies that carry a camera name and a Base64-encoded image string, which
 * getBitmapImage decodes into an Android Bitmap on each call.
 */
package com.caldatro.artemislite.ryngdyng.message.response;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.google.gson.annotations.SerializedName;

public class ImageResponse extends Response {
	@SerializedName(value = "camera")
	private String camera;
	
	@SerializedName(value = "image")
	private String image;
	
	public Bitmap getBitmapImage() {
		if (image == null) {
			return null;
		}
		// DEFAULT flags accept standard Base64 with line breaks; malformed input makes
		// Base64.decode throw IllegalArgumentException.
		byte[] imageBytes = Base64.decode(image, Base64.DEFAULT);
		// BitmapFactory returns null when the bytes are not a decodable image.
		return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
	}
	
	public String getCamera() {
		return camera;
	}
}
