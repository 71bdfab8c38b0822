/*
 * Dialog button action that closes the dialog and dials a fixed service number. ACTION_CALL places
 * the call directly without opening the dialer, and Android requires the CALL_PHONE permission for
 * it.
 */
package cn.com.beltaren.guolongsleep.main.doctor;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class DocMainCallListener implements android.content.DialogInterface.OnClickListener {
	
	final DocMainAcitivity activity;

	DocMainCallListener(DocMainAcitivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:400-555-0100"));
		activity.startActivity(intent);
		
	}

}
