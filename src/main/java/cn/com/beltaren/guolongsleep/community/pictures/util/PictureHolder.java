package cn.com.beltaren.guolongsleep.community.pictures.util;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures picked in AlbumActivity for the post or comment being written (at most nine). The
 * screens that send them read this list and empty it when they close.
 */
public class PictureHolder {

	public static final int MAX_PICTURES = 9;

	/**
	 * A shared static list: AlbumActivity appends, and GalleryActivity reads by index, so list
	 * order is pick order.
	 */
	public static List<PictureItem> pictures = new ArrayList<PictureItem>();

	/** How many of the pictures the post's grid has counted so far (PictureCounterRunnable). */
	public static int pictureIndex = 0;
}
