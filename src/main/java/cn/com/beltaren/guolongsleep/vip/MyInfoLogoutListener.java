/*
 * Logout confirmation handler. After closing the dialog it deletes the local mix and featured
 * audio tables, stops any downloads and playback, and resets stored settings and the session. It
 * then deletes the saved family records, points the audio directory at ImageUtil.userHeadDir and
 * closes the screen.
 */
package cn.com.beltaren.guolongsleep.vip;

import android.content.DialogInterface;

import cn.com.beltaren.guolongsleep.login.dao.FamilyIfcImpl;
import cn.com.beltaren.guolongsleep.main.common.AudioState;
import cn.com.beltaren.guolongsleep.main.util.downMusic.MyAudioDownService;
import cn.com.beltaren.guolongsleep.util.common.ImageUtil;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.dbhelp.DBHelper;

class MyInfoLogoutListener
    implements DialogInterface.OnClickListener
{

	final MyInfoActivity activity;
	
	MyInfoLogoutListener(MyInfoActivity activity)
	{
		this.activity = activity;
	}
	
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        DBHelper dbh = new DBHelper(activity.context);
        dbh.deleteAllRows("mix_audio_sync");
        dbh.deleteAllRows("mix_custom");
        dbh.deleteAllRows("mix_audio_custom");
        dbh.deleteAllRows("mix_audio_sync");
        dbh.deleteAllRows("audio_featured");
        // The database helper is closed as soon as the table deletes finish, before the other
        // cleanup steps.
        dbh.close();
        MyAudioDownService service = AudioState.downService;
        // AudioState.downService is shared static state that can be null; stopAll runs only when
        // it is set.
        if (service != null)
        {
        	service.stopAll();
        }
        activity.stopPlaybackForLogout();
        AppPreferences.resetAllSettings(activity.context);
        activity.config.resetSession();
        new FamilyIfcImpl(activity.context).clearFamilies();
        AudioState.setDirectory(ImageUtil.userHeadDir);
        // finish comes last, after every step that uses activity.context or activity.config.
        activity.finish();
    }
}
