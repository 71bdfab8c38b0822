/*
 * Adapter that lists SleepLink titles in R.layout.item_report_2 rows, each with a separator view
 * that is hidden on the last row. Row views are reused through a ViewHolder stored as the tag.
 * Titles go through CjkTextUtils.encodeUrl only when AppConstants.getRegionCodeHkTwOrOther returns
 * 3. setItems replaces the list and notifies observers.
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

public class ReportLinesAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private List<SleepLink> items;

    public ReportLinesAdapter(Context context, List<SleepLink> items) {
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
        // A new row is inflated only when no recycled view is offered; otherwise the holder from
        // its tag is reused.
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.item_report_2, null);
            holder = new ViewHolder();
            holder.textView = (TextView) convertView
                    .findViewById(R.id.report_tv_2);
            holder.lines = convertView.findViewById(R.id.report_lines_2);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (AppConstants.getRegionCodeHkTwOrOther(context) == 3) {
            holder.textView.setText(CjkTextUtils.encodeUrl(items.get(position).getTitle()));
        } else {
            holder.textView.setText(items.get(position).getTitle());
        }
        // With 3 items, rows 0 and 1 show the separator and row 2 hides it; both branches set
        // visibility because a recycled row may carry the other state.
        if (position == items.size() - 1) {
            holder.lines.setVisibility(View.GONE);
        } else {
            holder.lines.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    class ViewHolder {
        TextView textView;
        View lines;
    }
}
