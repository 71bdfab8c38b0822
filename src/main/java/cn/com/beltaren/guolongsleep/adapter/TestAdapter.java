/*
 * Shows a String array as user_list_item rows, putting each string in the row's txt_title and
 * reusing a recycled row when given one.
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

public class TestAdapter extends BaseAdapter {
    private Context context;
    public String[] items;
    private LayoutInflater inflater;

    public TestAdapter(Context context) {
        this.context = context;
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
        this.inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
    }

    /**
     * Does not notify observers, so an attached list shows the new array only after something else
     * triggers a refresh.
     */
    public void setItems(String[] items) {
        this.items = items;
    }

    /**
     * items starts null, so setItems must be called before the list asks for a count.
     */
    public int getCount() {
        return this.items.length;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    /**
     * Row lookups and ids are not used: getItem returns null and every id is 0.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout view;
        if (convertView == null) {
            view = (LinearLayout) this.inflater.inflate(R.layout.user_list_item, parent, false);
        } else {
            view = (LinearLayout) convertView;
        }
        ((TextView) view.findViewById(R.id.txt_title)).setText(this.items[position]);
        return view;
    }
}
