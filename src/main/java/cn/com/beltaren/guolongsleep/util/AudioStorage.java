/*
 * Provides static helpers around one fixed audio directory on external storage. They count the
 * directory's entries, check that a named file in it exists and passes AudioFileChecker, report
 * whether external storage is mounted, test a path for existence and classify a progress value.
 * countAudioFiles also leaves its listing in the shared audioFiles array.
 */
package cn.com.beltaren.guolongsleep.util;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;

public class AudioStorage {
    /**
     * 音频文件放置的目录
     */
    public static String audioDir = "";

    static{
        // Built once when the class loads. The trailing slash lets isAudioFileReady append a bare
        // file name.
        audioDir = Environment.getExternalStorageDirectory() + "/omesoft/zzzsleep/Audio/";
    }
    public static File[] audioFiles;

    public static int countAudioFiles() {
        File file = new File(audioDir);
        Log.v("", "SD_PATH=" + audioDir);
        Log.v("", "file=" + file.toString());
        // mkdirs creates the directory if it is missing, so a fresh directory normally exists
        // afterwards and counts 0 entries.
        file.mkdirs();
        if (file.exists()) {

            // listFiles returns every entry, subdirectories included, and the array stays in the
            // public static field for later reads.
            audioFiles = file.listFiles();

            for (int i = 0; i < audioFiles.length; i++) {
                Log.v("", "currentFiles=" + audioFiles[i].getName());
                Log.v("", "currentFiles=" + audioFiles[i].getName());
            }
            Log.v("", "currentFiles=" + audioFiles.length);
            return audioFiles.length;
        } else {
            return 0;
        }
    }

    /**
     * 判断SD卡是否被挂载
     */
    public static boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }


    /**
     * 判断某个音频文件是否存在
     */
    public static boolean isAudioFileReady(Context context, String name) {
        File file = new File(audioDir + name);
        // The mount check comes before the existence and type checks. Any failed step returns
        // false.
        if (isSdCardMounted()) {

            if (file.exists()) {

                Log.v("MediaFile", "\u6709\u6587\u4ef6");
                if(AudioFileChecker.isAudioFile(file.getAbsolutePath()))
                {
                    Log.v("MediaFile", "\u6587\u4ef6\u662f\u97f3\u9891");
                    return true;
                }
                else
                {
                    Log.v("MediaFile", "\u6587\u4ef6\u4e0d\u662f\u97f3\u9891");
                    return false;

                }
            } else {
                Log.v("MediaFile", "\u6ca1\u6709\u6587\u4ef6");
                return false;
            }
        } else {
            Log.v("MediaFile", "no sd !");
            return false;
        }
    }

    public static boolean fileExists(String filePath)
    {
        // A null path yields true, not false.
        if(filePath != null)
        {
            File file = new File(filePath);
            return file.exists();
        }
        else return true;
    }

    public static boolean isDownloadInProgress(int progress)
    {
        // True only for 0 to 98, so 99, 100 and negative values give false.
        if(progress >= 0 && progress < 99)
        {
            Log.v("isDownloadInProgress","isDownloadInProgress is true");
            return true;
        }
        else
        {
            Log.v("isDownloadInProgress","isDownloadInProgress is false");
            return false;
        }
    }
}
