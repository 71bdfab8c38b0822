/*
 * Dialog button handler that only cancels its dialog and takes no other action.
 */
package cn.com.beltaren.guolongsleep.util.net;

import android.content.DialogInterface;

final class CancelClickListener implements android.content.DialogInterface.OnClickListener {
     @Override
	public void onClick(final DialogInterface dialog,final int which) {
        dialog.cancel();
    }
 }
