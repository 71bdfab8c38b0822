/*
 * Starts the camera for PersonalDataActivity with a freshly built photoFileName and the current
 * photoBitmap, then dismisses photoDialog.
 */
package cn.com.beltaren.guolongsleep.login;

import android.view.View;

import cn.com.beltaren.guolongsleep.util.common.ImageUtil;

class PersonalDataPhotoSaveListener implements View.OnClickListener {
    PersonalDataPhotoSaveListener(PersonalDataActivity personalDataActivity) {
        this.activity = personalDataActivity;
    }

    final PersonalDataActivity activity;

    @Override
    public void onClick(View view) {
        // photoFileName must be assigned before startCamera, which receives it as an argument;
        // each click builds the name again.
        this.activity.photoFileName = this.activity.createPhotoFileName() + ".jpg";
        ImageUtil.startCamera(this.activity, this.activity.photoFileName, this.activity.photoBitmap);
        this.activity.photoDialog.dismiss();
    }
}
