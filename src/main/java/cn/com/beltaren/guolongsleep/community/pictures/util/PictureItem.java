package cn.com.beltaren.guolongsleep.community.pictures.util;

import android.graphics.Bitmap;

/**
 * One picked picture: the file it was read from (sent by UploadPhoto) and the bitmap shown in the
 * grids and previews.
 */
public class PictureItem {

	/**
	 * Path and bitmap are set separately; AlbumActivity stores a downscaled read, and path stays
	 * the source file.
	 */
	private String path;
	private Bitmap bitmap;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
