package cn.com.beltaren.guolongsleep.main.view;

import android.widget.SeekBar;

import cn.com.beltaren.guolongsleep.main.util.playMusic.MusicService;

/**
 * Tracks the seek gestures for the per-sound volume slider.
 */
class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final BbtPopupWindow.PopupListAdapter adapter;
    final int position;
    final BbtPopupWindow.ItemViewHolder holder;
    private boolean tracking;
    private float volume;

    VolumeSeekBarListener(BbtPopupWindow.PopupListAdapter adapter,
                          int position,
                          BbtPopupWindow.ItemViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.tracking = false;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drag gestures change playback volume; progress set by getView while binding rows is
        // ignored.
        if (tracking) {
            // Progress 0 to 100 maps to volume 0.0 to 1.0, so 35 gives 0.35.
            volume = progress / 100.0f;
            int resId;
            if (volume == 0) {
                resId = BbtPopupWindow.context.getResources().getIdentifier("home_sound_mute", "drawable", BbtPopupWindow.context.getPackageName());
            } else {
                resId = BbtPopupWindow.context.getResources().getIdentifier("home_sound", "drawable", BbtPopupWindow.context.getPackageName());
            }
            holder.seekIcon.setImageResource(resId);
            try {
                MusicService.bbtPlayer.setVolume(volume);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        tracking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        tracking = false;
        // The item keeps the last dragged volume, so the slider shows it again when the row is
        // rebound; a tap without any drag stores the slider's current volume.
        BbtPopupWindow.items.get(position).setVolume(seekBar.getProgress() / 100.0f);
    }
}
