/*
 * Turns a tap on a reply row into replyToSubComment for that sub-comment; a tap that delivers a
 * null reply is ignored.
 */
package cn.com.beltaren.guolongsleep.community;

import cn.com.beltaren.guolongsleep.community.entity.Subreview;
import cn.com.beltaren.guolongsleep.util.omeview.xlist.BaseListView;

class ReplyItemClickListener extends BaseListView.BaseItemClickListener<Subreview> {
    final CommentsReplyActivity activity;

    ReplyItemClickListener(CommentsReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onListItemClick(Subreview reply, int position) {
        if (reply != null && reply != null) {
            activity.replyToSubComment(reply);
        }

    }
}
