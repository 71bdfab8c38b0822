/*
 * Handles the share SDK's outcome callbacks for a ShareUtil, using its context for toasts and the
 * share popup. Every outcome ends by closing the SharePopup if it is showing. On success, the
 * static ShareUtil.shareFromAlarm flag decides what happens next. Either the server is asked for
 * the task list and ShareResultHandler handles the reply, or preferences record that audio was
 * shared.
 */
package cn.com.beltaren.guolongsleep.util.share;

import android.widget.Toast;

import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.server.WebServiceUtil;
import cn.com.beltaren.guolongsleep.util.omeview.SharePopup;
import cn.com.beltaren.guolongsleep.util.toast.ToastUtil;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareCallbackListener
        implements UMShareListener {
    final ShareUtil shareUtil;

    ShareCallbackListener(ShareUtil shareUtil) {
        this.shareUtil = shareUtil;
    }

    public void onCancel(SHARE_MEDIA platform) {
        Toast.makeText(shareUtil.context, "", Toast.LENGTH_SHORT).show();
        // Any exception while checking or closing the popup is printed and swallowed, so the
        // callback still returns normally.
        try {
            if (SharePopup.getInstance(shareUtil.context).isShowing()) {
                SharePopup.getInstance(shareUtil.context).dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onError(SHARE_MEDIA platform, Throwable t) {
        ToastUtil.show(shareUtil.context, "", null, null);
        try {
            if (SharePopup.getInstance(shareUtil.context).isShowing()) {
                SharePopup.getInstance(shareUtil.context).dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onResult(SHARE_MEDIA platform) {
        if (ShareUtil.shareFromAlarm) { //通过服务器
            WebServiceUtil.requestTaskList(shareUtil.context, new ShareResultHandler(this));
        } else {
            // This is the local path: there is no server call, only the preference flag and a
            // toast.
            AppPreferences.setIsShareAudio(shareUtil.context, true);
            ToastUtil.show(shareUtil.context, "", null, null);
        }
        try {
            if (SharePopup.getInstance(shareUtil.context).isShowing()) {
                SharePopup.getInstance(shareUtil.context).dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
