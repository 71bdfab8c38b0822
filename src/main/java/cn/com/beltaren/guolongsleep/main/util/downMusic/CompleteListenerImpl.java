/*
 * Advances the service's download queue each time a download ends. A successful completion is
 * posted to the service handler as message 2, and any other end state is only logged. The listener
 * then decrements currentCount and removes the finished item from downloadList. It starts the
 * entry that followed the finished item, or the new first entry when the finished item was last,
 * until the list is empty.
 */
package cn.com.beltaren.guolongsleep.main.util.downMusic;

import android.os.Message;
import android.util.Log;

import cn.com.beltaren.guolongsleep.main.model2.AudioItem;

/**
 * Bound to one service and reads and changes that service's downloadList, currentCount and handler
 * directly.
 */
class CompleteListenerImpl implements Downloader.DownloadListener {

	final MyAudioDownService myDownloadService;

	CompleteListenerImpl(MyAudioDownService myDownloadService){
		this.myDownloadService = myDownloadService;
	}
	@Override
	public void onDownloadFinished(AudioItem mi, Downloader.DownloadState ds) {

		Log.e(myDownloadService.tag, "下载完成____------------------------"
				+ mi.getName() + "  " + mi.getId());
		System.out.println("下载完成____"
				+ mi.getName() + "  " + mi.getId());

		System.out.println(" 下载结束   " + ds);

		if (ds == Downloader.DownloadState.Compeleted) {
			Message msg = new Message();
			msg.what = 2;
			msg.obj = mi;
			myDownloadService.handler.sendMessage(msg);
		} else {
			Log.e(myDownloadService.tag, "异常下载完成  " + mi.getName());

		}

		// The size is taken before removal. If no id matches, index stays 0.
		int size = myDownloadService.downloadList.size();
		int index = 0;
		for (int i = 0; i < myDownloadService.downloadList.size(); i++) {
			Log.e(myDownloadService.tag, "全部下载结束  1  "
					+ myDownloadService.downloadList.get(i).getId() + "  "
					+ mi.getId());
			if (myDownloadService.downloadList.get(i).getId() == mi.getId()) {
				index = i;
				break;
			}
		}

		myDownloadService.currentCount--;
		System.out.println(" 下载结束    currentCount    " + myDownloadService.currentCount);
		Log.e(myDownloadService.tag, "全部下载结束------2------" + "size" + index + "-----------index--"
				+ index);
		// Example: list [A,B,C] and B finishes, so index is 1, which is below 2. C is fetched
		// before B is removed, because removal shifts later positions.
		if (index < size - 1) {
			int temp = index + 1;
			Log.e(myDownloadService.tag, "下载完成____  下载 呢____ 往下面跑 "
					+ temp);

			AudioItem mid = myDownloadService.downloadList.get(temp);
			myDownloadService.removeDownload(mi);
			myDownloadService.startDownload(mid);

		} else {
			myDownloadService.removeDownload(mi);
			// Example: list [A,B,C] and C finishes, so C is removed and A starts. A one-item list
			// ends empty and stops.
			if(myDownloadService.downloadList.size()==0){
				Log.e(myDownloadService.tag, "全部下载结束------------------------");
				System.out.println("全部下载结束");
			}else{
				Log.e(myDownloadService.tag, "下载完成____  下载 呢____ 往  第一条  跑");
				AudioItem mi2 = myDownloadService.downloadList.get(0);

				myDownloadService.startDownload(mi2);
			}

		}
	}
}
