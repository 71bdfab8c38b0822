/*
 * Technology screen that inflates a fixed layout and wires only the title bar, whose back button
 * finishes the screen through MoreTechnologyBackListener. initViews and initData are empty, so all
 * visible content comes from the layout.
 */
package cn.com.beltaren.guolongsleep.more;

import android.os.Bundle;
import android.view.Window;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.myactivity.BaseActivity;
import cn.com.beltaren.guolongsleep.util.TitleBarHelper;

public class MoreTechnologyActivity extends BaseActivity
{

	@Override
	protected void initStatusBar()
	{
		TitleBarHelper.setTitle( this, R.string.more_technology_title );
		TitleBarHelper.setLeftButton( this, R.drawable.title_back ).setOnClickListener( new MoreTechnologyBackListener( this ) );
	}

	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		requestWindowFeature( Window.FEATURE_NO_TITLE );
		setContentView( R.layout.more_technology_activity );
		// The title bar is set up after setContentView, because TitleBarHelper works on views in
		// the inflated layout.
		initStatusBar();
		initViews();
		initData();
	}

	@Override
	protected void initViews()
	{

	}

	@Override
	protected void initData()
	{

	}

}
