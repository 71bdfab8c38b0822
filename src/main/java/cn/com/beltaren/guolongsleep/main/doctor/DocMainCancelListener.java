/*
 * Dialog button action that only dismisses its dialog and leaves the activity as it was.
 */
package cn.com.beltaren.guolongsleep.main.doctor;

import android.content.DialogInterface;

class DocMainCancelListener implements android.content.DialogInterface.OnClickListener {
	
	final DocMainAcitivity activity;
	
	DocMainCancelListener(DocMainAcitivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
