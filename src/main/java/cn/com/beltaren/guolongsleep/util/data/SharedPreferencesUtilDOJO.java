package cn.com.beltaren.guolongsleep.util.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Keeps whole objects (forum info, cached thread lists) in the preferences, as JSON, by key.
 */
public class SharedPreferencesUtilDOJO {

	private static final String PREFS_NAME = "object_cache";

	private SharedPreferences preferences;
	private Gson gson = new Gson();

	public SharedPreferencesUtilDOJO(Context context) {
		preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public void saveObject(String key, Object object) {
		// commit writes to disk before returning and blocks the caller. A later save under the
		// same key replaces the JSON.
		preferences.edit().putString(key, gson.toJson(object)).commit();
	}

	/** The object saved under the key, or null when none is. */
	public <T> T getObject(String key, Class<T> type) {
		String json = preferences.getString(key, null);
		// type must be the class that was saved; Gson fills fields by name.
		return json == null ? null : gson.fromJson(json, type);
	}
}
