/*
 * Album option in the avatar dialog. It sets avatarFileName to a freshly built name plus .jpg,
 * starts the album picker through ImageUtil and then dismisses the dialog.
 */
package cn.com.beltaren.guolongsleep.vip;

import android.app.Dialog;
import android.view.View;

import cn.com.beltaren.guolongsleep.util.common.ImageUtil;

/**
 *	
  * 个人信息页面点击更改头像监听 
  *
 */
class PhotoCaptureClickListener implements View.OnClickListener {
    final MyInfoActivity activity;
    final Dialog dialog;

    PhotoCaptureClickListener(MyInfoActivity myInfoActivity, Dialog dialog) {
        this.activity = myInfoActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.activity.avatarFileName = this.activity.buildAvatarFileName() + ".jpg";
        ImageUtil.startAlbumPick(this.activity);
        this.dialog.dismiss();
    }
}
