/*
 * Confirms a delete on the audio edit screen using the shared AudioState.audioList and the checked
 * states that SleepRemarkAdapter keeps by list position. It makes three passes. The first collects
 * the checked positions and ids. The second updates the database, the downloads and the playback
 * state by position. The last removes list elements by id. After that it sets the AudioState
 * flags, gives the list back to the adapter, and closes the activity if the list is empty.
 */
package cn.com.beltaren.guolongsleep.main.model;

import android.content.DialogInterface;
import android.util.Log;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.main.adapter.SleepRemarkAdapter;
import cn.com.beltaren.guolongsleep.main.common.AudioState;
import cn.com.beltaren.guolongsleep.main.util.playMusic.MusicUtils;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.data.DateUtil;
import cn.com.beltaren.guolongsleep.util.dbhelp.DBHelper;
import cn.com.beltaren.guolongsleep.util.dialog.ProgressDialogHelper;
import cn.com.beltaren.guolongsleep.main.model2.AudioItem;
import cn.com.beltaren.guolongsleep.util.net.NetworkUtil;
import cn.com.beltaren.guolongsleep.util.server.SyncUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs when the delete confirmation is accepted. Removes every checked item from
 * AudioState.audioList, the featured table and the sync table, then asks for a sync if online.
 */
class AudioEditDeleteListener implements DialogInterface.OnClickListener
{
    /**
     * Owning edit screen, which supplies the context, log tag, message handler, adapter and
     * animType used during the delete.
     */
    final MyAudioEditActivity activity;

    AudioEditDeleteListener(MyAudioEditActivity myaudioeditactivity)
    {
        activity = myaudioeditactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        // The confirmation dialog closes before the progress dialog opens, and the progress dialog
        // is closed only after every pass below has finished.
        dialoginterface.dismiss();
        ProgressDialogHelper.showProgress(activity.context, R.string.processing);
        // nowDelete holds list positions and deletePoint holds the ids of the same checked items,
        // in the same order. Positions are used while the list is still intact, and ids are used
        // for the final removal.
        List nowDelete = new ArrayList();
        List deletePoint = new ArrayList();
        DBHelper dbhelper = new DBHelper(activity.context);
        // Checked states are keyed by Integer position, and a missing key counts as unchecked. For
        // example, states {0:true, 2:false} select only position 0.
        for (int j = 0; j < AudioState.audioList.size(); j++) {
			Boolean bo = (Boolean) SleepRemarkAdapter.getCheckedStates().get(
					Integer.valueOf(j));
			if (bo != null && bo) {
				Log.e(activity.logTag,"1---要删除的是" + j + "   " + ((AudioItem)AudioState.audioList.get(j)).getName());
				nowDelete.add(Integer.valueOf(j));
				deletePoint.add(Integer.valueOf(((AudioItem)AudioState.audioList.get(j)).getId()));
			}
		}
        // Every lookup in this loop goes through a saved position, so it must run before any
        // element leaves audioList.
        List deletedAudioItems = new ArrayList();
        for (int j = 0; j < nowDelete.size(); j++) {
            // Only items present in AudioState.downloadingItems are passed to the listener; other
            // checked items are still deleted from the database and the list.
            if(AudioState.downloadingItems.get(((AudioItem)AudioState.audioList.get(((Integer)nowDelete.get(j)).intValue())).getId()) != null)
                deletedAudioItems.add((AudioItem)AudioState.audioList.get(((Integer)nowDelete.get(j)).intValue()));
            // When the selected audio is deleted, playback is reset: command 3 is sent with the
            // path at the stored play position, and then the position is set to -1. The path is
            // read before the position is cleared, so these two calls must stay in this order.
            if(AppPreferences.getSelectId(activity.context) == ((AudioItem)AudioState.audioList.get(((Integer)nowDelete.get(j)).intValue())).getId()) {
                MusicUtils.isPausedByFocus = false;
                AudioState.playingDeleted = true;
                AudioState.needReload = true;
                AppPreferences.setSelectId(activity.context, -1);
                AudioState.sendPlayCommand(3, AudioState.buildPlayState(AudioState.availableAudio.get(AppPreferences.getPlayPosition(activity.context)).getPath()), activity.context);
                AppPreferences.setPlayPosition(activity.context, -1);
            }
            // Removes the item's audio_featured row by audio id and marks the mix_audio_sync row
            // for its mix id with 1 and the current date time.
            dbhelper.deleteByAudioId("audio_featured", ((AudioItem)AudioState.audioList.get(((Integer)nowDelete.get(j)).intValue())).getId());
            dbhelper.updateDeletedRecordDate("mix_audio_sync", "" + ((AudioItem)AudioState.audioList.get(((Integer)nowDelete.get(j)).intValue())).getMixId(), 1, DateUtil.getDateTime(null));
        }
        // Only the items collected as downloading go to the download service, and only when a
        // service exists.
        if(AudioState.downService != null && deletedAudioItems.size() > 0)
            AudioState.downService.deleteDownloads(deletedAudioItems);
        // Removes each element whose id matches a collected id. The positions saved earlier are
        // not used after this point.
        for(int j = 0; j < AudioState.audioList.size(); j++)
        {
            for(int k = 0; k < deletePoint.size(); k++)
                if(((AudioItem)AudioState.audioList.get(j)).getId() == ((Integer)deletePoint.get(k)).intValue())
                    AudioState.audioList.remove(AudioState.audioList.get(j));

        }

        deletedAudioItems.clear();
        nowDelete.clear();
        deletePoint.clear();
        // A sync is requested only when connected, and its replies go to the activity's message
        // handler.
        if(NetworkUtil.isNetworkConnected(activity.context))
        {
            Log.e(activity.logTag, "请求同步  newmain");
            SyncUtil.startIndexedSync(activity.context, activity.messageHandler, 1);
        }
        // These flags are set only after every removal, so readers of AudioState see the finished
        // list.
        AudioState.editMode = false;
        AudioState.dirty = true;
        AudioState.changed = true;
        AudioState.listChanged = true;
        AudioState.needSave = true;
        ProgressDialogHelper.dismissProgress();
        activity.adapter.setItems(AudioState.audioList);
        // If the list is empty, the edit screen closes with animType 2 set before finish().
        if(AudioState.audioList.size() == 0)
        {
            activity.animType = 2;
            activity.finish();
        }
    }
}
