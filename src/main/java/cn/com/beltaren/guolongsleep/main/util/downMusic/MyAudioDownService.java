/*
 * Bound Android service that keeps a queue of audio items to download and one Downloader per item
 * id, and starts a new download only while currentCount is below 1. addToQueue admits each id
 * once, then either starts the item or posts a what = 3 message to the handler. Pausing, deleting
 * and stopping keep currentCount, the queue, the per-id downloader map and the shared AudioState
 * maps in step. Clients reach the instance through LocalBinder.getService after binding; onCreate
 * must run before any download call because it sets context and the item store.
 */
package cn.com.beltaren.guolongsleep.main.util.downMusic;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import cn.com.beltaren.guolongsleep.main.common.AudioState;
import cn.com.beltaren.guolongsleep.util.dao.ifc.ItemStore;
import cn.com.beltaren.guolongsleep.util.dao.ifcImpl.MedixMusicIfcImpl;
import cn.com.beltaren.guolongsleep.util.dialog.ToastHelper;
import cn.com.beltaren.guolongsleep.main.model2.AudioItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyAudioDownService extends Service {
	String tag = "MyAudioDownService";
	Context context = null;
	/**
	 * Order matters: resumeNext starts the entry after a paused one, and deleteDownloads restarts
	 * from index 0.
	 */
	List<AudioItem> downloadList = new ArrayList<AudioItem>();
	 /**
	  * Keyed by item id; startDownload creates an entry lazily, and removeDownload,
	  * removeAndDelete or stopAll drop it.
	  */
	 private Map<Integer, Downloader> downloaders = new HashMap<Integer, Downloader>();
	 private int pendingIndex = -1;
	private static MyAudioDownService instance;
	ItemStore musicIfc ;

	 @Override
	     public IBinder onBind(Intent intent) {
	         // Each bind returns a new LocalBinder, but every one hands back this same service.
	         return new LocalBinder();
	     }
	 
	   public class LocalBinder extends Binder {
	        public MyAudioDownService getService() {
	            return MyAudioDownService.this;
	        }
	    }
	   

  	@Override
	   public void onCreate() {
  		   context =this;
  		   // The store is built from this service's context, so calls that touch musicIfc work
  		   // only after onCreate.
  		   musicIfc  = new MedixMusicIfcImpl(context);
	       Log.e(tag, "服务创建   。。。。。。");
	   }

	   @Override
	       @Deprecated
	       public void onStart(Intent intent, int startId) {
		   super.onStart(intent, startId);
	       }
	   
	   	/**
	   	 * Drops the item's downloader by id, then removes the first queued entry with the same
	   	 * mixId; unlike removeAndDelete it leaves the temp file on disk.
	   	 */
	   	final void removeDownload(AudioItem items){
	   	
 			if (downloaders.get(items.getId()) != null) {
 				downloaders.remove(items.getId()); //移除对应的  
 			}
 			Log.e(tag, "deleteTemp2 当前下载的mixID   " + items.getMixId());
 			for(int i = 0;i<downloadList.size();i++){
 				Log.e(tag, "deleteTemp2  mixID " + downloadList.get(i).getMixId());
 				if(downloadList.get(i).getMixId() == items.getMixId()){
 					// Breaking right after remove(i) stops the loop before the shifted list is
 					// walked further, so only the first match goes.
 					downloadList.remove(i);
 					break;
 				}
 			}
 			Log.e(tag, "deleteTemp  size   " + downloadList.size());
	   	}
	   	  /**
	   	   * Synchronized on the service. It reuses or creates the Downloader for the item id.
	   	   * Unless that downloader is already downloading, it counts one more running download,
	   	   * writes state 5 to availableAudio, the queue and the item store, and then hands the
	   	   * item to download.
	   	   */
	   	  final synchronized void startDownload(AudioItem item) {
	   		  String downloadUrl = item.getUrl();
	   		  // Overwrites the shared currentDownloader field, which deleteDownloads also assigns.
	   		  currentDownloader= downloaders.get(item.getId());
	   		  if(currentDownloader == null){//为null  就创建一个
	   			  System.out.println(" 下载开始    downloadHttpTool 是空的    ");
	   			currentDownloader = new Downloader(context, handler, listener);
	   			downloaders.put(item.getId(), currentDownloader);
	   		}
	   		 // A second start for an item already downloading only logs, so currentCount is not
	   		 // raised twice.
	   		 if (currentDownloader.isDownloading()) { // 下载中的状态
	   			 Log.e(tag, "正在  下载 呢____ " + item.getName());
	    		} else {
	    			//下载状态
	    			currentCount++;
	    			System.out.println(" 下载开始    currentCount    " + currentCount);
	    			System.out.println(" 下载开始    url    " + downloadUrl);
	    			updateMusicState(item.getId(),5);
	    			updateDownloadState(item.getId(),5);
	    			// updateDownloadState has just written state 10 to the store for a queued id,
	    			// so this call leaves 5 as the last value written.
	    			musicIfc.swapItems(item.getId(), 5);
	    			currentDownloader.download( item);
	    		}
	   	  }
	   	  
	   	  /**
	   	   * isShow of 0 shows a toast for a duplicate; any other value stays silent. A duplicate
	   	   * id returns before AudioState or the counter is touched.
	   	   */
	   	  public void addToQueue(AudioItem item,int isShow){
	   		 int size=  downloadList.size();
	   		 Boolean isExist = false;
	   		 // The empty check only changes the log message; both an empty list and a new id end
	   		 // in add.
	   		 if(size != 0){
	   			for(int i= 0;i<size;i++){
		   			System.out.println(downloadList.get(i).getId());
		   			if(downloadList.get(i).getId() == item.getId()){
		   				 isExist = true;
		   				break;
		   			}
		   		}//end for
	   			if(isExist){
	   				Log.e(tag, "该歌曲已经在下载队列中...");
	   				if(isShow == 0){
	   					ToastHelper.showToastNow(context, "[ "+item.getName()+" ]"+"已经在下载队列中...");
	   				}
	   				return;
	   			}else{
	   				Log.e(tag, "该歌曲  不存在..加入.");
	   				downloadList.add(item);
	   			}
	   		 }else{
	   			 Log.e(tag, "size 0  不存在..加入.");
	   			 downloadList.add(item);
	   		 }
	   		AudioState.downloadingItems.put(item.getId(),item);
	   		 Log.e(tag, "currentCount "+currentCount+"   MAX_COUNT 1");
	   		 System.out.println(" 下载准备    currentCount    " + currentCount);
	   		 
	   		 // With currentCount 0 the item starts at once; otherwise it stays queued and the
	   		 // handler gets what = 3 with the item.
	   		 if(currentCount < 1){ 
	   			 Log.e(tag, "开始下载  "+ item.getUrl());
	   			 startDownload(item);
	   		 }else{
	   			Message message = new Message();
	   			message.what = 3;
	   			message.obj = item;
	   			 handler.sendMessage(message);
	   			 Log.e(tag, "等待下载____ " + item.getUrl());
	   		 }
	   	  }
	 public void queueDownload(AudioItem item,int isShow) {
		 addToQueue( item,isShow);
	    }
	 
	/**
	 * Matches on getId, and only the first match in availableAudio is updated.
	 */
	void updateMusicState(int mixId,int state ) {
		for(int i =0;i< AudioState.availableAudio.size();i++){
			if(AudioState.availableAudio.get(i).getId() == mixId){
				AudioState.availableAudio.get(i).setStatus(state);
				break;
			}
		}
	}

	private void removeAndDelete(AudioItem items) {
		if (downloaders.get(items.getId()) != null) {
			downloaders.remove(items.getId());
		}
		Log.e(tag, "deleteTemp 当前下载的 mixID  " + items.getMixId());
		for(int i = 0;i<downloadList.size();i++){
			Log.e(tag, "deleteTemp mixID  " + downloadList.get(i).getMixId());
			if(downloadList.get(i).getMixId() == items.getMixId()){
				downloadList.remove(i);
				break;
			}
		}
		Log.e(tag, "deleteTemp  size   " + downloadList.size());
		File file;
		 String downloadUrl = items.getUrl();
		 // The temp name is the URL's last path segment plus .tmp; for a/b/song.mp3 that is
		 // song.mp3.tmp under downloadDir. Trailing empty segments are dropped by split, so a/b/
		 // gives b.tmp. getUrl must be non-null here.
		 file = new File(Downloader.downloadDir 
				+ "/"+ downloadUrl.split("/")[downloadUrl.split("/").length - 1] + ".tmp");
		  // delete returns false when no such file exists; the result is only printed.
		  System.out.println(file.delete());
	}
	
	/**
	 * Sets the status of the first queued item with this id and writes 10 to the item store for
	 * it; an id that is not queued changes nothing.
	 */
	void updateDownloadState(int mixId ,int state) {
		for(int i =0;i<downloadList.size();i++){
			if(downloadList.get(i).getId() == mixId){
				downloadList.get(i).setStatus(state);
				musicIfc.swapItems(mixId, 10);
				break;
			}
		}
	}
	  /**
	   * Returns the first index whose id matches, or 0 when none does.
	   */
	  private int findIndex(int mixId) {
			int temp =0;
			for(int i = 0;i<downloadList.size();i++){
				if(downloadList.get(i).getId() == mixId){
					temp =i;
					break;
				}
			}
			return temp;
		}

	/**
	 * Works as a toggle. A downloading item is paused and its slot freed. A paused item is
	 * restarted, or re-queued with a what = 3 message while the slot is taken. An id with no
	 * downloader only logs. size is the queue length before any change.
	 */
	public void pauseDownload(AudioItem items) {
		
		String downloadUrl = items.getUrl();
		int size = downloadList.size();
		Downloader downloader = downloaders.get(items.getId());
		 if (downloader == null) {
			 Log.e(tag, "暂停下载  下载 呢____ downloadHttpTool == null" + downloadUrl);
			 System.out.println("暂停下载  下载 呢____ downloadHttpTool == null" + downloadUrl);
			 } else if (downloader.isDownloading()) { //下载中  暂停
				 downloader.pause();
				 // With one queued item there is no other to hand over to, so only a what = 5
				 // message is posted; otherwise resumeNext starts another entry.
				 if (size == 1) {
					Log.e(tag, "暂停下载  下载 呢____ 发送暂停中状态");
					currentCount--;//正在下载的数量-1
					Message message = new Message();
	    			message.what = 5;
	    			message.obj = items;
	    			 handler.sendMessage(message);
				} else {//大于1的时候
					currentCount--;
					System.out.println(" 下载暂停    currentCount    " + currentCount);
					Message message = new Message();
	    			message.what = 3;
	    			message.obj = items;
	    			 handler.sendMessage(message);
	    			 resumeNext(size, items);
				}
			 } else if(downloader.isPaused()){//暂停
				 // A single queued item restarts at once without checking currentCount.
				 if(size == 1){ //如果只有一条   就去执行下载
					 Log.e(tag, "暂停下载  经停止       只有一条");
					 startDownload(items);
				 }else{
					 Log.e(tag, "暂停下载  经停止       多条");
					 if(currentCount < 1){
						 startDownload(items);
					 }else{
						 Message message = new Message();
						 message.what = 3;
						 message.obj = items;
						 handler.sendMessage(message);
					 }
				 }
			 }
	}
	/**
	 * Starts the entry after the paused one and wraps to index 0 when it is last; with size 3 and
	 * index 2, index 0 starts. An id that is not found gives index 0, so index 1 starts.
	 */
	private void resumeNext(int size, AudioItem items) {
			int clickIndex=findIndex(items.getId());//当前点击的 索引
			int tem =0;
			if(clickIndex < size-1){
				tem =clickIndex+1;
				Log.e(tag, "暂停下载  下载 呢____ 往下面跑 "+tem);
				startDownload(downloadList.get(tem));
			}else{
				Log.e(tag, "暂停下载  下载 呢____ 往  第一条  跑");
				startDownload(downloadList.get(0));
			}
		
	}

	/**
	 * startDownload raises it, pausing lowers it, and deleteDownloads or stopAll reset it to 0.
	 */
	int currentCount; //当前正在下载的数量
	private final int maxCount     = 1;
	private final String freeState = "free";
	/**
	 * Built during construction, before onCreate, and given this service.
	 */
	Handler handler = new DownloadHandler(this);

	private Downloader currentDownloader = null;
	Downloader.DownloadListener listener = new CompleteListenerImpl(this);
	public MyAudioDownService() {
		currentCount = 0;
	}

	/**
	 * For each item it stops and deletes the downloader, clears the pause entry, writes enabled
	 * true and two false flags into AudioState, and removes the item from the queue and the disk.
	 * Afterwards the queue head starts if nothing is counted as running.
	 */
	public void deleteDownloads(List<AudioItem> downloads) {
		int size = downloads.size();
	   	int size2 = downloadList.size();
	   	Log.e(tag, "删除之前的  size   " + size2);
	   	Boolean isDelete = false;

	   	for(int i= 0;i<size;i++){
	   		AudioItem items = downloads.get(i);
	   		currentDownloader= downloaders.get(items.getId());
	   		 if(currentDownloader != null){
	   			 if(currentDownloader.isDownloading()){
	   				// Deleting a running item resets the counter to 0 rather than lowering it, so
	   				// the remaining queue head can start below.
	   				currentCount = 0;//正在下  更新数量为0
	   			 }
	   			 if (currentDownloader.isDownloading() || currentDownloader.isPaused()) {
	    			 currentDownloader.stop();
	    	      }
	   			 Log.e(tag, "删除  deleteDown   ");
	   			 currentDownloader.delete();//这里删除
	   		 }
			if(AudioState.downloadPausing.get(items.getId()) !=null){
				 AudioState.downloadPausing.remove(items.getId());  //移除暂停下载的
			}
	   		
			 AudioState.downloadEnabled.put(items.getId(), true);
			 // isDelete is never changed, so both flags are written as false for every deleted
			 // item.
			 AudioState.downloadingFlags.put(items.getId(), isDelete);
			 AudioState.downloadWaiting.put(items.getId(), isDelete);
	   		 AudioState.downloadingItems.remove(items.getId());//移除正在下载的
	   		 removeAndDelete(items);
	   	}//end out  for
	   	
	   int size3 = downloadList.size();
	  	Log.e(tag, "删除之后 的  size   " + size3);
	  	Log.e(tag, "deleteDown  currentCount   " + currentCount);
	  
	  if(size3 > 0 && currentCount < 1){
		startDownload(downloadList.get(0));
	 }
	}

	//停止所有的下载
	  public void stopAll() {
	     	// Stops and deletes each queued item's downloader and temp file and clears its
	     	// AudioState entries. It then empties the map, the queue and the counter; unlike
	     	// deleteDownloads, nothing restarts.
	     	int size = downloadList.size();
	     	Boolean isDelete = false;
	    	if(size > 0 ){
	    		  for(int i=0;i<size;i++ ){//停止正在下载的
	    			  String url = downloadList.get(i).getUrl();
	    			Downloader downloader = downloaders.get(downloadList.get(i).getId());//获取对应的item
	    		        if (downloader != null) {
	    		            if ( downloader.isDownloading() || downloader.isPaused() ) {
	    		                downloader.stop();
	    		            }
	    		            downloader.delete();
	    		            try {
	    						// Any exception while building the path or deleting the file, such
	    						// as one from a null URL, is swallowed so the loop goes on.
	    						File file = new File(Downloader.downloadDir 
	    								+ "/"+ url.split("/")[url.split("/").length - 1] + ".tmp");
	    						System.out.println(file.delete());
	    					   } catch (Exception e) {
	    					  }
	    		        }
	    		        if(AudioState.downloadPausing.get(downloadList.get(i).getId()) !=null){
	   	    			 AudioState.downloadPausing.remove(downloadList.get(i).getId());  //移除暂停下载的
	       	    		}
	    		        AudioState.downloadEnabled.put(downloadList.get(i).getId(), true);
	    				 AudioState.downloadingFlags.put(downloadList.get(i).getId(), isDelete);
	    				 AudioState.downloadWaiting.put(downloadList.get(i).getId(), isDelete);
	    		  AudioState.downloadingItems.remove(downloadList.get(i).getId());//移除正在下载的
	    		}
	    	}
	    	// Also clears downloaders whose items are no longer queued.
	    	downloaders.clear();
	    	downloadList.clear();
	    	currentCount = 0;
	    	
	    }
}
