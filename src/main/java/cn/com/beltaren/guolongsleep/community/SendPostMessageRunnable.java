/*
 * When run, sends the empty message 201511302 to the SendPostActivity's messageHandler, which
 * decides what happens next.
 */
package cn.com.beltaren.guolongsleep.community;

class SendPostMessageRunnable implements Runnable{

	       final SendPostActivity activity;
     SendPostMessageRunnable(SendPostActivity activity) {
		 this.activity = activity;
	}
     @Override
     public void run() {
   	 activity. messageHandler.sendEmptyMessage(201511302);
   }

	}
