/*
 * Checkbox listener that stores a row's new checked state in the adapter's checkStates at the row
 * position fixed when it was created.
 */
package cn.com.beltaren.guolongsleep.adapter;

import android.widget.CompoundButton;

class MusicCheckListener implements CompoundButton.OnCheckedChangeListener {
    final MusicChooseAdapter adapter;
    final int position;

    MusicCheckListener(MusicChooseAdapter musicChooseAdapter, int i) {
        this.adapter = musicChooseAdapter;
        this.position = i;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // set replaces an existing entry, so checkStates must already hold a value at this
        // position.
        this.adapter.checkStates.set(this.position, Boolean.valueOf(isChecked));
    }
}
