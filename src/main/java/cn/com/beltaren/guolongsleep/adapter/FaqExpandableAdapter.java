/*
 * Backs an expandable FAQ list in which each inner list of groups is one group of KnowledgeEntity
 * items. Group headers take their text by position from two string resources loaded in the
 * constructor, and child rows show each entity's title with the more indicator made visible. Both
 * kinds of row are inflated anew on every call; convertView is not reused.
 */
package cn.com.beltaren.guolongsleep.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.model.KnowledgeEntity;

import java.util.ArrayList;

public class FaqExpandableAdapter extends BaseExpandableListAdapter {
    private LayoutInflater inflater;

    /**
     * Replaced in the constructor with two resource strings; since getGroupView indexes it by
     * group position, groups may hold at most two lists.
     */
    private String[] groupTitles = new String[2];

    private ArrayList<ArrayList<KnowledgeEntity>> groups;

    public FaqExpandableAdapter(Context context, ArrayList<ArrayList<KnowledgeEntity>> groups) {
        this.inflater = LayoutInflater.from(context);
        this.groups = groups;
        this.groupTitles = new String[] {context.getString(R.string.faq_aboutsleep), context.getString(R.string.faq_aboutbbt)};
    }

    public Object getChild(int groupPosition, int childPosition) {
        return this.groups.get(groupPosition).get(childPosition);
    }

    public long getChildId(int groupPosition, int childPosition) {
        // Ids are the position within a group, so the first child of every group has id 0.
        return (long) childPosition;
    }

    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Inflated with a null parent, so the row gets no layout params from the list at inflate
        // time.
        View view = this.inflater.inflate(R.layout.listview_item, null);
        TextView textView = (TextView) view.findViewById(R.id.txt_title);
        ((TextView) view.findViewById(R.id.moreImageView)).setVisibility(0);
        textView.setText(this.groups.get(groupPosition).get(childPosition).getTitle());
        // Adds a 10-pixel left inset and clears the other sides to 0.
        textView.setPadding(10, 0, 0, 0);
        return view;
    }

    public int getChildrenCount(int groupPosition) {
        return this.groups.get(groupPosition).size();
    }

    public Object getGroup(int groupPosition) {
        // Returns the number of groups as an Integer, the same for every position.
        return Integer.valueOf(this.groups.size());
    }

    public int getGroupCount() {
        return this.groups.size();
    }

    public long getGroupId(int groupPosition) {
        return (long) groupPosition;
    }

    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = this.inflater.inflate(R.layout.more_faq_group, null);
        ((TextView) view.findViewById(R.id.more_faqname)).setText(this.groupTitles[groupPosition]);
        view.setClickable(true);
        return view;
    }

    public boolean hasStableIds() {
        return true;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
