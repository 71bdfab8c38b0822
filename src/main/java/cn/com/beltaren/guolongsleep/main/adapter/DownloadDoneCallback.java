/*
 * Runs when the download entry of the SharePopupWindow is tapped for one MixAudioAdapter row. It
 * either reports the item as already downloaded or queues it on the shared download service, then
 * closes the popup.
 */
package cn.com.beltaren.guolongsleep.main.adapter;

import android.content.Context;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.main.common.AudioState;
import cn.com.beltaren.guolongsleep.main.util.downMusic.MyAudioDownService;
import cn.com.beltaren.guolongsleep.main.view.SharePopupWindow;
import cn.com.beltaren.guolongsleep.util.dialog.ToastHelper;
import cn.com.beltaren.guolongsleep.main.model2.AudioItem;
import cn.com.beltaren.guolongsleep.util.net.NetworkUtil;
import common.util.log.DebugLog;

class DownloadDoneCallback implements SharePopupWindow.OnDownloadClickListener
{
    final MixAudioAdapter owner;
    final String audioId;
    final int position;

    DownloadDoneCallback(MixAudioAdapter mixaudioadapter, String s, int i)
    {
        owner = mixaudioadapter;
        audioId = s;
        position = i;
    }

    public void onDownloadClick()
    {
        // A null audioId and an item type of 3 both lead to the same main_audio_down_finished
        // toast, and nothing is queued.
        if(audioId == null)
        {
            ToastHelper.showShortToast(owner.context, owner.context.getResources().getString(R.string.main_audio_down_finished));
        } else
        {
            int i = ((AudioItem)owner.items.get(position)).getId();
            DebugLog.d("xx", (new StringBuilder("audioId  ")).append(i).toString());
            int j = owner.musicDao.getItemType(i);
            DebugLog.d("xx", (new StringBuilder("state  ")).append(j).toString());
            if(j == 3)
            {
                ToastHelper.showShortToast(owner.context, owner.context.getResources().getString(R.string.main_audio_down_finished));
            } else
            {
            	// Without a network connection, or while AudioState.downService is still null,
            	// nothing is queued and no message is shown.
            	if(NetworkUtil.isNetworkAvailable((Context) owner.context)){
            		MyAudioDownService service = AudioState.downService;
            		if(service != null)
            		    service.queueDownload((AudioItem)owner.items.get(position), 0);
            	}
            }
        }
        // The popup is closed after every branch, through the same getInstance lookup used to test
        // isShowing.
        if(SharePopupWindow.getInstance(owner.context).isShowing())
            SharePopupWindow.getInstance(owner.context).dismiss();
    }
}
