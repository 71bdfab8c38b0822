/*
 * Positive button of the About screen's call dialog. It dismisses the dialog and starts a direct
 * CALL intent for the tel: URI, which places the call without the dialer step and needs the
 * CALL_PHONE permission.
 */
package cn.com.beltaren.guolongsleep.more;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class AboutViewCallListener implements DialogInterface.OnClickListener
{
    final AboutViewActivity activity;

    AboutViewCallListener( AboutViewActivity paramAboutViewActivity )
    {
        activity = paramAboutViewActivity;
    }

    @Override
    public void onClick( DialogInterface paramDialogInterface, int paramInt )
    {
        paramDialogInterface.dismiss();
        Intent localIntent = new Intent( "android.intent.action.CALL", Uri.parse( "tel:123-4567-8901" ) );
        activity.startActivity( localIntent );
    }
}
