/*
 * Opens the tapped FAQ entry. The group and child positions index the activity's groups lists, and
 * the chosen KnowledgeEntity is passed as a Serializable extra under the key entity, which
 * KnowledgeContentActivity reads back in onCreate.
 */
package cn.com.beltaren.guolongsleep.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import cn.com.beltaren.guolongsleep.R;

import java.io.Serializable;

class AboutFAQChildClickListener implements ExpandableListView.OnChildClickListener
{
    final AboutFAQActivity activity;

    AboutFAQChildClickListener( AboutFAQActivity paramAboutFAQActivity )
    {
        activity = paramAboutFAQActivity;
    }

    @Override
    public boolean onChildClick( ExpandableListView parent, View v, int groupPosition, int childPosition, long id )
    {
        Bundle bundle = new Bundle();
        Intent intent = new Intent( activity, KnowledgeContentActivity.class );
        intent.putExtra( "entity", ( Serializable ) activity.groups.get( groupPosition ).get( childPosition ) );
        activity.startActivity( intent );
        activity.overridePendingTransition( R.anim.in_righttoleft, R.anim.out_righttoleft );
        // Returning true marks the child click as handled.
        return true;
    }
}
