package cn.com.beltaren.guolongsleep.util.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * The avatar pictures: where they are kept, and taking or picking one (request codes 0 camera,
 * 1 album; BitmapUtil crops with 2).
 */
public class ImageUtil {

	private static final int PIC_FROM_CAMERA = 0;
	private static final int PIC_FROM_ALBUM = 1;

	/** Folder of the members' avatar pictures. */
	public static File userHeadDir = new File(Environment.getExternalStorageDirectory(),
			"beltaren/guolongsleep/user/head");

	/** Opens the album; the picked picture comes back with request code 1. */
	public static void startAlbumPick(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		activity.startActivityForResult(intent, PIC_FROM_ALBUM);
	}

	/**
	 * Opens the camera to take the picture into userHeadDir/fileName (request code 0); the old
	 * picture stays shown until the new one is loaded.
	 */
	public static void startCamera(Activity activity, String fileName, Bitmap current) {
		// The camera writes into this folder, so the folder must exist before the capture starts.
		userHeadDir.mkdirs();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// With EXTRA_OUTPUT set, the picture goes to this file rather than into the result intent.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(userHeadDir, fileName)));
		activity.startActivityForResult(intent, PIC_FROM_CAMERA);
	}

	/** The picture the album returned, or null for other results. */
	public static Uri getUriFromResult(int requestCode, int resultCode, Intent data) {
		// Camera and crop results also come here and get null; only the album's OK result carries
		// a picture Uri.
		if (requestCode == PIC_FROM_ALBUM && resultCode == Activity.RESULT_OK && data != null) {
			return data.getData();
		}
		return null;
	}

	/** The file path behind an album picture. */
	public static String getRealPathFromUri(Uri uri, Activity activity) {
		// A file Uri already holds the path; only other Uris are looked up in the media store.
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = activity.getContentResolver().query(uri,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		try {
			cursor.moveToFirst();
			// The path is read from the DATA column of the first row.
			return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
		} finally {
			cursor.close();
		}
	}

	/** The avatar picture saved as userHeadDir/fileName, or null when there is none. */
	public static Bitmap loadLocalBitmap(Context context, String fileName) {
		File file = new File(userHeadDir, fileName);
		// This decodes at full size, and decodeFile gives null for a file it can't decode.
		return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
	}
}
