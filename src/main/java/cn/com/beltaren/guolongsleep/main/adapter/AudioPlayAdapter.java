/*
 * Feeds an AdapterView from a list of AudioItem, one row per item with a title, a cover and a
 * state icon. getView reuses recycled rows through the ViewHolder kept in each view's tag, and
 * bindImage hands the cover to the shared Universal Image Loader with the given options. Only the
 * row whose id equals the id stored in AppPreferences shows an icon; MusicUtils.isPausedByFocus
 * picks which one. setAudioList and setSelectedPosition replace state and call
 * notifyDataSetChanged so the list redraws.
 */
package cn.com.beltaren.guolongsleep.main.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.main.model2.AudioItem;
import cn.com.beltaren.guolongsleep.util.omeview.AlwaysMarqueeTextView;
import cn.com.beltaren.guolongsleep.main.util.playMusic.MusicUtils;

import java.util.List;

public class AudioPlayAdapter extends BaseAdapter {

    private List<AudioItem> audioList;
    private Context context;
    private LayoutInflater inflater;
    private boolean loaded = false;
    private Bitmap playBitmap = null, pauseBitmap = null;
    private int selectedPosition = -1;// 选中的位置
    protected com.nostra13.universalimageloader.core.ImageLoader imageLoader;
    private com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions;

    public AudioPlayAdapter(Context context, List<AudioItem> audioList,
            com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions,
            com.nostra13.universalimageloader.core.ImageLoader imageLoader) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.audioList = audioList;
        this.displayOptions = displayOptions;
        this.imageLoader = imageLoader;
    }

    /**
     * Keeps the given list reference as is and redraws. A null list makes the next getCount throw.
     */
    public void setAudioList(List<AudioItem> audioList) {
        this.audioList = audioList;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return audioList.size();
    }

    @Override
    public Object getItem(int position) {
        return audioList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View resultView = convertView;
        ViewHolder holder;
        // A null convertView means no row can be recycled. The row is then inflated once, and its
        // child views are looked up and cached in a ViewHolder set as the tag. Recycled rows read
        // the holder back from that tag.
        if (convertView == null) {
            holder = new ViewHolder();
            resultView = inflater.inflate(R.layout.activity_play_item, null);

            holder.titleView = (AlwaysMarqueeTextView) resultView.findViewById(R.id.iv_play_text);
            holder.cover = (ImageView) resultView.findViewById(R.id.iv_play_view);
            holder.playingIcon = (ProgressBar) resultView.findViewById(R.id.iv_playing);
            holder.pauseIcon = (ImageView) resultView.findViewById(R.id.iv_pause);
            holder.container = (LinearLayout) resultView.findViewById(R.id.audio_main);

            resultView.setTag(holder);
        } else {
            holder = (ViewHolder) resultView.getTag();
        }

        // Every state below is set on each call, hidden states included, because a recycled row
        // still shows whatever the previous item left in it.
        bindImage(holder, position);

        holder.titleView.setText(audioList.get(position).getName());

        // The stored id is read once per row. For example, with a stored id of 5, only the item
        // whose getId is 5 shows the progress bar or the pause icon.
        if (AppPreferences.getSelectId(context) == audioList.get(position).getId()) {
            if (MusicUtils.isPausedByFocus) {
                holder.playingIcon.setVisibility(View.VISIBLE);
                holder.pauseIcon.setVisibility(View.GONE);
            } else {
                holder.playingIcon.setVisibility(View.GONE);
                holder.pauseIcon.setVisibility(View.VISIBLE);
            }
        } else {
            holder.playingIcon.setVisibility(View.GONE);
            holder.pauseIcon.setVisibility(View.GONE);
        }
        // 最后一个条目右侧留出更大的间距
        if (position == audioList.size() - 1) {
            holder.container.setPadding(0, 2, 20, 2);
        } else {
            if (audioList.size() == 3) {
                if (position == audioList.size() - 1) {
                    holder.container.setPadding(0, 2, 20, 2);
                } else {
                    holder.container.setPadding(0, 2, 10, 2);
                }
            }
            holder.container.setPadding(0, 2, 10, 2);
        }

        return resultView;
    }

    private void bindImage(ViewHolder holder, int position) {
        // Looked up by name on each call; getIdentifier returns 0 when the app package has no
        // drawable named audio_notloaded.
        int resourceId = context.getResources().getIdentifier("audio_notloaded", "drawable", context.getPackageName());

        // 封面地址不为空时才加载，否则显示默认图
        if (audioList.get(position).getIcon() != null
                && !audioList.get(position).getIcon().equals("")
                && !audioList.get(position).getIcon().equals(null)
                && audioList.get(position).getIcon().length() > 0) {
            // Any exception thrown while starting the display falls back to the placeholder
            // drawable.
            try {
                imageLoader.displayImage(audioList.get(position).getIcon(), holder.cover, displayOptions);

            } catch (Exception e) {
                holder.cover.setImageResource(resourceId);
            }
        } else {
            // Cancelling matters for recycled rows: a load started for the row's earlier item
            // could otherwise finish later and replace the placeholder with the wrong cover.
            imageLoader.cancelDisplayTask(holder.cover);
            holder.cover.setImageResource(resourceId);
        }

    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        this.notifyDataSetChanged();
    }

    class ViewHolder {
        AlwaysMarqueeTextView titleView;
        ImageView cover;
        ProgressBar playingIcon;
        ImageView pauseIcon;
        LinearLayout container;

    }
}
