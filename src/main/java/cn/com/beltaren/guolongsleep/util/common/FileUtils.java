package cn.com.beltaren.guolongsleep.util.common;

import java.io.File;
import java.io.IOException;

/**
 * 
 *         文件工具类
 */
public class FileUtils {
	/**
	 * 重命名文件
	 * @param path
	 * @param oldName
	 * @param newName
	 * @throws IOException
	 */
	public static void renameFile(File path,String oldName,String newName) throws IOException{
		// A missing source is first created as an empty file, so the rename always has something
		// to move. The boolean result of renameTo is ignored, so a failed rename does not raise an
		// error.
		File file=new File(path+File.separator+oldName);
		if(!file.exists()){
			file.createNewFile();
		}
		file.renameTo(new File(path+File.separator+newName));
	}
}
