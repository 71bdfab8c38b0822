package cn.com.beltaren.guolongsleep.util.common;

import java.io.File;

/**
 * Tells picture files apart by their name's extension.
 */
public class FileTypeUtil {

	/** Whether the file's extension (any case) is one of the given ones. */
	public static boolean isAllowedType(String[] extensions, File file) {
		String name = file.getName();
		// A name without a dot becomes its own extension, and "a.tar.gz" gives "gz". List entries
		// must be lower case to match.
		String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
		for (String allowed : extensions) {
			if (allowed.equals(extension)) {
				return true;
			}
		}
		return false;
	}
}
