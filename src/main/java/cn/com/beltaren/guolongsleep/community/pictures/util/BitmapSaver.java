package cn.com.beltaren.guolongsleep.community.pictures.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves a photo as a JPEG named after the given name in the app's photo folder on external storage.
 */
public class BitmapSaver {

	public static File save(Bitmap bitmap, String name) {
		// Creates the folder path when missing; nothing changes when it already exists.
		File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/beltaren/guolongsleep/photo/");
		dir.mkdirs();
		// ".jpg" is appended to name; a second save under the same name overwrites the first.
		File file = new File(dir, name + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The file is returned whether or not the write succeeded.
		return file;
	}
}
