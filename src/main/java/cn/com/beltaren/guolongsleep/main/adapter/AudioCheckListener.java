/*
 * Listens to one row's checkbox in SleepRemarkAdapter and mirrors each toggle into the adapter's
 * checkedStates map and the static AudioState.selectedCount, swapping the box background to match.
 * Rows whose item origin is 12 are refused with a toast.
 */
package cn.com.beltaren.guolongsleep.main.adapter;

import android.util.Log;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.main.common.AudioState;
import cn.com.beltaren.guolongsleep.util.dialog.ToastHelper;
import cn.com.beltaren.guolongsleep.main.model2.AudioItem;

class AudioCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SleepRemarkAdapter adapter;
    final int position;
    final CheckBox checkBox;

    AudioCheckListener(SleepRemarkAdapter sleepremarkadapter, int i, CheckBox checkbox)
    {
        adapter = sleepremarkadapter;
        position = i;
        checkBox = checkbox;
    }

    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        Log.e("xx", (new StringBuilder("\u70B9\u51FB\u97F3\u4E50\u7C7B\u578B ")).append(((AudioItem)adapter.items.get(position)).getOrigin()).toString());
        // An origin of 12 only shows the select_tip toast and returns, so neither the map, the
        // count nor the background is touched for that row.
        if(((AudioItem)adapter.items.get(position)).getOrigin() == 12)
        {
            ToastHelper.showToastNow(adapter.context, adapter.context.getString(R.string.select_tip));
            return;
        }
        if(flag)
        {
            checkBox.setBackgroundResource(R.drawable.myaudio_edit_selected);
            // selectedCount is a single static counter: each true toggle adds one and each false
            // toggle subtracts one, and it is never recomputed from the map.
            AudioState.selectedCount++;
            adapter.checkedStates.put(Integer.valueOf(position), Boolean.valueOf(true));
        } else
        {
            checkBox.setBackgroundResource(R.drawable.myaudio_edit_nonselected);
            adapter.checkedStates.put(Integer.valueOf(position), Boolean.valueOf(false));
            AudioState.selectedCount--;
        }
    }
}
