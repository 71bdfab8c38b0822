/*
 * Dialog button handler that closes the dialog and does nothing else when clicked.
 */
package cn.com.beltaren.guolongsleep.community.adapter;

import android.content.DialogInterface;

class DismissClickListener implements
		DialogInterface.OnClickListener {
	final PostListAdapter adapter;

	DismissClickListener(PostListAdapter parent) {
		adapter = parent;
	}

	public void onClick(DialogInterface dialog, int paramInt) {
		dialog.dismiss();
	}
}
