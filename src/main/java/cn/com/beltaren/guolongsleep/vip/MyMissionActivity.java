/*
 * Shows the user's missions in an expandable list whose first two groups are opened at once and
 * cannot be collapsed. The title bar has a back button, an info button that opens more
 * information, and a blue background. onCreate sets the layout, then the title bar, and then the
 * list.
 */
package cn.com.beltaren.guolongsleep.vip;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.TitleBarHelper;
import cn.com.beltaren.guolongsleep.util.myactivity.BaseActivity;
import cn.com.beltaren.guolongsleep.vip.adapter.MyMissionAdapter;

public class MyMissionActivity extends BaseActivity {

    private ExpandableListView missionList;
    private MyMissionAdapter missionAdapter;
    private LinearLayout titleBar;

    private void initMissionList() {
        missionList = (ExpandableListView) findViewById(R.id.el_my_mission);

        missionAdapter = new MyMissionAdapter(context);
        missionList.setAdapter(missionAdapter);
        // No group arrow and no divider lines are drawn; the adapter's rows supply the whole look.
        missionList.setGroupIndicator(null);
        missionList.setDivider(null);
        missionList.setOnGroupClickListener(new MyMissionGroupClickListener(this));

        // Opens groups 0 and 1; the adapter needs at least two groups for this loop.
        for (int i = 0; i < 2; i++) {
            missionList.expandGroup(i);
        }

        // This listener replaces MyMissionGroupClickListener set above, since a list keeps only
        // one group click listener; returning true consumes each group tap, so the expanded groups
        // stay open.
        missionList
                .setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                    @Override
                    public boolean onGroupClick(ExpandableListView parent, View v,
                                                int groupPosition, long id) {
                        return true;
                    }
                });


        // Taps on a mission row go to MyMissionChildClickListener, which holds this activity.
        missionList.setOnChildClickListener(new MyMissionChildClickListener(this));
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        TitleBarHelper.setTitle(activity, R.string.my_mission);

        TitleBarHelper.setLeftButton(this, R.drawable.title_back).setOnClickListener(
                new MyMissionCloseListener(this));
        TitleBarHelper.setRightButton(this, R.drawable.btn_info_normal).setOnClickListener(
                new MyMissionOpenInfoListener(this));

        titleBar = (LinearLayout) findViewById(R.id.titlebar);
        // The title bar color is set after TitleBarHelper has set up the bar; getColor(int) is
        // deprecated since API 23 but still works.
        titleBar.setBackgroundColor(getResources().getColor(R.color.bg_title_blue));
    }

    @Override
    protected void initViews() {
        super.initViews();
        initMissionList();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mymission_layout);
        initStatusBar();
        initViews();
    }
}
