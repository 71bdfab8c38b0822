package cn.com.beltaren.guolongsleep.util.common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Cropping, saving and loading the avatar pictures.
 */
public class BitmapUtil {

	/**
	 * ImageUtil uses request codes 0 and 1, so 2 keeps the crop result apart from theirs.
	 */
	private static final int PIC_FROM_CUTPHOTO = 2;
	/** Side of the cropped avatar in pixels. */
	private static final int CROP_SIZE = 300;

	/** Opens the system crop on the picture; the square result comes back with request code 2. */
	public static void cropImage(Uri uri, Activity activity) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", CROP_SIZE);
		intent.putExtra("outputY", CROP_SIZE);
		// This puts the cropped bitmap in the result extras under "data", which saveCropResult
		// reads.
		intent.putExtra("return-data", true);
		activity.startActivityForResult(intent, PIC_FROM_CUTPHOTO);
	}

	public static void cropImage(File file, Activity activity) {
		cropImage(Uri.fromFile(file), activity);
	}

	/**
	 * Writes the cropped picture of the crop result to path as JPEG, lowering the quality until it
	 * takes at most maxKb kilobytes (or the quality is down to 10); makes the folder of path.
	 */
	public static void saveCropResult(Intent data, int maxKb, String path) throws FileNotFoundException {
		// The crop result's extras must hold the bitmap under "data".
		Bitmap bitmap = data.getExtras().getParcelable("data");
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		int quality = 100;
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
		// Size is counted in whole kilobytes, so up to maxKb*1024+1023 bytes passes. For example,
		// maxKb 50 accepts 52,223 bytes. Quality steps 100, 90, and so on down to 10; at 10 the
		// result is written whatever its size.
		while (bytes.size() / 1024 > maxKb && quality > 10) {
			quality -= 10;
			bytes.reset();
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
		}
		// The folder is made first, since FileOutputStream fails on a missing folder.
		new File(path).getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(path);
		try {
			bytes.writeTo(out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** The power-of-two sample size that decodes the picture at path to about width x height. */
	public static int getSampleSize(String path, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Decoding bounds only reads the size without allocating pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sampleSize = 1;
		// This doubles while the halved picture still covers both target sides. For example,
		// 4000x3000 for a 1000x700 target gives 4: 1000x750 still covers it, but 500x375 doesn't.
		while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
			sampleSize *= 2;
		}
		return sampleSize;
	}

	public static Bitmap loadScaledBitmap(String path, int sampleSize) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(path, options);
	}
}
