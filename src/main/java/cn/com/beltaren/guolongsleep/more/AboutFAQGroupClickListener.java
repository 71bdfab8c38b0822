/*
 * Group-click handler for the FAQ list. It consumes every group tap, so the groups that initViews
 * expands can never be collapsed by the user.
 */
package cn.com.beltaren.guolongsleep.more;

import android.view.View;
import android.widget.ExpandableListView;

class AboutFAQGroupClickListener implements ExpandableListView.OnGroupClickListener
{
    final AboutFAQActivity activity;

    AboutFAQGroupClickListener( AboutFAQActivity paramAboutFAQActivity )
    {
        activity = paramAboutFAQActivity;
    }

    @Override
    public boolean onGroupClick( ExpandableListView parent, View v, int groupPosition, long id )
    {

        return true;// 返回true拦截点击，分组不会被收起
    }
}
