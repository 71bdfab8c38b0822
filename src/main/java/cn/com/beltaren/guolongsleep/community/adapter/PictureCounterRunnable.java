/*
 * Advances the shared PictureHolder.pictureIndex one step at a time until it equals the picture
 * count, sending a refresh message with what 1 to the GridAdapter's handler for each step and once
 * more at the end.
 */
package cn.com.beltaren.guolongsleep.community.adapter;

import android.os.Message;

import cn.com.beltaren.guolongsleep.community.pictures.util.PictureHolder;

class PictureCounterRunnable implements Runnable {
	
	GridAdapter adapter;
	
	PictureCounterRunnable(GridAdapter parent) {
		adapter = parent;
	}
	
	@Override
	public void run() {
		while (PictureHolder.pictureIndex != PictureHolder.pictures
				.size()) {
			PictureHolder.pictureIndex += 1;
			Message msg = new Message(); 
			msg.what = 1; 
			adapter.handler.sendMessage(msg); 
		}
		Message msg = new Message(); 
		msg.what = 1; 
		adapter.handler.sendMessage(msg); 

	}
}
