/*
 * Closes the dialog when one of its buttons is clicked, whichever button index is passed, and does
 * nothing else.
 */
package cn.com.beltaren.guolongsleep.main;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener
{
    final MonitoringFragment fragment;

    DialogCancelListener(final MonitoringFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        dialogInterface.dismiss();
    }
}
