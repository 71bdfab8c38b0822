/*
 * Dialog button handler that only cancels its dialog and starts nothing itself.
 */
package cn.com.beltaren.guolongsleep.util.net;

import android.content.DialogInterface;

final class RetryCancelClickListener implements android.content.DialogInterface.OnClickListener {
     @Override
	public void onClick(final DialogInterface dialog,final int which) {
        dialog.cancel();
    }
 }
