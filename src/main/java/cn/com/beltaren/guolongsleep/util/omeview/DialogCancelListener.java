package cn.com.beltaren.guolongsleep.util.omeview;

import android.content.DialogInterface;

/**
 * Restores the original text when the dialog is cancelled.
 */
class DialogCancelListener implements DialogInterface.OnCancelListener {
    final WheelPicker owner;

    DialogCancelListener(WheelPicker owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Puts back the text held in originalText at the moment of cancelling, such as on a back
        // press.
        owner.displayView.setText(owner.originalText);
    }
}
