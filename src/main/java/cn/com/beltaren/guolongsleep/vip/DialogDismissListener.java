/*
 * Closes the nickname-change screen when a dialog it listens to is dismissed. It reaches that
 * activity through the handler that created it.
 */
package cn.com.beltaren.guolongsleep.vip;

import android.content.DialogInterface;

class DialogDismissListener implements android.content.DialogInterface.OnDismissListener{

    final NicknameMessageHandler nicknameMessageHandler;

    DialogDismissListener(NicknameMessageHandler nicknameMessageHandler) {
        this.nicknameMessageHandler = nicknameMessageHandler;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        nicknameMessageHandler.activity.finish();
    }
}
