package cn.com.beltaren.guolongsleep.community.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;

/**
 * JPEG bytes of a picture for UploadPhoto.
 */
public class ImageCompressor {

	public static final int QUALITY = 80;

	public static byte[] compress(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Quality is on a 0 to 100 scale; JPEG keeps no transparency.
		bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
		return out.toByteArray();
	}

	/** A small file is read at full size. */
	public static byte[] compress(FileInputStream in) {
		// Decoded at full size. Larger files go through ImageReader with a sample level.
		return compress(BitmapFactory.decodeStream(in));
	}
}
