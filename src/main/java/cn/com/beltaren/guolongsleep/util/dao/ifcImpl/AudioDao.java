package cn.com.beltaren.guolongsleep.util.dao.ifcImpl;

import android.content.Context;
import android.database.Cursor;

import cn.com.beltaren.guolongsleep.util.dbhelp.DBHelper;
import cn.com.beltaren.guolongsleep.util.model.Song;

/**
 * Songs of one audio table of Audio4.db (audio_new: the local and member audios), looked up and
 * removed by the server's audio id.
 */
public class AudioDao {

	private Context context;
	private String tableName;

	public AudioDao(Context context, String tableName) {
		this.context = context;
		this.tableName = tableName;
	}

	/**
	 * The stored song with this audio id; a blank Song (no path, status 0) when none is stored.
	 */
	public Song getAudio(String audioId) {
		Song song = new Song();
		DBHelper dbHelper = new DBHelper(context);
		// Only the first row with this audio id is read; any further rows with the same id are
		// ignored.
		Cursor c = dbHelper.queryByColumnValue(tableName, null, "audioId", audioId);
		try {
			if (c != null && c.moveToFirst()) {
				// getColumnIndexOrThrow throws when a column is missing; the finally block still
				// closes the cursor and then the helper.
				song.setId(c.getInt(c.getColumnIndexOrThrow("id")));
				song.setAudioId(c.getInt(c.getColumnIndexOrThrow("audioId")));
				song.setMemberid(c.getString(c.getColumnIndexOrThrow("memberId")));
				song.setName(c.getString(c.getColumnIndexOrThrow("name")));
				song.setType(c.getInt(c.getColumnIndexOrThrow("type")));
				song.setUrl(c.getString(c.getColumnIndexOrThrow("url")));
				song.setStatus(c.getInt(c.getColumnIndexOrThrow("status")));
				song.setPath(c.getString(c.getColumnIndexOrThrow("path")));
				song.setLocalId(c.getString(c.getColumnIndexOrThrow("localId")));
			}
		} finally {
			if (c != null) {
				c.close();
			}
			dbHelper.close();
		}
		return song;
	}

	/**
	 * A new helper for each call, closed as soon as the delete returns.
	 */
	public void deleteAudio(int audioId) {
		DBHelper dbHelper = new DBHelper(context);
		dbHelper.deleteByAudioId(tableName, audioId);
		dbHelper.close();
	}
}
