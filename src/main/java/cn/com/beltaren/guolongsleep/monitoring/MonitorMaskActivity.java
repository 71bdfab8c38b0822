/*
 * A full-screen mask that closes through a click listener on its root layout; finishing it records
 * the first-open sleep mode flag as false.
 */
package cn.com.beltaren.guolongsleep.monitoring;

import android.app.Activity;
import android.os.Bundle;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;

public class MonitorMaskActivity extends Activity {

	@Override
	public void finish() {
		// Both animations are 0, so the mask disappears without a transition.
		overridePendingTransition(0, 0);
		super.finish();
		AppPreferences.setFirstOpenSleepMode(this,
				false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_monitormask);
		findViewById(R.id.monitor_mask_layout)
				.setOnClickListener(new MaskCloseListener(this));
	}
}
