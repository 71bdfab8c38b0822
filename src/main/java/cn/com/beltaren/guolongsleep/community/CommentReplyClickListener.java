/*
 * Opens the reply screen when a comment row is tapped, passing the comment, the thread and its
 * author's member id in a Bundle, and starts it for result with request code 2.
 */
package cn.com.beltaren.guolongsleep.community;

import android.content.Intent;
import android.os.Bundle;

import cn.com.beltaren.guolongsleep.community.entity.Review;
import cn.com.beltaren.guolongsleep.util.omeview.xlist.BaseListView;

    class CommentReplyClickListener
            extends BaseListView.BaseItemClickListener<Review> {
        final DetailsActivity activity;

        CommentReplyClickListener(DetailsActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        public void onListItemClick(Review item, int position) {
            // A null item opens nothing.
            if(item != null)
            {
                Intent intent = new Intent(activity,
                        CommentsReplyActivity.class);
                Bundle data = new Bundle();
                data.putSerializable("comment", item);
                data.putInt("forumPost_memberId", activity.thread.getMemberId());
                data.putInt("flag", 1);
                data.putString("role", activity.authorName);
                data.putSerializable("dto", activity.thread);
                intent.putExtras(data);
                // The stored position is the row position less 2, e.g. row 5 stores 3.
                activity.replyPosition = position - 2;
                activity.startActivityForResult(intent, 2);
            }
        }

    }
