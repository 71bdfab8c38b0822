/*
 * Dialog button handler that closes dialog3 and then finishes the address activity, so unsaved
 * edits are dropped.
 */
package cn.com.beltaren.guolongsleep.vip.mall;

import android.content.DialogInterface;

class AddAddressExitDialogListener implements DialogInterface.OnClickListener
{
    final AddAddressActivity addAddressActivity;

    AddAddressExitDialogListener(AddAddressActivity addaddressactivity)
    {
        addAddressActivity = addaddressactivity;
    }
    @Override
    public void onClick(DialogInterface p_dialog, int which)
    {
        // The dialog is dismissed before finish so it does not outlive the activity's window.
        addAddressActivity.dialog3.dismiss();
        addAddressActivity.finish();
    }
}
