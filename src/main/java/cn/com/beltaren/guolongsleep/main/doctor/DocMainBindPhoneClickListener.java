/*
 * Dialog button action that closes the dialog and opens DocBindPhoneAcitivity with the new screen
 * sliding in from the right. overridePendingTransition comes right after startActivity so the
 * slide replaces the default transition.
 */
package cn.com.beltaren.guolongsleep.main.doctor;

import android.content.DialogInterface;
import android.content.Intent;

import cn.com.beltaren.guolongsleep.R;

class DocMainBindPhoneClickListener implements android.content.DialogInterface.OnClickListener {
	
	final DocMainAcitivity activity;
	
	DocMainBindPhoneClickListener(DocMainAcitivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent intent = new Intent(activity.context, DocBindPhoneAcitivity.class);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.in_righttoleft,R.anim.out_righttoleft);
	}

}
