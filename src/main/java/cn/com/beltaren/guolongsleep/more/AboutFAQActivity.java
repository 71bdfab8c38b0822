/*
 * Shows FAQ entries from the local database in an expandable list whose groups all stay open, and
 * tapping an entry opens it in KnowledgeContentActivity. onCreate sets up the title bar. Then
 * initVariables opens the database helper and loads groups, and initViews hands groups to
 * FaqExpandableAdapter. The group and child click listeners read the same groups field, so its
 * outer and inner indices must match the list's group and child positions.
 */
package cn.com.beltaren.guolongsleep.more;

import android.os.Bundle;
import android.view.Window;
import android.widget.ExpandableListView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.adapter.FaqExpandableAdapter;
import cn.com.beltaren.guolongsleep.util.dbhelp.DBHelper4SuperHypnotist;
import cn.com.beltaren.guolongsleep.util.dbhelp.DbConstants;
import cn.com.beltaren.guolongsleep.util.model.KnowledgeEntity;
import cn.com.beltaren.guolongsleep.util.myactivity.BaseActivity;
import cn.com.beltaren.guolongsleep.util.TitleBarHelper;

import java.util.ArrayList;

public class AboutFAQActivity extends BaseActivity
{
	/**
	 * Package-visible so that AboutFAQChildClickListener can turn a clicked group and child
	 * position into its entity.
	 */
	ArrayList< ArrayList< KnowledgeEntity >> groups;

	private DBHelper4SuperHypnotist dbHelper;
	private FaqExpandableAdapter adapter;
	private ExpandableListView expandableList;

	private String[] columns = { "_id", // id
			"pid", // 所属类别id
			"title", // 标题
			"content", // 文章内容
	};

	private void loadFaqData()
	{
		// Rows are requested for pid values 0 and 1, and the helper returns them as a list of
		// lists; queryByColumnPair decides how rows are split into groups.
		String[] pids = { "0", "1" };
		groups = dbHelper.queryByColumnPair( DbConstants.getLocalDbName(), columns, "pid", pids );
	}

	@Override
	protected void initVariables()
	{
		dbHelper = new DBHelper4SuperHypnotist( this );
        loadFaqData();
	}

	@Override
	protected void initStatusBar()
	{
		TitleBarHelper.setTitle( this, R.string.more_FAQ_title );
		TitleBarHelper.setLeftButton( this, R.drawable.title_back ).setOnClickListener( new AboutFAQBackListener( this ) );
	}

	@Override
	protected void initData()
	{

	}

	@Override
	protected void initViews()
	{
		expandableList = ( ExpandableListView ) findViewById( R.id.message_faq_exlv );
		adapter = new FaqExpandableAdapter( this, groups );
		expandableList.setAdapter( adapter );
		expandableList.setGroupIndicator( null );// 去掉默认带的箭头
		// Before any group is expanded, the flat count equals the number of groups, so count is
		// read once here. Reading getCount() inside the loop would grow as each group opens.
		int count = expandableList.getCount();
		// 遍历所有group,将所有项设置成默认展开
		for ( int i = 0; i < count; i++ )
		{
			expandableList.expandGroup( i );
		}

		// The group listener consumes every group tap, which keeps the groups expanded by the loop
		// above from being collapsed.
		expandableList.setOnGroupClickListener( new AboutFAQGroupClickListener( this ) );
		expandableList.setOnChildClickListener( new AboutFAQChildClickListener( this ) );
	}

	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		requestWindowFeature( Window.FEATURE_NO_TITLE );
		setContentView( R.layout.more_faq_activity );
		// Order matters here: groups are loaded in initVariables and used in initViews.
		initStatusBar();
		initVariables();
		initViews();
		initData();
	}

}
