/*
 * Backs an editable list of AudioItem rows with a checkbox, title, author, thumbnail and move_view
 * image, plus the row moves and slide animations used while reordering. Check marks live in a
 * static map keyed by position, shared by every instance and written by AudioCheckListener. A
 * caller sets anchorPosition, anchorHidden, animDirection and slideDistance before a redraw so the
 * anchor row's contents are hidden and neighbouring rows slide. A second list, backupItems, holds
 * a snapshot taken by backupItems(), can be reordered by moveBackupItem and copied back by
 * restoreItems.
 */
package cn.com.beltaren.guolongsleep.main.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.main.common.AudioState;
import cn.com.beltaren.guolongsleep.main.model2.AudioItem;
import cn.com.beltaren.guolongsleep.util.omeview.AlwaysMarqueeTextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class SleepRemarkAdapter extends BaseAdapter
{
    public boolean showHead;

    public SleepRemarkAdapter(Context context, List<AudioItem> list, DisplayImageOptions displayimageoptions, ImageLoader imageloader)
    {
        // -1 for anchorPosition and animDirection means no anchor and no slide.
        anchorPosition = -1;
        animateEnabled = true;
        anchorHidden = false;
        backupItems = new ArrayList<>();
        animationEnabled = true;
        animDirection = -1;
        lastPosition = -1;
        this.context = context;
        items = list;
        displayOptions = displayimageoptions;
        imageLoader = imageloader;
    }

    public static HashMap<Integer, Boolean> getCheckedStates()
    {
        return checkedStates;
    }

    public int getCount()
    {
        return items.size();
    }

    public AudioItem getItem(int i)
    {
        return (AudioItem)items.get(i);
    }

    public long getItemId(int i)
    {
        return (long)i;
    }

    public View getView(int i, View view, ViewGroup viewgroup)
    {
        // A new row is inflated on every call and convertView is never reused, so listeners and
        // animations never carry over between positions.
        LayoutInflater layoutinflater = LayoutInflater.from(context);
        View view1 = layoutinflater.inflate(R.layout.editaudio_item_re, null);
        CheckBox checkbox = (CheckBox)view1.findViewById(R.id.my_audio_edit_checkbox);
        ImageView imagevie = (ImageView)view1.findViewById(R.id.my_audio_edit_iv);
        TextView textview = (AlwaysMarqueeTextView)view1.findViewById(R.id.my_audio_edit_title);
        TextView textview1 = (AlwaysMarqueeTextView)view1.findViewById(R.id.my_audio_edit_autor);
        ImageView imageview = (ImageView)view1.findViewById(R.id.move_view);
        textview.setText(((AudioItem)items.get(i)).getName());
        textview1.setText(((AudioItem)items.get(i)).getAuthor());
        // The listener is attached before setChecked, so whenever setChecked changes the box's
        // state it runs AudioCheckListener just like a tap, updating the background, checkedStates
        // and AudioState.selectedCount.
        checkbox.setOnCheckedChangeListener(new AudioCheckListener(this, i, checkbox));
        // checkedStates must be set and hold an entry for every position; a missing key returns
        // null and unboxing it throws NullPointerException.
        checkbox.setChecked(((Boolean)getCheckedStates().get(Integer.valueOf(i))).booleanValue());
        loadThumbnail(imagevie, i);
        if(animateEnabled) {
	        if(i == anchorPosition && !anchorHidden) {
	            // 4 is View.INVISIBLE, which hides the anchor row's children while keeping their
	            // space in the layout.
	            view1.findViewById(R.id.my_audio_edit_checkbox).setVisibility(4);
	            view1.findViewById(R.id.my_audio_edit_iv).setVisibility(4);
	            view1.findViewById(R.id.my_audio_edit_title).setVisibility(4);
	            view1.findViewById(R.id.my_audio_edit_autor).setVisibility(4);
	            view1.findViewById(R.id.move_view).setVisibility(4);	            
	        }
	        
	        // Direction 1 slides rows after the anchor by -slideDistance pixels on the y axis and
	        // direction 0 slides rows before it by +slideDistance; with anchor 2, direction 1 and
	        // distance 80, rows 3 and later move up 80 pixels and stay there.
	        if(animDirection != -1)
	        {
	            if(animDirection == 1)
	            {
	                if(i > anchorPosition)
	                    view1.startAnimation(createLeftSlideAnimation(0, -slideDistance));
	            } else
	            if(animDirection == 0 && i < anchorPosition)
	                view1.startAnimation(createLeftSlideAnimation(0, slideDistance));
	        }
        }
        return view1;
    }

    /**
     * Inserts the item at its target first and removes the old slot second: for [A,B,C,D] and 1 to
     * 3, adding at 4 gives [A,B,C,D,B] and removing index 1 gives [A,C,D,B]; for 3 to 1, adding at
     * 1 gives [A,D,B,C,D] and removing index 4 gives [A,D,B,C]. The list must accept add and
     * remove, and no redraw is requested here.
     */
    public void moveItem(int i, int j)
    {
        System.out.println((new StringBuilder(String.valueOf(i))).append("--").append(j).toString());
        AudioItem audioitem = (AudioItem)getItem(i);
        System.out.println((new StringBuilder(String.valueOf(i))).append("========").append(j).toString());
        if(i < j)
        {
            items.add(j + 1, audioitem);
            items.remove(i);
        } else
        {
            items.add(j, audioitem);
            items.remove(i + 1);
        }
        animateEnabled = true;
    }

    /**
     * Same move on the snapshot, after which AudioState.audioList is pointed at backupItems itself
     * and both flags are raised, so later changes to backupItems show through AudioState.audioList
     * too.
     */
    public void moveBackupItem(int i, int j)
    {
        System.out.println((new StringBuilder(String.valueOf(i))).append("--").append(j).toString());
        AudioItem audioitem = getBackupItem(i);
        System.out.println((new StringBuilder(String.valueOf(i))).append("========").append(j).toString());
        if(i < j)
        {
            backupItems.add(j + 1, audioitem);
            backupItems.remove(i);
        } else
        {
            backupItems.add(j, audioitem);
            backupItems.remove(i + 1);
        }
        AudioState.listChanged = true;
        AudioState.listRefreshed = true;
        AudioState.audioList = backupItems;
        animateEnabled = true;
    }

    public void refresh()
    {
    }

    /**
     * Refills the displayed list in place from the snapshot; if backupItems() was never called the
     * list ends up empty. Because items may be the caller's list, the caller sees the change, and
     * no redraw is requested.
     */
    public void restoreItems()
    {
        items.clear();
        AudioItem audioitem;
        for(Iterator<AudioItem> iterator = backupItems.iterator(); iterator.hasNext(); items.add(audioitem))
            audioitem = (AudioItem)iterator.next();

    }

    public static void setCheckedStates(HashMap<Integer, Boolean> hashmap)
    {
        checkedStates = hashmap;
    }

    public void setAnchorPosition(int i)
    {
        anchorPosition = i;
    }

    public void setAnchorHidden(boolean flag)
    {
        anchorHidden = flag;
    }

    public void setSlideDistance(int i)
    {
        slideDistance = i;
    }

    public void setAnimDirection(int i)
    {
        animDirection = i;
    }

    public void setLastPosition(int i)
    {
        lastPosition = i;
    }

    public void setAnimationEnabled(boolean flag)
    {
        animationEnabled = flag;
    }

    public void setItems(List<AudioItem> list)
    {
        items = list;
        notifyDataSetChanged();
    }

    /**
     * Copies the current items into the existing backup list object rather than a new one, so a
     * reference held in AudioState.audioList sees the new contents.
     */
    public void backupItems()
    {
        backupItems.clear();
        AudioItem audioitem;
        for(Iterator<AudioItem> iterator = items.iterator(); iterator.hasNext(); backupItems.add(audioitem))
            audioitem = (AudioItem)iterator.next();

    }

    public AudioItem getBackupItem(int i)
    {
        return (AudioItem)backupItems.get(i);
    }

    public void replaceItem(int i, AudioItem audioitem)
    {
        items.remove(i);
        items.add(i, audioitem);
    }

    public Animation createLeftSlideAnimation(int i, int j)
    {
        // Starts at the row's own place and ends at absolute pixel offsets (i, j) after 100 ms,
        // and fillAfter keeps it there. The second setInterpolator call replaces the first, so
        // AccelerateInterpolator is the one in effect.
        TranslateAnimation animation = new TranslateAnimation(1, 0.0F, 0, i, 1, 0.0F, 0, j);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setFillAfter(true);
        animation.setDuration(100L);
        animation.setInterpolator(new AccelerateInterpolator());
        return animation;
    }

    public Animation createRightSlideAnimation(int i, int j)
    {
        // Reverse path of createLeftSlideAnimation: the row starts offset by (i, j) pixels and
        // returns to its own place.
        TranslateAnimation animation = new TranslateAnimation(0, i, 1, 0.0F, 0, j, 1, 0.0F);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setFillAfter(true);
        animation.setDuration(100L);
        animation.setInterpolator(new AccelerateInterpolator());
        return animation;
    }

    private void loadThumbnail(ImageView imageview, int i)
    {
        int j = context.getResources().getIdentifier("audio_notloaded", "drawable", context.getPackageName());
        // Empty or missing cover URLs use the placeholder. The equals(null) check never skips a
        // row. A null URL also uses the placeholder.
        if(((AudioItem)items.get(i)).getIcon() != null && !((AudioItem)items.get(i)).getIcon().equals("") && !((AudioItem)items.get(i)).getIcon().equals(null) && ((AudioItem)items.get(i)).getIcon().length() > 0)
            try
            {
                // loadImage is given no view, so the bitmap reaches the row only through
                // ThumbnailLoadListener, which holds this ImageView; an exception from the call
                // shows the placeholder.
                imageLoader.loadImage(((AudioItem)items.get(i)).getIcon(), displayOptions, new ThumbnailLoadListener(this, imageview, j));
            }
            catch(Exception exception)
            {
                imageview.setImageResource(j);
            }
        else
            imageview.setImageResource(j);
    }

    Context context;
    private int slideDistance;
    List<AudioItem> items;
    private int anchorPosition;
    private DisplayImageOptions displayOptions;
    private boolean animateEnabled;
    private boolean anchorHidden;
    private List<AudioItem> backupItems;
    private boolean animationEnabled;
    private int animDirection;
    private int lastPosition;
    private static final String TAG = "SleepRemarkAdapter";
    protected ImageLoader imageLoader;
    /**
     * Static, so all adapters share one map; it stays null until setCheckedStates is called.
     */
    static HashMap<Integer, Boolean> checkedStates;

    class PositionClickListener
        implements android.view.View.OnClickListener
    {

        public void onClick(View view)
        {
            Log.e("test", (new StringBuilder("\ufffd\ufffd\ufffd\u027e\ufffd\ufffd\ufffd\u02e3\ufffd\ufffd\ufffd")).append(position).toString());
        }

        private int position;

        PositionClickListener(int i)
        {
            position = 0;
            position = i;
        }
    }

}
