/*
 * Shows a checkable list of songs and keeps one Boolean per song in checkStates, all false at
 * first. Each position gets its own row view, cached in viewCache, with a MusicCheckListener bound
 * to that position. Toggling a checkbox therefore writes into checkStates, and getView reapplies
 * the stored state every time it returns the row. The selectAll flag is only stored and returned
 * here.
 */
package cn.com.beltaren.guolongsleep.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.model.Song;
import cn.com.beltaren.guolongsleep.util.omeview.AlwaysMarqueeTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MusicChooseAdapter extends BaseAdapter {
    public Context context;
    public List<Boolean> checkStates;
    public List<Song> songs;
    public boolean selectAll = false;
    /**
     * Maps each position to the row view first inflated for it; entries are added in getView and
     * never removed in this class.
     */
    HashMap<Integer, View> viewCache = new HashMap<>();

    class MusicViewHolder {
        CheckBox checkBox;
        TextView extraView;
        AlwaysMarqueeTextView infoView;
        LinearLayout layout;
        AlwaysMarqueeTextView nameView;

        MusicViewHolder() {
        }
    }

    public MusicChooseAdapter(Context context, List<Song> songs) {
        this.context = context;
        this.songs = songs;
        this.checkStates = new ArrayList<>();
        for (int i = 0; i < songs.size(); i++) {
            this.checkStates.add(Boolean.valueOf(false));
        }
    }

    /**
     * Replaces the list that listeners write into and getView reads; it needs at least one entry
     * per song, since both index it by position.
     */
    public void setCheckStates(List<Boolean> checkStates) {
        this.checkStates = checkStates;
    }

    public boolean isSelectAll() {
        return this.selectAll;
    }

    public void setSelectAll(boolean selectAll) {
        this.selectAll = selectAll;
    }

    public int getCount() {
        return this.songs.size();
    }

    public Object getItem(int position) {
        // Returns the position boxed as an Integer, not the Song.
        return Integer.valueOf(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        MusicViewHolder viewHolder;
        // Each position keeps its own inflated row instead of recycling convertView
        if (this.viewCache.get(Integer.valueOf(position)) == null) {
            viewHolder = new MusicViewHolder();
            view = LayoutInflater.from(this.context).inflate(R.layout.mix_choose_music_adapter_item, parent, false);
            viewHolder.checkBox = (CheckBox) view.findViewById(R.id.mix_choose_music_check);
            viewHolder.nameView = (AlwaysMarqueeTextView) view.findViewById(R.id.mix_choose_music_name);
            viewHolder.infoView = (AlwaysMarqueeTextView) view.findViewById(R.id.mix_choose_music_info);
            viewHolder.layout = (LinearLayout) view.findViewById(R.id.mix_choose_music_ll);
            this.viewCache.put(Integer.valueOf(position), view);
            // Attached once, when the row is created; because the row stays bound to this
            // position, the listener's fixed position keeps matching it.
            viewHolder.checkBox.setOnCheckedChangeListener(new MusicCheckListener(this, position));
            view.setTag(viewHolder);
        } else {
            view = this.viewCache.get(Integer.valueOf(position));
            viewHolder = (MusicViewHolder) view.getTag();
        }
        viewHolder.nameView.setText(this.songs.get(position).getName());
        try {
            // Singer "A" with album "B" gives "A-B"; with a null or empty album it gives "A-未知专辑"
            // ("unknown album"); with no singer it gives "歌手未知-未知专辑" ("singer unknown - unknown
            // album").
            if (this.songs.get(position).getSinger() != null && !this.songs.get(position).getSinger().equals("")) {
                if (this.songs.get(position).getAlbum() != null && !this.songs.get(position).getAlbum().equals("")) {
                    viewHolder.infoView.setText(this.songs.get(position).getSinger() + "-" + this.songs.get(position).getAlbum());
                } else {
                    viewHolder.infoView.setText(this.songs.get(position).getSinger() + "-未知专辑");
                }
            } else {
                viewHolder.infoView.setText("歌手未知-未知专辑");
            }
        } catch (Exception e) {
            e.printStackTrace();
            viewHolder.infoView.setText("歌手未知-未知专辑");
        }
        // setChecked fires the row's listener, which writes the same value back into checkStates.
        viewHolder.checkBox.setChecked(this.checkStates.get(position).booleanValue());
        return view;
    }

    public List<Boolean> getCheckStates() {
        return this.checkStates;
    }
}
