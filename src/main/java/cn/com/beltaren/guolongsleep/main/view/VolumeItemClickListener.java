/*
 * Uses BbtPopupWindow's static context and items together with the popup's adapter. Row 0 and
 * other rows differ only in the state and preferences they send.
 */
package cn.com.beltaren.guolongsleep.main.view;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import cn.com.beltaren.guolongsleep.main.common.AudioState;
import cn.com.beltaren.guolongsleep.main.common.AudioStateManager;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;

/**
 * Picking an entry stores it as the selected BBT sound and reports its name to the audio handler.
 */
class VolumeItemClickListener implements AdapterView.OnItemClickListener {

    final BbtPopupWindow popup;

    VolumeItemClickListener(BbtPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        popup.adapter.setSelectedIndex(position);
        // Row 0 sends state 0 with an empty path and a fixed volume of 0.5, and saves those values
        // in place of the item's own path and volume.
        if (position == 0) {
            AudioState.sendBbtState(BbtPopupWindow.context, 0, "", 0.5F);
            AppPreferences.setSelectBbtPath(BbtPopupWindow.context, "");
            AppPreferences.setSelectBbtVoice(BbtPopupWindow.context, 0.5F);
        } else {
            // Other rows send state 1 with the item's path and its current volume, which a slider
            // drag may have changed.
            AudioState.sendBbtState(BbtPopupWindow.context, 1, BbtPopupWindow.items.get(position).getPath(), BbtPopupWindow.items.get(position).getVolume());
            AppPreferences.setSelectBbtPath(BbtPopupWindow.context, BbtPopupWindow.items.get(position).getPath());
            AppPreferences.setSelectBbtVoice(BbtPopupWindow.context, BbtPopupWindow.items.get(position).getVolume());
        }
        AppPreferences.setSelectBbtId(BbtPopupWindow.context, position);
        AppPreferences.setSelectBbtName(BbtPopupWindow.context, BbtPopupWindow.items.get(position).getName());
        Message msg = new Message();
        msg.obj = BbtPopupWindow.items.get(position).getName();
        msg.what = 11700;
        AudioStateManager.getInstance(BbtPopupWindow.context).getHandler().sendMessage(msg);
        // Redraws the rows so the tapped one shows the pressed colour and, unless it is row 0, its
        // slider.
        popup.adapter.notifyDataSetChanged();
    }
}
