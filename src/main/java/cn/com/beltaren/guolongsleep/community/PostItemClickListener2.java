/*
 * Opens PostListActivity for the forum tapped in the list backed by myForumsAdapter, passing that
 * ForumInfo as a serializable "dto" extra.
 */
package cn.com.beltaren.guolongsleep.community;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.com.beltaren.guolongsleep.community.entity.ForumInfo;

class PostItemClickListener2 implements AdapterView.OnItemClickListener {
    final CommunityActivity activity;

    PostItemClickListener2(CommunityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity.context, PostListActivity.class);
        Bundle bundle = new Bundle();
        // position must be valid for myForumsAdapter, and its item must be a ForumInfo, or the
        // cast throws.
        bundle.putSerializable("dto", (ForumInfo)activity.myForumsAdapter.getItem(position));
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
