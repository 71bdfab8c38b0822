/*
 * When the dialog is clicked, opens the monitor guide screen for the sleep monitor type stored in
 * preferences. The new screen slides in from the right, and the dialog is then closed.
 */
package cn.com.beltaren.guolongsleep.main;

import android.content.DialogInterface;
import android.content.Intent;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.monitoring.MonitorGuidePillow;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;

class GuideDialogClickListener implements DialogInterface.OnClickListener
{
    final MonitoringFragment fragment;

    GuideDialogClickListener(final MonitoringFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        // Stays 0 for any stored type other than 2, 4 or 5; for example, a stored type 4 puts 2 in
        // the intent's type extra.
        int n2 = 0;
        // Map the stored monitor type to the guide page type
        final int sleepMonitorType = AppPreferences.getSleepMonitorType(this.fragment.context);
        switch (sleepMonitorType) {
            case 2: {
                n2 = 1;
                break;
            }
            case 4: {
                n2 = 2;
                break;
            }
            case 5: {
                n2 = 3;
                break;
            }
            default:
                break;
        }
        final Intent intent = new Intent(this.fragment.context, MonitorGuidePillow.class);
        intent.putExtra("type", n2);
        this.fragment.startActivity(intent);
        // Called right after startActivity so that these slide animations replace the default
        // transition.
        this.fragment.getActivity().overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
        dialogInterface.dismiss();
    }
}
