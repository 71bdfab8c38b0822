/*
 * Click handler for one MixAudioAdapter row: it looks up a name for the row's mix id in the
 * adapter's musicDao and hands the row position, that name and the item's name to showCustomMix.
 */
package cn.com.beltaren.guolongsleep.main.adapter;

import android.view.View;

import cn.com.beltaren.guolongsleep.main.model2.AudioItem;
import common.util.log.DebugLog;

class DownloadClickListener implements View.OnClickListener {
    final MixAudioAdapter owner;
    final int position;

    DownloadClickListener(MixAudioAdapter mixaudioadapter, int i)
    {
        owner = mixaudioadapter;
        position = i;
    }

    public void onClick(View view)
    {
        String mixAudioId = null;
        DebugLog.d("loadBtnDownState", (new StringBuilder("lis ")).append(((AudioItem)owner.items.get(position)).toString()).toString());
        // A failed lookup is printed and leaves mixAudioId null, which is still passed on to
        // showCustomMix.
        try {
            mixAudioId = owner.musicDao.getItemName(((AudioItem)owner.items.get(position)).getMixId());
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        DebugLog.d("loaddBtnDownState", (new StringBuilder("mix_audio_id ")).append(mixAudioId).toString());
        owner.showCustomMix(position, mixAudioId, ((AudioItem)owner.items.get(position)).getName());
    }
}
