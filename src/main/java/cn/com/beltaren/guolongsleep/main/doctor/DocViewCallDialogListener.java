/*
 * Dialog button action that dismisses the dialog and then dials one of two fixed numbers, chosen
 * by activity.linkType, through ACTION_CALL, which needs the CALL_PHONE permission.
 */
package cn.com.beltaren.guolongsleep.main.doctor;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class DocViewCallDialogListener implements android.content.DialogInterface.OnClickListener {
	
	final DocViewActivity activity;

	DocViewCallDialogListener(DocViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		
		// equals is called on the literal, so a null linkType matches neither branch; any other
		// value only dismisses the dialog.
		if("a1".equals(activity.linkType)){
			
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000001"));
			activity.startActivity(intent);
			
		}else if("a2".equals(activity.linkType)){
			
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:861000000001"));
			activity.startActivity(intent);
			
		}
		
	}


}
