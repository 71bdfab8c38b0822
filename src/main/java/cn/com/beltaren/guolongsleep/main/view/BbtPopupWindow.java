/*
 * A single bottom popup lists BBT sound items, one row per AudioItem. The selected row is
 * highlighted and, except row 0, shows a 0–100 volume slider. getInstance puts the context,
 * activity, item list and bitmap into static fields, which the adapter and the listeners in this
 * package read. It builds a new popup only when none exists or the context differs. The selected
 * index is read from AppPreferences at construction and in refreshSelection;
 * VolumeItemClickListener changes it on a tap, and VolumeSeekBarListener writes slider changes
 * back into the items. Callers go through getInstance before show, since the constructor reads the
 * static context.
 */
package cn.com.beltaren.guolongsleep.main.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.main.common.AudioStateManager;
import cn.com.beltaren.guolongsleep.main.model2.AudioItem;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;

import java.util.List;

public class BbtPopupWindow extends PopupWindow implements View.OnClickListener {

    View contentView;
    private ListView listView;

    PopupListAdapter adapter;
    static LinearLayout sharePopup;
    private static ImageView explainIcon;
    private static Bitmap background;

    private static BbtPopupWindow instance;
    /**
     * Assigned by getInstance before the constructor runs, because setupList and the adapter read
     * it during construction.
     */
    static Context context;
    static Activity activity;
    /**
     * Row positions index straight into this list. Row 0 is handled apart: it never shows a
     * slider.
     */
    static List<AudioItem> items;

