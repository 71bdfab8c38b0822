/*
 * Runs after a successful post: it returns the built BbsThread to the calling screen under the key
 * "dto" with result code REQUEST_CODE_THREE, then closes the editor.
 */
package cn.com.beltaren.guolongsleep.community;

import android.content.Intent;
import android.os.Bundle;

class SendFinishRunnable implements Runnable {
	
	final SendPostHandler2 handler;
	
	SendFinishRunnable(SendPostHandler2 handler) {
		this.handler = handler;
	}
	
	@Override
	public void run() {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("dto", handler.activity.postEntity);
		intent.putExtras(bundle);
		handler.activity.setResult(SendPostMainActivity.REQUEST_CODE_THREE, intent);
		handler.activity.finish();
	}
}
