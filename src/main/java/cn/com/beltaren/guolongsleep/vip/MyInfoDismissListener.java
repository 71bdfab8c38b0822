/*
 * Attached to the success dialog after a profile submit. When that dialog is dismissed, it
 * finishes MyInfoActivity through the handler's activity reference.
 */
package cn.com.beltaren.guolongsleep.vip;

import android.content.DialogInterface;

/**
 *	
  * 个人信息 提交成功提示框关闭监听
  *
 */
class MyInfoDismissListener implements DialogInterface.OnDismissListener {

    final MyInfoMessageHandler handler;

    MyInfoDismissListener(MyInfoMessageHandler myInfoMessageHandler) {
        this.handler = myInfoMessageHandler;
    }

    /**
     *	提示框关闭后关闭页面  
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        this.handler.activity.finish();
    }
}
