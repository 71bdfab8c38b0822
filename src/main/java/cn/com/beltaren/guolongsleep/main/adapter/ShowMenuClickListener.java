/*
 * Click handler that, once the owning adapter's login check passes, shows a ReportPopup for a
 * review at the bottom centre of the activity's window. Only the admin role gets the reply-mode
 * popup, which carries the community info and mode 1. Every other case builds the plain reply
 * popup with null info.
 */
package cn.com.beltaren.guolongsleep.main.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import cn.com.beltaren.guolongsleep.community.dialog.ReportPopup;
import cn.com.beltaren.guolongsleep.community.entity.Review;

class ShowMenuClickListener implements View.OnClickListener {

    final Review post;
    final CommentAdapter owner;

    ShowMenuClickListener(CommentAdapter owner, Review item) {
        this.owner = owner;
        this.post = item;

    }

    @Override
    public void onClick(View v) {

        if (owner.checkLogin()) {
            ReportPopup p;
            // The null checks run before equals, so a missing communityInfo or role falls to the
            // plain popup instead of throwing. The match is exact and case-sensitive, so Admin
            // does not count.
            if (owner.communityInfo != null) {
                if (owner.communityInfo.getRole() != null) {
                    if (owner.communityInfo.getRole().equals("admin")) {
                        p = ReportPopup.createForReplyMode(owner.context,
                                owner.communityInfo, post, owner.handler, 1);
                        // owner.context must be an Activity, because its window's decor view
                        // anchors the popup.
                        p.showAtLocation(((Activity) owner.context).getWindow().getDecorView(),
                                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    } else {
                        p = ReportPopup.createForReply(owner.context, null, post,
                                owner.handler);
                        p.showAtLocation(((Activity) owner.context).getWindow().getDecorView(),
                                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                } else {
                    p = ReportPopup.createForReply(owner.context, null, post,
                            owner.handler);
                    p.showAtLocation(((Activity) owner.context).getWindow().getDecorView(),
                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            } else {
                p = ReportPopup.createForReply(owner.context, null, post,
                        owner.handler);
                p.showAtLocation(((Activity) owner.context).getWindow().getDecorView(),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }

        }

    }

}
