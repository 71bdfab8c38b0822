/*
 * Dialog button handler whose only action is to cancel its dialog.
 */
package cn.com.beltaren.guolongsleep.util.net;

import android.content.DialogInterface;

final class NoNetCancelClickListener implements android.content.DialogInterface.OnClickListener {
     @Override
	public void onClick(final DialogInterface dialog,final int which) {
        dialog.cancel();
    }
 }
