/*
 * Camera option in the avatar dialog. It sets avatarFileName to a freshly built name plus .jpg and
 * passes that name and the current avatarBitmap to ImageUtil.startCamera.
 */
package cn.com.beltaren.guolongsleep.vip;

import android.app.Dialog;
import android.view.View;

import cn.com.beltaren.guolongsleep.util.common.ImageUtil;

/**
 *	
  * 个人信息 点击更换头像监听 
  *
 */
class PhotoSaveClickListener implements View.OnClickListener {
    final MyInfoActivity activity;
    final Dialog dialog;

    PhotoSaveClickListener(MyInfoActivity myInfoActivity, Dialog dialog) {
        this.activity = myInfoActivity;
        this.dialog = dialog;
    }

    /**
     *	 响应点击 
     */
    @Override
    public void onClick(View view) {
        // Set before startCamera, so the call receives the new name.
        this.activity.avatarFileName = this.activity.buildAvatarFileName() + ".jpg";
        ImageUtil.startCamera(this.activity, this.activity.avatarFileName, this.activity.avatarBitmap);
        this.dialog.dismiss();
    }
}
