/*
 * Order list screen that loads orders page by page into a pull-to-refresh list. loadContent,
 * onRefresh and onLoadMore each ask ServerRequester for page pageIndex of pageSize orders, with
 * OrderMessageHandler as the reply target; config also uses that handler for dispatch.
 * refreshOrderList copies orders into displayedOrders. On the first non-empty result it builds the
 * adapter; after that it hands the list, refreshMode and the status of each order to the existing
 * adapter. An empty first result shows the empty layout and the go-to-mall button in place of the
 * list.
 */
package cn.com.beltaren.guolongsleep.vip;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.TitleBarHelper;
import cn.com.beltaren.guolongsleep.util.data.DateUtil;
import cn.com.beltaren.guolongsleep.util.myactivity.BaseActivity;
import cn.com.beltaren.guolongsleep.util.server.ServerRequester;
import cn.com.beltaren.guolongsleep.util.omeview.Chat_ListView;
import cn.com.beltaren.guolongsleep.vip.adapter.OrderListAdapter;
import cn.com.beltaren.guolongsleep.vip.mall.model.OrderInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 *	订单管理
 */
public class MyOrderActivity extends BaseActivity implements Chat_ListView.OnLoadListener{
    Chat_ListView listView;
	@SuppressLint("SimpleDateFormat")
	List<OrderInfo> orders = new ArrayList<OrderInfo>();
	int pageSize = 10;
	/**
	 * Page numbers start at 1; onRefresh sets pageIndex back to 1, and onLoadMore increments it
	 * before each request.
	 */
	int pageIndex = 1;
	int totalPages;
	int loadCount = 0;
	private ServerRequester dataLoader;
	private Button goToMallButton;
    /**
     * Stays true until a non-empty result arrives. While it is true, refreshOrderList creates the
     * adapter and does not update it.
     */
    private boolean firstLoad = true;
    private LinearLayout emptyLayout;
    TextView errorText ;
    /**
     * Set to 2 by onRefresh and to 1 by onLoadMore, then passed to the adapter's setOrders.
     */
    int refreshMode = 1;
    /**
     * This is the same instance handed to the adapter, so refreshOrderList clears and refills it
     * in place and never replaces it.
     */
    List<OrderInfo> displayedOrders = new ArrayList<OrderInfo>();
    OrderListAdapter orderAdapter;
	
    /**
     *	结束列表刷新并更新刷新时间 
     */
	final void stopListRefresh() {
		Log.v("MyOrderActivity", "onLoad");
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(DateUtil.getDateFormat().format(
                new Date(System.currentTimeMillis())));
		
	}
	
	/**
	 *	用订单数据刷新列表 
	 */
    final void refreshOrderList() {
		displayedOrders.clear();
		for (int i = 0; i < orders.size(); i++) {
            displayedOrders.add(orders.get(i));
        }

        // An empty first result leaves firstLoad true and orderAdapter null, so a later non-empty
        // reply still builds the adapter. Whenever firstLoad is false, orderAdapter exists.
        if (firstLoad) {
            if (orders.size() > 0) {
                emptyLayout.setVisibility(View.GONE);
                firstLoad = false;
                int count = displayedOrders.size();
                // status[i] is the status of displayedOrders.get(i), so the two line up by index;
                // for example, three orders give an array of length 3.
                int[] status = new int[count];
                for (int i = 0; i < count; i++) {
                    OrderInfo order = displayedOrders.get(i);
                    status[i] = order.getStatus();
                }
                orderAdapter = new OrderListAdapter(context,
                        displayedOrders, status);
                listView.setAdapter(orderAdapter);
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
                goToMallButton.setVisibility(View.VISIBLE);
                errorText.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
            }
        } else {
            int count = displayedOrders.size();
            int[] status = new int[count];
            for (int i = 0; i < count; i++) {
                OrderInfo order = displayedOrders.get(i);
                status[i] = order.getStatus();
            }
            orderAdapter.setOrders(displayedOrders, refreshMode, status);
        }
	}
	
	/**
	 *	初始化变量 
	 */
	@Override
	protected void initVariables() {
		orders = new ArrayList<OrderInfo>();
		dataLoader = new ServerRequester();
	}

	/**
	 *	初始化全局变量 
	 */
	@Override
	protected void initHandler() {
		super.initHandler();
		messageHandler = new OrderMessageHandler(this);
		config.setDispatchHandler(messageHandler);
	}
	
	@Override
	public void finish() {
		super.finish();
        listView.isLoadingMore = false;

	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_order);
		// dataLoader and messageHandler must both exist before loadContent uses them, and
		// initViews needs the layout set above.
		initVariables();
		initTitleBar();
		initHandler();
		initViews();
		loadContent();
	}
	
	/**
	 *	title标题
	 */
	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		TitleBarHelper.setTitle(this, R.string.my_order);
		//返回按钮
		Button backButton = TitleBarHelper.setLeftButton(this, R.drawable.title_back);
		backButton.setOnClickListener(new MyOrderBackListener(this));
		View titleBar = findViewById(R.id.titlebar);
        titleBar.setBackgroundColor(getResources().getColor(
                R.color.bg_title_blue));
	}

	/**
	 *	页面加载控件 
	 */
	@Override
	protected void initViews() {
		errorText = (TextView) findViewById(R.id.error_describe);
        emptyLayout = (LinearLayout) findViewById(R.id.empty_json_error);
        goToMallButton = (Button) findViewById(R.id.btn_go2mall);
        goToMallButton.setOnClickListener(new MyOrderGoldMallListener(this));
		listView = (Chat_ListView) findViewById(R.id.order_list);
		listView.setDivider(null);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(new MyOrderItemClickListener(this));
		setLoadingState(1, null);
	}

	/**
	 *	页面加载 
	 */
	@Override
	protected void loadContent() {
		dataLoader.requestOrdersPage(context, messageHandler, pageIndex, pageSize);
	}

	@Override
	public void onRefresh() {
		// Empties orders right away, before the reply arrives, and marks the next list update as a
		// refresh.
		orders.clear();
		refreshMode = 2;
		pageIndex = 1;
		dataLoader.requestOrdersPage(context, messageHandler, pageIndex, pageSize);
	}

	@Override
	public void onLoadMore() {
		refreshMode = 1;
		// Incremented before the request; for example, after page 1 the next load-more asks for
		// page 2 with pageSize 10.
		pageIndex++;
		dataLoader.requestOrdersPage(context, messageHandler, pageIndex, pageSize);
		
	}
	
}
