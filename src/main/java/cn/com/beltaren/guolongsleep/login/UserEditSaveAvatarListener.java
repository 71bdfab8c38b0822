/*
 * On click, sets the photo file name to buildHypnotherapistId() plus ".jpg" and launches the
 * camera with ImageUtil.startCamera, passing that name and the current photoBitmap, then dismisses
 * the photo dialog. The name has to be assigned first because startCamera receives it as an
 * argument.
 */
package cn.com.beltaren.guolongsleep.login;

import android.view.View;

import cn.com.beltaren.guolongsleep.util.common.ImageUtil;

class UserEditSaveAvatarListener implements View.OnClickListener {
    final UserEditActivity activity;

    UserEditSaveAvatarListener(UserEditActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.photoFileName = activity.buildHypnotherapistId() + ".jpg";
        ImageUtil.startCamera(activity, activity.photoFileName, activity.photoBitmap);
        activity.photoDialog.dismiss();
    }
}
