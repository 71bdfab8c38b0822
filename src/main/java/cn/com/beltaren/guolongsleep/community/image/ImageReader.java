package cn.com.beltaren.guolongsleep.community.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;

/**
 * Reads a large picture scaled down: the callers pick a higher level for a bigger file, and the
 * level is the sample size (a level of 4 reads every fourth pixel of each row and column).
 */
public class ImageReader {

	public static Bitmap read(FileInputStream in, int level) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// A level below 1 becomes 1 (full size). BitmapFactory rounds other values down to a power
		// of two.
		options.inSampleSize = Math.max(1, level);
		return BitmapFactory.decodeStream(in, null, options);
	}
}
