/*
 * Click listener on the activation tip screen that opens MonitorActivatePillow with a "type" extra
 * of 4, applies a right-to-left slide transition and finishes the tip screen.
 */
package cn.com.beltaren.guolongsleep.main.doctor;

import android.content.Intent;
import android.view.View;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.monitoring.MonitorActivatePillow;

class DocActivationMonitorListener implements android.view.View.OnClickListener {

    final DocActivationTipAcitivity activity;

    DocActivationMonitorListener(DocActivationTipAcitivity docActivationTipAcitivity) {
	this.activity = docActivationTipAcitivity;
    }

    @Override
    public void onClick(View arg0) {
	Intent intent = new Intent(activity.context, MonitorActivatePillow.class);
	intent.putExtra("type", 4);
	activity.startActivity(intent);
	activity.overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
	// The value is 1 here, while the plain exit listeners set 2 before finishing; the slide was
	// already applied by overridePendingTransition above.
	activity.animType = 1;
	activity.finish();
    }

}
