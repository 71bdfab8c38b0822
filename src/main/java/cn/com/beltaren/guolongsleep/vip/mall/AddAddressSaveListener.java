/*
 * Saves the address form when its save button is pressed. After the activity's validateForm
 * passes, each field is compared with the value the activity holds as its original. Only changed
 * values are written to AppPreferences, and then the screen closes. If validation fails, nothing
 * is written and the screen stays open.
 */
package cn.com.beltaren.guolongsleep.vip.mall;

import android.util.Log;
import android.view.View;

import cn.com.beltaren.guolongsleep.util.data.AppPreferences;

class AddAddressSaveListener implements View.OnClickListener
{
	final AddAddressActivity addAddressActivity;

	AddAddressSaveListener(AddAddressActivity addaddressactivity)
	{
		addAddressActivity = addaddressactivity;
	}

	@Override
	public void onClick(View view)
	{
		if (addAddressActivity.validateForm()) {
			if (!addAddressActivity.nameEdit.getText()
			        .toString()
			        .equals(addAddressActivity.originalName)) {
				AppPreferences.setFullName(addAddressActivity,
				        addAddressActivity.nameEdit
				                .getText().toString());
			}

			if (!addAddressActivity.phoneEdit.getText()
			        .toString()
			        .equals(addAddressActivity.originalPhone)) {
				AppPreferences.setAddressPhone(addAddressActivity,
				        addAddressActivity.phoneEdit
				                .getText().toString());
			}

			// The zip code is stored as a number, so its text must parse with Long.valueOf or a
			// NumberFormatException is thrown; leading zeros are lost, so "010010" is stored as
			// 10010.
			if (!addAddressActivity.zipCodeEdit.getText()
			        .toString()
			        .equals(addAddressActivity.originalZipCode)) {
				AppPreferences.setPostcode(addAddressActivity,
				        Long.valueOf(addAddressActivity.zipCodeEdit.getText().toString()).longValue());
			}

			if (!addAddressActivity.addressEdit.getText()
			        .toString()
			        .equals(addAddressActivity.originalAddress)) {
				AppPreferences.setAddress(addAddressActivity,
				        addAddressActivity.addressEdit
				                .getText().toString());
			}

			// A change is detected on the shown region text, but the value saved is the picker's
			// address string, which SureOrderActivity.onResume later splits on commas.
			if (!addAddressActivity.regionText.getText()
			        .toString()
			        .equals(addAddressActivity.originalRegion)) {
				AppPreferences.setAddressString(addAddressActivity, addAddressActivity.picker.getAddress());
				Log.d(
				        AddAddressActivity.TAG,
				        addAddressActivity.picker
				                .getAddress());

			}

			addAddressActivity.finish();
		}
	}
}
