package cn.com.beltaren.guolongsleep.main.common;

import android.graphics.Bitmap;

/**
 * Blurs the small copies of the cover pictures drawn behind the player and the mix detail.
 */
public class ImageBlurHelper {

	/**
	 * Returns the bitmap blurred over the given radius (three box-blur passes each way, close to a
	 * Gaussian). With canReuseInBitmap the pixels are written back into the given bitmap,
	 * otherwise into a copy.
	 */
	public static Bitmap blur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
		// With canReuseInBitmap on an immutable bitmap, a mutable ARGB_8888 copy is still made,
		// because setPixels needs a mutable bitmap.
		Bitmap bitmap = canReuseInBitmap && sentBitmap.isMutable() ? sentBitmap
				: sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
		// A radius below 1 returns the bitmap, or its copy, unblurred.
		if (radius < 1) {
			return bitmap;
		}
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] pix = new int[w * h];
		int[] tmp = new int[w * h];
		bitmap.getPixels(pix, 0, w, 0, 0, w, h);
		// Each pass blurs rows from pix into tmp, then columns from tmp back into pix, so the
		// result always ends in pix.
		for (int pass = 0; pass < 3; pass++) {
			boxBlur(pix, tmp, w, h, radius, 1, w);
			boxBlur(tmp, pix, h, w, radius, w, 1);
		}
		bitmap.setPixels(pix, 0, w, 0, 0, w, h);
		return bitmap;
	}

	/**
	 * One pass along lines of length len (step between pixels), lines count (step between lines
	 * lineStep), from src to dst.
	 */
	private static void boxBlur(int[] src, int[] dst, int len, int lines, int r, int step, int lineStep) {
		for (int line = 0; line < lines; line++) {
			int base = line * lineStep;
			for (int i = 0; i < len; i++) {
				int a = 0, red = 0, g = 0, b = 0, n = 0;
				// The window is clamped at the edges and n counts only the real pixels. With
				// radius 2, pixel 0 averages pixels 0–2 (n = 3). Work grows with w·h·radius.
				for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
					int c = src[base + k * step];
					// Unsigned shift, so an opaque alpha of 0xFF adds 255 and not a negative
					// value.
					a += c >>> 24;
					red += (c >> 16) & 0xff;
					g += (c >> 8) & 0xff;
					b += c & 0xff;
					n++;
				}
				dst[base + i * step] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | (b / n);
			}
		}
	}
}
