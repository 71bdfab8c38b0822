/*
 * Shows the baby age choice screen and starts SleepTestContentActivity with a questionnaire name
 * when one of the three age entries is tapped. onCreate sets up the title bar and stores the age
 * views in TestViews' static fields. It then gives each age view a listener object that holds this
 * activity. Those listeners call back through the static openTest, which builds an intent whose
 * extras carry the name under the key xmlName.
 */
package cn.com.beltaren.guolongsleep.testing;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.TitleBarHelper;
import cn.com.beltaren.guolongsleep.util.myactivity.ActivityStack;
import cn.com.beltaren.guolongsleep.util.myactivity.BaseActivity;

public class BabySleepAssessmentActivity extends BaseActivity
{
	private LinearLayout mainLayout;
	private int selectedIndex;
	private Intent intent;
	private SharedPreferences settings;

	/**
	 * Package-visible static entry point, so listener classes in this package can launch a test
	 * while startTest stays private.
	 */
	static void openTest(BabySleepAssessmentActivity activity, String xmlName)
	{
		activity.startTest(xmlName);
	}
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.baby_age);
		settings = getSharedPreferences("setting", MODE_PRIVATE);
		mainLayout = (LinearLayout) findViewById(R.id.mainLL);
		// Registers this screen on the shared ActivityStack singleton.
		ActivityStack.getInstance().pushActivity(this);
		initStatusBar();
		initViews();
		attachAgeClickListeners();
	}
	private void startTest(String xmlName)
	{
		intent = new Intent(BabySleepAssessmentActivity.this, SleepTestContentActivity.class);
		Bundle b = new Bundle();
		b.putString("xmlName", xmlName);
		intent.putExtras(b);
		startActivity(intent);
	}
	/**
	 * Only wires the three age choices; it must run after initViews, or the
	 * static TestViews fields are still null or point at an older screen's views.
	 */
	private void attachAgeClickListeners()
	{
		TestViews.ageOneText.setOnClickListener(new BabySleepAssessmentOpenListener1(this));
		TestViews.ageTwoText.setOnClickListener(new BabySleepAssessmentOpenListener2(this));
		TestViews.ageThreeText.setOnClickListener(new BabySleepAssessmentOpenListener3(this));
	}
	@Override
	protected void initStatusBar()
	{
		// Both title bar buttons get listener objects that keep a reference to this activity.
		TitleBarHelper.getActionButton(this).setOnClickListener(new BabySleepAssessmentFinishListener(this));
		TitleBarHelper.setTitle(this,R.string.test_title5);
		TitleBarHelper.setLeftButton(this,R.drawable.title_back).setOnClickListener(new BabySleepAssessmentExitListener(this));
	}
	@Override
	protected void initViews()
	{
		TestViews.ageOneText = (TextView)findViewById(R.id.age_one);
		TestViews.ageTwoText = (TextView)findViewById(R.id.age_two);
		TestViews.ageThreeText = (TextView)findViewById(R.id.age_three);
	}
}
