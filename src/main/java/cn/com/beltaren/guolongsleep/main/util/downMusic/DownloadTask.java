/*
 * Runs one Downloader's downloadFile off the main thread. It then posts a message to that
 * downloader's handler with what = 1, musicId in arg1 and item in obj, and once back on the main
 * thread calls onTaskFinished.
 */
package cn.com.beltaren.guolongsleep.main.util.downMusic;

import android.os.AsyncTask;
import android.os.Message;
import android.util.Log;

//异步任务 下载音乐
	 class DownloadTask extends AsyncTask<Void, Void, Boolean> { 
		 final Downloader downloader;
				    DownloadTask(Downloader downloader) {
						this.downloader = downloader;
					}

					@Override
					protected Boolean doInBackground(Void... args) {
				    	boolean result = downloader.downloadFile();
				    	Message message = new Message();
			  			message.what = 1;
			  			message.arg1 = downloader.musicId;
			  			message.obj = downloader.item;
			  			// The message is sent whether downloadFile returned true or false; only
			  			// onPostExecute receives that Boolean.
			  			downloader.handler.sendMessage(message);
			            return result;
				    }

				    @Override //表示在任务完成的时候执行。
				    protected void onPostExecute(Boolean result) {
				        super.onPostExecute(result);
				        Log.e(downloader.tag, "开始下载  开始下载   2 "+downloader.status);
				        downloader.onTaskFinished(); 
				    }
				    
}
