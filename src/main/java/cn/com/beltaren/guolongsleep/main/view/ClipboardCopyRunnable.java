/*
 * Copies the share link the popup fetched to the system clipboard and confirms with a short toast.
 * LinkHandler runs it after a successful link fetch.
 */
package cn.com.beltaren.guolongsleep.main.view;

import android.content.Context;
import android.text.ClipboardManager;
import android.widget.Toast;

/**
 * 复制链接至剪切板 Runnable
 */
class ClipboardCopyRunnable implements Runnable {
	final LinkHandler handler;
	ClipboardCopyRunnable(LinkHandler handler){
		this.handler=handler;
	}
	@Override
	public void run() {
		ClipboardManager clip = (ClipboardManager) SharePopupWindow.appContext
				.getSystemService(Context.CLIPBOARD_SERVICE);
		// The link is read through the handler's popup.
		clip.setText(handler.popup.shareLink);
		Toast.makeText(SharePopupWindow.appContext, "成功复制到粘贴板",
				Toast.LENGTH_SHORT).show();
	}
}
