package cn.com.beltaren.guolongsleep;

import android.app.Activity;
import android.os.Bundle;

/**
 * A one-time guide mask over the main screen; a tap anywhere closes it.
 */
public class MainFragmentMaskActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_fragment_mask);
		// Set on the whole mask layout so a tap anywhere closes the guide.
		findViewById(R.id.main_fragment_mask_layout).setOnClickListener(new FinishClickListener(this));
	}
}
