/*
 * Confirms a featured-audio download from the Wi-Fi popup: with a network available it records
 * download state 1 on the details activity and starts a purchase request for the mix's family id,
 * replying to the activity's message handler.
 */
package cn.com.beltaren.guolongsleep.main.model;

import android.content.Context;
import android.util.Log;

import cn.com.beltaren.guolongsleep.main.view.WifiDownPopup;
import cn.com.beltaren.guolongsleep.util.net.NetworkUtil;
import cn.com.beltaren.guolongsleep.util.server.AudioPurchaseService;

class DownloadConfirmHandler implements WifiDownPopup.WifiDownCallback {
    final MyAudioDetailsActivity detailsActivity;

    DownloadConfirmHandler(MyAudioDetailsActivity activity) {
        this.detailsActivity = activity;
    }

    @Override
    public void onConfirm() {
        if (NetworkUtil.isNetworkAvailable((Context) this.detailsActivity.context)) {
            this.detailsActivity.downloadState = 1;
            Log.e("xx", "下载的    audio.getAudio_id()  " + this.detailsActivity.mixTrack.getLength());
            new AudioPurchaseService().buyFeaturedAudio(this.detailsActivity.context, this.detailsActivity.messageHandler, this.detailsActivity.mixInfo.getFamilyId());
        }
        // The popup is closed whether or not a network was found, so with no network the
        // confirmation only dismisses it.
        if (WifiDownPopup.getInstance(this.detailsActivity.context).isShowing()) {
            WifiDownPopup.getInstance(this.detailsActivity.context).dismiss();
        }
    }
}
