/*
 * Submit handler for the activation form. It cancels the secondary dialog and copies the number
 * and password fields onto the activity. It stops with a toast if either one is empty, checking
 * the number first. Otherwise it sends both to the server, with the bone-conduction product type,
 * and the result arrives on the activity's messageHandler.
 */
package cn.com.beltaren.guolongsleep.vip;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.constant.ProductType;
import cn.com.beltaren.guolongsleep.util.music.MusicManager;
import cn.com.beltaren.guolongsleep.util.net.NetworkUtil;
import cn.com.beltaren.guolongsleep.util.server.WebServiceUtil;

class ActivationSubmitListener
  implements View.OnClickListener
{
	final ActivationActivity activity;
    final EditText nameField;
    final EditText passwordField;
    final Context context;
    final Button submitButton;
    
    ActivationSubmitListener(ActivationActivity activity, EditText nameField, EditText passwordField, Context context, Button submitButton)
    {
      this.activity = activity;
      this.nameField = nameField;
      this.passwordField = passwordField;
      this.context = context;
      this.submitButton = submitButton;
    }
    
    @Override
    public void onClick(View v) {
      if (activity.dialog2 != null) {
          activity.dialog2.cancel();
      }
      
      // The text is stored on the activity before validation, so activity.username and password
      // change even when a check below rejects the input.
      activity.username = this.nameField.getText().toString();
      activity.password = this.passwordField.getText().toString();
      if ((activity.username == null) || (activity.username.length() == 0))
      {
        Toast.makeText(activity.activity, R.string.toast_msg_number_not_empty, 1000).show();
        return;
      }
      if ((activity.password == null) || (activity.password.length() == 0))
      {
        Toast.makeText(activity.activity, R.string.toast_msg_psw_not_empty, 1000).show();
        return;
      }
      // When no network is available the click ends silently; a network that is available but not
      // connected gets the check-network toast instead.
      if (NetworkUtil.isNetworkAvailable(this.context))
      {
        if (NetworkUtil.isNetworkConnected(this.context))
        {
          // The button stops taking clicks before the request goes out, so it cannot be sent
          // twice; this listener never makes it clickable again.
          this.submitButton.setClickable(false);
          WebServiceUtil.requestWithTwoStringsAndCallback(this.context, activity.messageHandler, activity.username, activity.password, ProductType.BONE);
          return;
        }
        MusicManager.showToast(this.context, R.string.checknet_login);
      }
    }
}
