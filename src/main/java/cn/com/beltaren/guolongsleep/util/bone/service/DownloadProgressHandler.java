/*
 * Adds up download progress for each URL and reports it by broadcast. Each message adds its byte
 * count to the service's running total for that URL. A what of 1 also runs the completion step
 * once that total reaches the file size.
 */
package cn.com.beltaren.guolongsleep.util.bone.service;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * 下载进度的控制
 */
class DownloadProgressHandler extends Handler {

	final DownloadService service;
	
	DownloadProgressHandler(DownloadService downloadService) {
		this.service = downloadService;
	}

	@Override
	public void handleMessage(Message msg) {
		// The sender puts the URL in obj and the number of bytes just received in arg1.
		String url = (String) msg.obj;
		int downSize = msg.arg1;
		int completeSize = 0;
		int fileSize = 0;
		// A URL with no entry in either map counts as zero. Example: fileSize 1000, stored total
		// 900 and downSize 100 give 1000, so the download completes. A later message with downSize
		// 0 gives 1000 - 0, which is not below 1000, so completion does not fire again.
		if (service.completeSizeMap.get(url) != null)
			completeSize = service.completeSizeMap.get(url);
		if (service.fileSizeMap.get(url) != null)
			fileSize = service.fileSizeMap.get(url);
		completeSize = completeSize + downSize;
		
		// The total is written back for every message kind, so messages with other what values
		// also advance it.
		service.completeSizeMap.put(url, completeSize);
		
		if (msg.what == 1) {
			int percent = (int) (((float) completeSize / (float) fileSize) * 100);
			// Finished only when the running byte total first reaches the file size, so it fires
			// once and never before all data has arrived.
			if (completeSize >= fileSize && completeSize - downSize < fileSize) {
				service.downloadRecorder.delete(url);
				service.onDownloadComplete(url);
			}
			Intent intent = new Intent();
			intent.setAction("updatebonedown_action");
		
			intent.putExtra("completeSize", completeSize);
			intent.putExtra("fileSize", fileSize);
			// The extra named downSize carries the size of the service's download list, not this
			// message's byte count.
			intent.putExtra("downSize", service.downloadList.size());
			intent.putExtra("url", url);

			intent.putExtra("what", 1);
			service.sendBroadcast(intent);
		} else {
			Intent intent = new Intent();
			intent.setAction("updatebonedown_action");
			intent.putExtra("completeSize", completeSize);
			intent.putExtra("fileSize", fileSize);

			intent.putExtra("downSize", service.downloadList.size());
			intent.putExtra("url", url);

			intent.putExtra("what", 2);
			service.sendBroadcast(intent);
		}
	}
}
