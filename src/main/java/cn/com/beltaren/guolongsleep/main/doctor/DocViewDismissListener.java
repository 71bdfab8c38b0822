/*
 * Dialog button action that only dismisses its dialog; nothing is dialed and the screen stays
 * open.
 */
package cn.com.beltaren.guolongsleep.main.doctor;

import android.content.DialogInterface;

class DocViewDismissListener implements android.content.DialogInterface.OnClickListener {
	
	final DocViewActivity activity;

	DocViewDismissListener(DocViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
