/*
 * Returns the posted entity as the "dto" extra, then closes the send-post screen.
 */
package cn.com.beltaren.guolongsleep.community;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 自定义完成任务类，用于发布成功后返回结果并关闭界面
 */
class SendPostFinishTask implements Runnable {
	final SendPostHandler handler;

	SendPostFinishTask(SendPostHandler handler) {
		this.handler = handler;
	}

	/**
	 * 重载funtion
	 */
	@Override
	public void run() {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("dto", handler.activity.postEntity);
		intent.putExtras(bundle);
		// RESULT_FIRST_USER is 1, so the caller receives result code 3.
		handler.activity.setResult(Activity.RESULT_FIRST_USER + 2, intent);
		handler.activity.finish();
	}
}
