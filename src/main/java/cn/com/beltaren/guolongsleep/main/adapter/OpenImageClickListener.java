/*
 * Click handler that opens ImageDetailsActivity on a review's first picture, passing a one-element
 * URL array and starting position 0.
 */
package cn.com.beltaren.guolongsleep.main.adapter;

import android.content.Intent;
import android.view.View;

import cn.com.beltaren.guolongsleep.community.ImageDetailsActivity;
import cn.com.beltaren.guolongsleep.community.entity.Review;

class OpenImageClickListener implements View.OnClickListener {
    final Review post;
    final CommentAdapter owner;

    OpenImageClickListener(CommentAdapter owner, Review item) {
        this.owner = owner;
        this.post = item;
    }

    @Override
    public void onClick(View v) {

        owner.items.size();
        String[] imgUrls = new String[1];
        // Only the first picture is passed, so the review must have at least one or get(0) throws.
        imgUrls[0] = post.getPics().get(0).getUrl();

        Intent intent = new Intent(owner.context, ImageDetailsActivity.class);
        intent.putExtra("image_position", 0);
        intent.putExtra("imgUrls", imgUrls);
        owner.context.startActivity(intent);
    }
}
