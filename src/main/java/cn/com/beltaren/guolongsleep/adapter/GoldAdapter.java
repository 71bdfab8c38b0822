/*
 * Lists ResourceInfo records as gold history rows: the name as detail, the getUrl value passed
 * through DateUtil.formatDate as the time, and getType as a signed gold amount. Rows follow the
 * ViewHolder pattern, where a recycled convertView carries its holder in its tag so child lookups
 * run only when a row is first inflated. Backgrounds alternate between light gray and white by
 * position.
 */
package cn.com.beltaren.guolongsleep.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.data.DateUtil;
import cn.com.beltaren.guolongsleep.util.model.ResourceInfo;

import java.util.ArrayList;
import java.util.List;

public class GoldAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<ResourceInfo> items;

    /**
     * Caches the four child views of one row so a recycled row can be refilled without searching
     * its layout again.
     */
    class ViewHolder {
        TextView detailView;
        TextView goldView;
        LinearLayout layoutView;
        TextView timeView;

        ViewHolder() {
        }
    }

    public GoldAdapter(Context context, List<ResourceInfo> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    /**
     * Replaces the list reference with the caller's list and notifies the list view to redraw from
     * it.
     */
    public void setItems(List<ResourceInfo> items) {
        this.items = new ArrayList<>();
        this.items = items;
        notifyDataSetChanged();
    }

    public int getCount() {
        // items must be non-null; a null list from the constructor or setItems throws here.
        return this.items.size();
    }

    /**
     * Every row reports a null item and id 0, so callers read records from the list they supplied,
     * by position.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating against parent with attachToRoot false gives the row the list's layout
            // params without adding it to the list.
            convertView = this.inflater.inflate(R.layout.my_gold_list_item, parent, false);
            holder = new ViewHolder();
            holder.detailView = (TextView) convertView.findViewById(R.id.item_detail);
            holder.timeView = (TextView) convertView.findViewById(R.id.item_time);
            holder.goldView = (TextView) convertView.findViewById(R.id.item_gold);
            holder.layoutView = (LinearLayout) convertView.findViewById(R.id.item_ll_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ResourceInfo item = this.items.get(position);
        // Position 1 gives 2 % 2 == 0 and a light gray row, position 0 a white one, so the second,
        // fourth and later even-numbered rows are gray.
        if ((position + 1) % 2 == 0) {
            holder.layoutView.setBackgroundColor(this.context.getResources().getColor(R.color.lightgray));
        } else {
            holder.layoutView.setBackgroundColor(this.context.getResources().getColor(R.color.bgWhite));
        }
        holder.detailView.setText(item.getName());
        holder.timeView.setText(DateUtil.formatDate(item.getUrl()));
        // Type -5 shows "-5" and type 0 shows "0", both in black; type 20 shows "+20", with no
        // text color set on this branch.
        if (item.getType() <= 0) {
            holder.goldView.setText("" + item.getType());
            holder.goldView.setTextColor(this.context.getResources().getColor(R.color.bgBlack));
        } else {
            holder.goldView.setText("+" + item.getType());
        }
        return convertView;
    }
}