    /**
     * The content view is inflated first because bindViews and setupList look up widgets inside
     * it.
     */
    private BbtPopupWindow(Context mContext) {
        super(mContext);
        if (contentView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            contentView = inflater.inflate(R.layout.popup_bbt, null);
        }
        setContentView(contentView);
        configureWindow();
        bindViews();
        setupList();
    }
    /**
     * Initialise the sizing and appearance of the popup window.
     */
    private void configureWindow() {
        // Full width, height of its content, focusable, over a translucent black background.
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0xB0000000));
    }

    /**
     * Bind UI widgets for later interaction.
     */
    private void bindViews() {
        listView = (ListView) contentView.findViewById(R.id.dialog_bbt_listview);
        sharePopup = (LinearLayout) contentView.findViewById(R.id.share_popup);
        explainIcon = (ImageView) contentView.findViewById(R.id.iv_bbtexplain);
        // The listener reads only the static context and activity, not this popup's fields.
        explainIcon.setOnClickListener(new BbtExplainClickListener(this));
    }

    /**
     * Attach listeners and populate the dropdown list with data.
     */
    private void setupList() {
        // Touches on the content view dismiss the popup when released above the panel.
        contentView.setOnTouchListener(new BbtPopupTouchListener(this));
        adapter = new PopupListAdapter();
        listView.setAdapter(adapter);
        // Rows highlight when their position equals this saved index; an index outside the list
        // simply highlights nothing here.
        adapter.setSelectedIndex(AppPreferences.getSelectBbtId(context));
        adapter.notifyDataSetChanged();
        listView.setOnItemClickListener(new VolumeItemClickListener(this));
    }

    /**
     * Reapply the selection to stay aligned with the latest preference state.
     */
    public void refreshSelection() {
        // Posts message 11700 with the selected name to the AudioStateManager handler, the same
        // message VolumeItemClickListener sends after a tap.
        Message msg = new Message();
        // The saved id must be below items.size(), or get throws.
        msg.obj = BbtPopupWindow.items.get(AppPreferences.getSelectBbtId(context)).getName();
        msg.what = 11700;
        AudioStateManager.getInstance(context).getHandler().sendMessage(msg);
        adapter.setSelectedIndex(AppPreferences.getSelectBbtId(context));
        adapter.notifyDataSetChanged();
    }

    /**
     * The arguments overwrite the shared fields even when an existing instance is returned. The
     * constructor, and so the initial selection, runs only on the first call for each context.
     */
    public static BbtPopupWindow getInstance(Context context, List<AudioItem> list, Bitmap bitmap, Activity activity) {
        // This compares by reference, so any different Context object counts as new and causes a
        // fresh popup.
        boolean newContext = BbtPopupWindow.context != context;
        // These fields are set before any construction, so a new popup's setupList and adapter see
        // the new context and list.
        BbtPopupWindow.context = context;
        BbtPopupWindow.items = list;
        background = bitmap;
        BbtPopupWindow.activity = activity;
        // A reused instance keeps its old selection. Its adapter reads the new list on its next
        // getCount or getView.
        if (instance == null || newContext) {
            instance = new BbtPopupWindow(context);
        }
        return instance;
    }
    /**
     * 设置背景
     */
    private void applyBackground(final Bitmap bg) {
        ViewTreeObserver observer = sharePopup.getViewTreeObserver();
        observer.addOnPreDrawListener(new BackgroundPreDrawListener(this, bg));
    }

    public void show(View parent) {
        // Anchored at the bottom, centred horizontally, with no offset.
        this.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onClick(View v) {

    }

    public class ItemViewHolder {
        TextView nameText;
        ImageView seekIcon;
        SeekBar seekBar;
    }

    /**
     * Every method reads the static items list, so rows follow whatever list getInstance stored
     * last.
     */
    public class PopupListAdapter extends BaseAdapter {

        /**
         * -1 means no row is highlighted.
         */
        private int selectedIndex = -1;

        public PopupListAdapter() {
        }

        /**
         * 设置当前选中项
         */
        public void setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemViewHolder vh = new ItemViewHolder();
            // The row is inflated and its widgets cached in the tag only when convertView is null;
            // recycled rows reuse the cached holder.
            if (convertView == null) {
                vh = new ItemViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.activity_main_dialog_item, parent, false);
                vh.nameText = (TextView) convertView
                        .findViewById(R.id.mix_textname);
                vh.seekIcon = (ImageView) convertView
                        .findViewById(R.id.mix_seekbar_start);
                vh.seekBar = (SeekBar) convertView
                        .findViewById(R.id.mixing_seekbar);
                convertView.setTag(vh);
            } else {
                vh = (ItemViewHolder) convertView.getTag();
            }
            // Non-selected rows hide the slider and icon, so a recycled view does not keep a
            // slider shown from an earlier selection.
            if (selectedIndex != -1 && selectedIndex == position) {
                vh.nameText.setTextColor(context.getResources().getColor(R.color.main_popupview_text_press));
                if (position != 0) {
                    vh.seekBar.setVisibility(View.VISIBLE);
                    vh.seekIcon.setVisibility(View.VISIBLE);
                }
            } else {
                vh.nameText.setTextColor(context.getResources().getColor(R.color.main_popupview_text_nomal));
                vh.seekBar.setVisibility(View.GONE);
                vh.seekIcon.setVisibility(View.GONE);
            }
            // Volume 0.0–1.0 maps to progress 0–100, truncated; e.g. volume 0.357 gives 35.
            if (position != 0) {
                vh.seekBar.setMax(100);
                int setV = (int) (items
                        .get(position).getVolume() * 100);
                Log.v("setVolume", "volume::" + setV);
                vh.seekBar.setProgress(setV);

            }

            vh.nameText.setText(items.get(position).getName());

            // A new listener replaces the old one on every bind, so a recycled slider writes to
            // the item now at this position.
            setSeekbarListener(vh, position);
            return convertView;
        }

        public int getSelectedIndex() {
            return selectedIndex;
        }

        private void setSeekbarListener(ItemViewHolder holder, int p) {

            final ItemViewHolder h = holder;
            final int position = p;
            h.seekBar.setOnSeekBarChangeListener(
                    new VolumeSeekBarListener(this, position, h));

        }

    }

    public interface PopupCallback {
        void firstAction();

        void secondAction();

        void thirdAction();

        void fourthAction();
    }
}
