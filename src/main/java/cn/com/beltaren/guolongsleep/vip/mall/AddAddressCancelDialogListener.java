/*
 * Dialog button handler that only dismisses the activity's dialog3, so the address form stays open
 * with its edits kept.
 */
package cn.com.beltaren.guolongsleep.vip.mall;

import android.content.DialogInterface;

class AddAddressCancelDialogListener  implements DialogInterface.OnClickListener
{
    final AddAddressActivity addAddressActivity;

    AddAddressCancelDialogListener(AddAddressActivity addaddressactivity)
    {
        addAddressActivity = addaddressactivity;
    }
    @Override
    public void onClick(DialogInterface p_dialog, int which)
    {
        addAddressActivity.dialog3.dismiss();
    }
}
