package cn.com.beltaren.guolongsleep.util.omeview;

import android.util.Log;

import cn.com.beltaren.guolongsleep.util.common.PhotoDownloader;

/**
 * Downloads the bitmap for the view's url and stores it on the view. When the result is not null,
 * it sets loading to true and messages the view's handler to show the bitmap. A null result just
 * leaves bitmap null.
 */
class UrlImageLoader implements Runnable {

	final UrlImageView view;
	
	UrlImageLoader(UrlImageView view){
		this.view = view;
	}
	
	@Override
	public void run() {
		view.bitmap = (new PhotoDownloader()).loadAdBitmap(view.url);
		if(view.bitmap != null){
			Log.d("UrlImageView", "loadGoodsPhoto::下载成功::");
			view.loading = true;
			view.handler.sendMessage(view.handler.obtainMessage());
		}
	}

}
