/*
 * Returns the tapped mix entry to whoever opened the selection screen, then closes that screen. A
 * non-null item at the tapped index goes back as the serializable "SoundFile" extra. A null entry
 * sends only the index as the string "SoundName" extra, so the caller has to check both keys.
 */
package cn.com.beltaren.guolongsleep.community;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.com.beltaren.guolongsleep.community.util.TimeLogger;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 类描述：自定义Item点击监听器
 */
class MixItemClickListener implements AdapterView.OnItemClickListener {
	final SelectMixActivity activity;

	MixItemClickListener(SelectMixActivity activity) {
		this.activity = activity;
	}

	/**
	 * Item点击回调
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		TimeLogger.parseTime(simpleDateFormat.format(date));
		TimeLogger.formatTime(simpleDateFormat.format(date),
				"yyyy年MM月");
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		if (activity.selectItems.get(which) != null) {
			// The cast requires the stored item to implement Serializable.
			bundle.putSerializable("SoundFile", (Serializable) activity.selectItems.get(which));
			intent.putExtras(bundle);
		} else {
			// For example, a null entry at index 3 returns "SoundName" = "3".
			intent.putExtra("SoundName", "" + which);
		}
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
		activity.animType = 2;
	}
}
