/*
 * Adapter that shows each string of an array as one row of R.layout.item_report_1, with no prefix.
 * Rows are reused through a ViewHolder kept as the view's tag. Text goes through
 * CjkTextUtils.encodeUrl when AppConstants.getRegionCodeHkTwOrOther returns 3, and is shown as is
 * otherwise.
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

public class SimpleTextAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private String[] items;

    public SimpleTextAdapter(Context context, String[] items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    public void setItems(String[] items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // items must be non-null; setItems replaces the array and notifies observers so the list
        // redraws.
        return items.length;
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
        // Only a new row is inflated and searched for its text view; recycled rows reuse the
        // holder from their tag.
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.item_report_1, null);
            holder = new ViewHolder();
            holder.textView = (TextView) convertView
                    .findViewById(R.id.report_tv_1);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String title = items[position];
        if (AppConstants.getRegionCodeHkTwOrOther(context) == 3) {
            holder.textView.setText(CjkTextUtils.encodeUrl(title));
        } else {
            holder.textView.setText(title);
        }

        return convertView;
    }

    class ViewHolder {
        TextView textView;
        View lines;
    }
}
