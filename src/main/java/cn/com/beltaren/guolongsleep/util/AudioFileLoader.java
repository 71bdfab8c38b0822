/*
 * Queries the media store for external audio files within a fixed size range and turns each row
 * into a Song built from a Bundle of the projected columns. After each row it posts a progress
 * Message to the caller's Handler. Rows come back ordered by the DATA column, and the cursor is
 * closed once the loop ends.
 */
package cn.com.beltaren.guolongsleep.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore.Audio;
import android.util.Log;

import cn.com.beltaren.guolongsleep.util.model.Song;

import java.util.ArrayList;
import java.util.List;

public class AudioFileLoader {

    /**
     * The loop uses each column name as its Bundle key, so every Song receives keys equal to these
     * MediaStore column names.
     */
    public static final String[] projection = new String[]{
            Audio.Media.TITLE,
            Audio.Media.ARTIST,
            Audio.Media.ALBUM,
            Audio.Media.SIZE,
            Audio.Media.DATA};
    /**
     * This is an SQL WHERE clause that keeps files from 102400 bytes (100 KiB) to 5242880 bytes (5
     * MiB), both ends inclusive. It has no placeholders, so the query passes null selection
     * arguments.
     */
    public static final String audioSelection = " " + Audio.Media.SIZE + " >= 102400"
            + " and " + Audio.Media.SIZE + "<= 5242880";
    private long minSize = 500 * 1024;
    private long maxSize = 1024 * 1024 * 5;

    @SuppressLint("NewApi")
    public static List loadAudioFiles(Context context, Handler handler) {
        List songList = new ArrayList();
        long startTime = System.currentTimeMillis();
        Cursor cursor = context.getContentResolver().query(Audio.Media.EXTERNAL_CONTENT_URI,
                projection, audioSelection, null, Audio.Media.DATA);
        Log.e("kou", "数量1  " + cursor.getCount());
        // With zero rows, isAfterLast is true straight away, so the loop is skipped and an empty
        // list is returned.
        cursor.moveToFirst();

        int index = 0;

        while (!cursor.isAfterLast()) {

            Bundle song = new Bundle();

            index++;
            for (int i = 0; i < projection.length; i++) {
                String propertyName = projection[i];
                int pos = cursor.getColumnIndex(propertyName);

                // The column type selects the Bundle put method. Null and blob values fall to the
                // default case and are left out of the Bundle.
                int type = cursor.getType(pos);

                switch (type) {

                    case Cursor.FIELD_TYPE_INTEGER:
                        song.putInt(propertyName, cursor.getInt(pos));
                        break;

                    case Cursor.FIELD_TYPE_FLOAT:
                        song.putFloat(propertyName, cursor.getFloat(pos));
                        break;
                    case Cursor.FIELD_TYPE_STRING:
                        song.putString(propertyName, cursor.getString(pos));
                        break;

                    default:

                        break;
                }
            }

            songList.add(new Song(song));

            // report scan progress in percent, with the running count in arg1
            int progress = (int) (((float) index / (float) cursor.getCount()) * 100);
            // Worked example: after 3 of 12 rows, progress is (3/12)*100 = 25 and arg1 is 3. One
            // message with what = 8 is sent for every row.
            Message msg = new Message();
            msg.what = 8;
            msg.obj = progress;
            msg.arg1 = index;
            handler.sendMessage(msg);


            cursor.moveToNext();
        }
        Log.e("kou", "消耗 时间  " + (System.currentTimeMillis() - startTime));

        cursor.close();

        return songList;
    }
}
