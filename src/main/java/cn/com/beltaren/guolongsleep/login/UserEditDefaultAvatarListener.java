/*
 * On click, sets the activity's photo file name to buildHypnotherapistId() plus ".jpg", then opens
 * the album picker with ImageUtil.startAlbumPick and dismisses the photo dialog. The name is
 * assigned before the picker is launched.
 */
package cn.com.beltaren.guolongsleep.login;

import android.view.View;

import cn.com.beltaren.guolongsleep.util.common.ImageUtil;

class UserEditDefaultAvatarListener implements View.OnClickListener {
    final UserEditActivity activity;

    UserEditDefaultAvatarListener(UserEditActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.photoFileName = activity.buildHypnotherapistId() + ".jpg";
        ImageUtil.startAlbumPick(activity);
        activity.photoDialog.dismiss();
    }
}
