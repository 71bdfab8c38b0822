/*
 * Lists pinned threads by title. A top rule is drawn above the first row only, and a bottom
 * divider under every row but the last. getView reads each BbsThread from the inherited items list
 * and looks up its views through ViewHolderUtil.
 */
package cn.com.beltaren.guolongsleep.community.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.community.entity.BbsThread;
import cn.com.beltaren.guolongsleep.util.omeview.xlist.BaseListAdapter;
import cn.com.beltaren.guolongsleep.util.omeview.xlist.ViewHolderUtil;

public class TopPostAdapter extends BaseListAdapter<BbsThread> {
	
	
	//////////////////////////////////////////////////////////////////
	// Constructors
	//////////////////////////////////////////////////////////////////

	public TopPostAdapter(Context context) {
		super(context);
	}

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
		BbsThread topic = items.get(position);
        
        if (convertView == null) {
        	convertView = inflater.inflate(R.layout.top_post_item, parent, false);
        }
        
        TextView title = (TextView) ViewHolderUtil.get(convertView, R.id.title);
        View divide = ViewHolderUtil.get(convertView, R.id.line);
        View topDivide = ViewHolderUtil.get(convertView, R.id.top_line);
        
        // Both rules are set on every bind, since recycled rows may carry either visibility. E.g.
        // with 3 rows: row 0 shows the top rule and the divider, row 1 only the divider, and row 2
        // neither.
        if (position == 0) {
        	topDivide.setVisibility(View.VISIBLE);
        } else {
        	topDivide.setVisibility(View.GONE);
        }
        title.setText(topic.getTitle());
        // getCount comes from the base adapter, so the last row is judged against the full item
        // count.
        if (position == getCount() - 1) {
        	divide.setVisibility(View.GONE);
        } else {
        	divide.setVisibility(View.VISIBLE);
        }

        return convertView;
    }
}
