/*
 * Dialog button handler for the order-confirmation screen. For any button it closes the dialog and
 * opens the add-address screen with a right-to-left slide.
 */
package cn.com.beltaren.guolongsleep.vip.mall;

import android.content.DialogInterface;
import android.content.Intent;

import cn.com.beltaren.guolongsleep.R;

class AddAddressDialogListener implements DialogInterface.OnClickListener{

	final SureOrderActivity activity;
	
	AddAddressDialogListener(SureOrderActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent intent = new Intent(activity,
				AddAddressActivity.class);
		activity.startActivity(intent);
		// overridePendingTransition has to come right after startActivity so that the slide
		// applies to this transition.
		activity.overridePendingTransition(
				R.anim.in_righttoleft, R.anim.out_righttoleft);
		
	}

}
