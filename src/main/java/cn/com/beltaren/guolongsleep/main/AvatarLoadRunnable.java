/*
 * Downloads one family member's avatar image from the base URL and stores the bitmap both on the
 * activity and in the shared AudioState field. On success it posts message 5556 to the activity's
 * handler, which reloads the family list and refreshes the user info.
 */
package cn.com.beltaren.guolongsleep.main;

import android.util.Log;

import cn.com.beltaren.guolongsleep.main.common.AudioState;
import cn.com.beltaren.guolongsleep.util.common.PhotoDownloader;
import cn.com.beltaren.guolongsleep.util.model.FamilyMember;
import cn.com.beltaren.guolongsleep.util.server.JsonResponseParser;

class AvatarLoadRunnable implements Runnable
{
    final NewMainActivity activity;
    final FamilyMember avatarInfo;

    AvatarLoadRunnable(final NewMainActivity activity, final FamilyMember avatarInfo) {
        this.activity = activity;
        this.avatarInfo = avatarInfo;
    }

    @Override
    public void run() {
        // A null member skips everything, so neither bitmap field is touched and no message is
        // posted.
        if (this.avatarInfo != null) {
            this.activity.avatarBitmap = new PhotoDownloader().download(cn.com.beltaren.guolongsleep.util.HeadsetState.baseUrl, this.avatarInfo.getAvatar());
            // The shared field is set even when the download returns null, so a failed download
            // clears any earlier shared avatar.
            AudioState.avatarBitmap = this.activity.avatarBitmap;
            if (this.activity.avatarBitmap != null) {
                Log.v("loadAva", "hhh");
                JsonResponseParser.postResult(this.activity.handler, 5556, null);
            }
            else {
                Log.v("loadAva", "xxx");
            }
        }
    }
}
