/*
 * Adapter that lists the title of each SleepLink as one row of R.layout.item_report, with no
 * prefix. Row views are reused through a ViewHolder stored as the view's tag. The title goes
 * through CjkTextUtils.encodeUrl only when AppConstants.getRegionCodeHkTwOrOther returns 3.
 * setItems replaces the backing list and notifies observers so the list redraws.
 */
package cn.com.beltaren.guolongsleep.monitoring.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.CjkTextUtils;
import cn.com.beltaren.guolongsleep.util.constant.AppConstants;
import cn.com.beltaren.guolongsleep.util.model.SleepLink;

import java.util.List;

public class ReportItemAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private List<SleepLink> items;

    public ReportItemAdapter(Context context, List<SleepLink> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    public void setItems(List<SleepLink> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The list must be non-null; the adapter keeps the caller's list itself, so changes made
        // to that list appear only after a redraw.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new row is inflated and searched for its views; recycled rows reuse the holder
        // from their tag.
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.item_report, null);
            holder = new ViewHolder();
            holder.textView = (TextView) convertView
                    .findViewById(R.id.report_tv);
            holder.lines = convertView.findViewById(R.id.report_lines);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (AppConstants.getRegionCodeHkTwOrOther(context) == 3) {
            holder.textView.setText(CjkTextUtils.encodeUrl(items.get(position).getTitle()));
        } else {
            holder.textView.setText(items.get(position).getTitle());
        }
        return convertView;
    }

    class ViewHolder {
        TextView textView;
        View lines;
    }
}
