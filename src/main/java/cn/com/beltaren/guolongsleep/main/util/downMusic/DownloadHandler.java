/*
 * Turns download messages into updates of the shared AudioState maps and the service's stored
 * states, then sends a DOWNLOAD_ACTION broadcast with the code under "what". The codes are 0 for
 * progress, 1 for initialization (logged only), 2 for completed, 3 for waiting, 4 for failed and 5
 * for paused. Every message needs an AudioItem in obj. Progress messages also carry completed
 * bytes in arg1 and total bytes in arg2.
 */
package cn.com.beltaren.guolongsleep.main.util.downMusic;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.com.beltaren.guolongsleep.main.common.AudioState;
import cn.com.beltaren.guolongsleep.main.common.AudioStateManager;
import cn.com.beltaren.guolongsleep.main.model2.AudioItem;

class DownloadHandler extends Handler{

	final MyAudioDownService myDownloadService  ;
	
	DownloadHandler(MyAudioDownService myDownloadService){
		this.myDownloadService = myDownloadService;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// The cast is unconditional and every branch calls mi.getId(), so a message without an
		// item throws.
		AudioItem mi = (AudioItem) msg.obj;
		int fileSize  = msg.arg2;
		int completedSize = msg.arg1;

		Intent i = new Intent();
		i.setAction(AudioState.DOWNLOAD_ACTION);
		// Percent example: arg1 512 and arg2 2048 give 25. With arg2 0 the float division gives
		// Infinity or NaN, which the cast turns into Integer.MAX_VALUE or 0.
		if(msg.what==0){
			// 下载进度
			int downPro = (int) (((float) completedSize / (float) fileSize) * 100);

			boolean isNeedSendBroadcast = false;
			// The first progress for an id records it as not finished and moves it to state 5,
			// both in musicIfc and in the service.
			if(AudioState.downloadProgress.get(mi.getId())==null){
				Log.e(myDownloadService.tag, "第一次设置  "+mi.getId());
				AudioState.downloadProgress.put(mi.getId(), downPro);
				AudioState.downloadFinished.put(mi.getId(), false);
				myDownloadService.musicIfc.swapItems(mi.getId(), 5);
				myDownloadService.updateMusicState(mi.getId(), 5);
				isNeedSendBroadcast = true;
			}else{
				int temp = AudioState.downloadProgress.get(mi.getId());
				// Later ticks broadcast only when the whole percent changes, which limits
				// broadcasts to percent steps.
				if(temp!=downPro){
					AudioState.downloadProgress.put(mi.getId(), downPro);
					isNeedSendBroadcast = true;
				}
			}
			
			if(isNeedSendBroadcast){
				// Any progress broadcast clears the item's paused and waiting flags.
				AudioState.downloadPausing.put(mi.getId(), false);

				AudioState.downloadWaiting.put(mi.getId(), false);
				i.putExtra("what", msg.what);
				myDownloadService.sendBroadcast(i);
			}
		}
		else if(msg.what==1){
			Log.e(myDownloadService.tag, "  初始化    " + mi.getId() );
		}
		else if(msg.what==2){
			Log.e(myDownloadService.tag, "   完成    " + mi.getId() );

			// Message 2 comes from CompleteListenerImpl. The item moves to state 3, is marked
			// finished and its id is dropped from downloadIds.
			AudioState.downloadPausing.put(mi.getId(), false);

			AudioState.downloadWaiting.put(mi.getId(), false);
			myDownloadService.musicIfc.swapItems(mi.getId(), 3);
			myDownloadService.updateDownloadState(mi.getId(), 3);
			myDownloadService.updateMusicState(mi.getId(), 3);
			AudioState.downloadFinished.put(mi.getId(), true);
			// Boxing makes this removal by value. If downloadIds is a List, an int argument would
			// remove by position instead.
			AudioState.downloadIds.remove(Integer.valueOf(mi.getId()));// 下载完成后，清空ID
			i.putExtra("what", msg.what);
			myDownloadService.sendBroadcast(i);


			// Forwards the completion only when AudioStateManager has a handler registered.
			if(AudioStateManager.getInstance(myDownloadService.context).getHandler()!=null){
				AudioStateManager.getInstance(myDownloadService.context).getHandler().sendEmptyMessage(2035);
			}
			
		}
		else if(msg.what==3){
			Log.e(myDownloadService.tag, "   等待下载    " + mi.getId() );
			
			// Waiting sets state 10 and the waiting flag.
			myDownloadService.musicIfc.swapItems(mi.getId(), 10);
			myDownloadService.updateDownloadState(mi.getId(), 10);
			myDownloadService.updateMusicState(mi.getId(), 10);
			AudioState.downloadFinished.put(mi.getId(), false);
			AudioState.downloadWaiting.put(mi.getId(), true);

			i.putExtra("what", msg.what);
			myDownloadService.sendBroadcast(i);
		}else if(msg.what==4){
			Log.e(myDownloadService.tag, "   下载失败 ----------------    " + mi.getName() );

			myDownloadService.updateDownloadState(mi.getId(), 4);
			myDownloadService.updateMusicState(mi.getId(), 4);
			i.putExtra("what", msg.what);
			
			// A failure is also marked finished, so downloadFinished alone does not tell success
			// from failure.
			AudioState.downloadFinished.put(mi.getId(), true);
			AudioState.downloadPausing.put(mi.getId(), false);
			AudioState.downloadWaiting.put(mi.getId(), false);
			AudioState.downloadIds.remove(Integer.valueOf(mi.getId()));
			myDownloadService.sendBroadcast(i);
		}else if(msg.what==5){
			
			// A pause only sets the pausing flag and broadcasts. The stored state is unchanged.
			AudioState.downloadPausing.put(mi.getId(), true);
			
			i.putExtra("what", msg.what);
			myDownloadService.sendBroadcast(i);
		}
	}

}
