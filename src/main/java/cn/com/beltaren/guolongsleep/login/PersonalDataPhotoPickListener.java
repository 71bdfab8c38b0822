/*
 * Starts an album pick for PersonalDataActivity and closes its photoDialog, first storing a new
 * photoFileName built from createPhotoFileName plus ".jpg".
 */
package cn.com.beltaren.guolongsleep.login;

import android.view.View;

import cn.com.beltaren.guolongsleep.util.common.ImageUtil;

class PersonalDataPhotoPickListener implements View.OnClickListener {
    PersonalDataPhotoPickListener(PersonalDataActivity personalDataActivity) {
        this.activity = personalDataActivity;
    }

    final PersonalDataActivity activity;

    @Override
    public void onClick(View view) {
        // The name is replaced on each click, even though startAlbumPick is not given it.
        this.activity.photoFileName = this.activity.createPhotoFileName() + ".jpg";
        ImageUtil.startAlbumPick(this.activity);
        this.activity.photoDialog.dismiss();
    }
}
