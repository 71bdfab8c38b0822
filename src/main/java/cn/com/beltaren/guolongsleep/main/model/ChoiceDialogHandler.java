/*
 * Handles the two choices of the download popup for a featured audio mix: each choice records a
 * download state on the owning details activity, starts a purchase request for the mix's family id
 * that replies to the activity's message handler, and then closes the popup.
 */
package cn.com.beltaren.guolongsleep.main.model;

import cn.com.beltaren.guolongsleep.main.view.DownPhonePopup;
import cn.com.beltaren.guolongsleep.util.server.AudioPurchaseService;

class ChoiceDialogHandler implements DownPhonePopup.DownPhoneCallback {
    final MyAudioDetailsActivity detailsActivity;

    ChoiceDialogHandler(MyAudioDetailsActivity activity) {
        this.detailsActivity = activity;
    }

    @Override
    public void onDownload() {
        // The state is set before the request starts, so it is already in place whenever the
        // purchase reply arrives.
        this.detailsActivity.downloadState = 1;
        new AudioPurchaseService().buyFeaturedAudio(this.detailsActivity.context, this.detailsActivity.messageHandler, this.detailsActivity.mixInfo.getFamilyId());
        if (DownPhonePopup.getInstance(this.detailsActivity.context).isShowing()) {
            DownPhonePopup.getInstance(this.detailsActivity.context).dismiss();
        }
    }

    @Override
    public void onAddToList() {
        // Same request as onDownload; only the recorded state, 2 here, tells the two choices
        // apart.
        this.detailsActivity.downloadState = 2;
        new AudioPurchaseService().buyFeaturedAudio(this.detailsActivity.context, this.detailsActivity.messageHandler, this.detailsActivity.mixInfo.getFamilyId());
        if (DownPhonePopup.getInstance(this.detailsActivity.context).isShowing()) {
            DownPhonePopup.getInstance(this.detailsActivity.context).dismiss();
        }
    }
}
