/*
 * Fixed six-row settings list whose titles are loaded once in the constructor from the test_title
 * through test_title5 string resources. Each row reuses convertView when one is passed, finds its
 * children through ViewHolderUtil.get, shows its title and makes moreImageView visible.
 */
package cn.com.beltaren.guolongsleep.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.omeview.xlist.ViewHolderUtil;

public class TestSettingAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    String[] titles;

    public TestSettingAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        // The row count comes from this array's length, always six.
        this.titles = new String[6];
        this.titles[0] = context.getString(R.string.test_title);
        this.titles[1] = context.getString(R.string.test_title1);
        this.titles[2] = context.getString(R.string.test_title2);
        this.titles[3] = context.getString(R.string.test_title3);
        this.titles[4] = context.getString(R.string.test_title4);
        this.titles[5] = context.getString(R.string.test_title5);
    }

    public int getCount() {
        return this.titles.length;
    }

    /**
     * No item object or distinct id is exposed; callers act on the clicked position.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    /**
     * Position indexes titles directly and must be in the range 0 to 5; on the visibility call
     * below, 0 is View.VISIBLE.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.listview_item, parent, false);
        }
        ((TextView) ViewHolderUtil.get(convertView, R.id.txt_title)).setText(this.titles[position]);
        ((TextView) ViewHolderUtil.get(convertView, R.id.moreImageView)).setVisibility(0);
        return convertView;
    }
}
