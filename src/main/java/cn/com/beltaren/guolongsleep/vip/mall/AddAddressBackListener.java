/*
 * Handles the back button on the address form: when the activity reports unsaved changes it asks
 * through the quit dialog, otherwise it closes the screen at once.
 */
package cn.com.beltaren.guolongsleep.vip.mall;

import android.view.View;

class AddAddressBackListener  implements View.OnClickListener
{
    final AddAddressActivity addAddressActivity;

    AddAddressBackListener(AddAddressActivity addaddressactivity)
    {
        addAddressActivity = addaddressactivity;
    }
    @Override
    public void onClick(View view)
    {
        if (addAddressActivity.hasChanges())
            addAddressActivity.showQuitDialog();
        else
            addAddressActivity.finish();
    }
}
