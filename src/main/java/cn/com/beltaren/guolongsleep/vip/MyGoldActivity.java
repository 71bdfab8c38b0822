/*
 * Shows the user's gold balance and a paged list of gold records that can be pulled down to
 * refresh or up to load more. onCreate creates the loader and the message handler and then
 * requests page 1. The handler (MyGoldMessageHandler) gets the paged results and is expected to
 * call refreshRecordList and stopListRefresh. pageNumber, loadMode and records are shared state
 * between the list callbacks and that refresh step. onRefresh resets to page 1 in replace mode;
 * onLoadMore moves to the next page in append mode. The balance is read from preferences on each
 * resume.
 */
package cn.com.beltaren.guolongsleep.vip;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.adapter.GoldAdapter;
import cn.com.beltaren.guolongsleep.util.TitleBarHelper;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.data.DateUtil;
import cn.com.beltaren.guolongsleep.util.model.ResourceInfo;
import cn.com.beltaren.guolongsleep.util.myactivity.BaseActivity;
import cn.com.beltaren.guolongsleep.util.omeview.Chat_ListView;
import cn.com.beltaren.guolongsleep.util.server.ServerRequester;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyGoldActivity extends BaseActivity implements Chat_ListView.OnLoadListener, View.OnClickListener {
    /**
     * records holds only the latest page; displayedRecords collects every page shown so far and is
     * the list the adapter holds.
     */
    List<ResourceInfo> records = new ArrayList<ResourceInfo>();
    private List<ResourceInfo> displayedRecords = new ArrayList<ResourceInfo>();

    private Chat_ListView recordList;
    private ServerRequester recordLoader;
    private GoldAdapter recordAdapter;
    /**
     * totalCount starts at 20, so with the default page size the first check in refreshRecordList
     * keeps loading enabled until a real total is set.
     */
    int totalCount = 20;
    int pageNumber = 1;
    private int pageSize = 20;
    /**
     * 1 means refresh (replace the shown list), 2 means load more (append); 0 is the value before
     * any pull.
     */
    int loadMode = 0;
    /**
     * True until the first refresh builds the adapter; afterwards the adapter is only handed the
     * updated list.
     */
    private boolean firstLoad = true;
    private TextView goldText;

    /**
     * Merges the latest page into the shown list, binds or updates the adapter, and then decides
     * whether loading more is still possible.
     */
    final void refreshRecordList() {
        // In refresh mode the old rows are dropped, so the list starts again from page 1; in other
        // modes the page is appended.
        if (loadMode == 1) {
            displayedRecords.clear();
        }
        for (int i = 0; i < records.size(); i++) {
            displayedRecords.add(records.get(i));
        }

        if (firstLoad) {
            recordAdapter = new GoldAdapter(context, displayedRecords);
            recordList.setAdapter(recordAdapter);
            firstLoad = false;
        } else {
            recordAdapter.setItems(displayedRecords);
        }

        // Loading more stops once the pages requested cover the total. For example, with
        // totalCount 45 and pageSize 20: on page 2, 45 < 40 is false, so loading stays on; on page
        // 3, 45 < 60, so the footer shows no more data.
        if (totalCount < pageNumber * pageSize) {
            // 隐藏底部
            recordList.setPullLoadEnable(false);
            recordList.setNoMoreData();
        } else {

            recordList.setPullLoadEnable(true);
            // 显示底部
        }
    }

    /**
     * Ends both the pull-down and the pull-up animations, whichever was running, and stamps the
     * refresh header with the current time in DateUtil's format.
     */
    final void stopListRefresh() {
        recordList.stopRefresh();
        recordList.stopLoadMore();
        recordList.setRefreshTime(DateUtil.getDateFormat().format(
                new Date(System.currentTimeMillis())));
    }

    @Override
    public void finish() {
        super.finish();
        // Clears the list's loading flag after the activity finishes, so a pending load-more state
        // does not carry over.
        recordList.isLoadingMore = false;
    }

    @Override
    protected void initHandler() {
        super.initHandler();
        // The handler keeps a reference to this activity and must exist before initData sends the
        // first request.
        messageHandler = new MyGoldMessageHandler(this);
    }

    @Override
    protected void initStatusBar() {

        // Unlike the other screens here, super.initStatusBar is not called before the title is
        // set.
        TitleBarHelper.setTitle(this, R.string.my_gold_title);
        TitleBarHelper.setLeftButton(this, R.drawable.title_back).setOnClickListener(
                new MyGoldBackClickListener(this));
    }

    @Override
    protected void initViews() {
        // 初始化ListView控件
        recordList = (Chat_ListView) findViewById(R.id.active_record_list);
        // Pull-up loading starts enabled; refreshRecordList later turns it off when no pages
        // remain.
        recordList.setPullLoadEnable(true);
        // 设置监听器
        recordList.setXListViewListener(this);
        findViewById(R.id.go_to_recharge).setOnClickListener(this);
        findViewById(R.id.how_make_gold).setOnClickListener(this);
        goldText = (TextView) findViewById(R.id.how_much_gold);
    }

    @Override
    protected void initData() {
        // 加载第一页的记录
        setLoadingState(1, null);
        // Requests page 1. recordLoader must already exist, which initVariables ensures through
        // the order in onCreate.
        recordLoader.requestPagedOrders(context, messageHandler, pageNumber, pageSize);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.go_to_recharge:
                Intent intent = new Intent(context, GoldRechargeActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
                break;

            case R.id.how_make_gold:
                Intent intent1 = new Intent(context, MyNewMissionInfoActivity.class);
                startActivity(intent1);
                overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
                break;

        }
    }

    /**
     * initVariables creates recordLoader and initHandler creates messageHandler. Both must run
     * before initData sends its request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_gold);
        initStatusBar();
        initVariables();
        initHandler();
        initViews();
        initData();
        com.umeng.analytics.MobclickAgent.onEvent(context, "GOLD_ENTER");
    }

    /**
     * 刷新数据
     *
     * @see Chat_ListView.OnLoadListener#onRefresh()
     */
    @Override
    public void onRefresh() {
        // Switches to replace mode and empties records before asking for page 1 again, so the next
        // refresh shows only fresh data.
        loadMode = 1;
        records.clear();
        pageNumber = 1;
        recordLoader.requestPagedOrders(context, messageHandler,
                pageNumber, pageSize);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every resume, so the balance updates after returning from the recharge
        // screen or any other screen.
        goldText.setText("" + AppPreferences.getGold(context));
    }

    @Override
    protected void initVariables() {
        // Replaces the list created at field initialisation, so records is a new empty list each
        // time this runs.
        records = new ArrayList<ResourceInfo>();
        recordLoader = new ServerRequester();
    }

    /**
     * 加载更多数据
     *
     * @see Chat_ListView.OnLoadListener#onLoadMore()
     */
    @Override
    public void onLoadMore() {
        // Moves to the next page in append mode; if that request fails, pageNumber stays advanced,
        // because nothing here steps it back.
        loadMode = 2;
        pageNumber++;
        recordLoader.requestPagedOrders(context, messageHandler, pageNumber, pageSize);
    }
}
