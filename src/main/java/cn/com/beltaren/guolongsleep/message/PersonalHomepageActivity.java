/*
 * Shows a profile page for the User passed in the "dto" extra: a header with name, avatar,
 * description and background image above a list that LoadThreadsTask fills page by page. initData
 * adds a fake header row and a footer, fills the header from the passed User at once, and starts
 * LoadHomepageTask and LoadThreadsTask on the load executor, both reporting to handler4. A
 * HomepageScrollListener is installed on the list; getListScrollY measures scroll distance and
 * updateHeader slides the header title, avatar and description toward the title bar by a fraction.
 * showState switches the overlay between loading and error, and the private-letter row opens
 * PrivateLetterActivity unless the profile is the stored member's own.
 */
package cn.com.beltaren.guolongsleep.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.community.adapter.PostListAdapter;
import cn.com.beltaren.guolongsleep.message.entity.MessageSegment;
import cn.com.beltaren.guolongsleep.message.task.LoadHomepageTask;
import cn.com.beltaren.guolongsleep.message.task.LoadThreadsTask;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.model.User;
import cn.com.beltaren.guolongsleep.util.myactivity.JsonBaseActivity;
import cn.com.beltaren.guolongsleep.util.net.AsyncTaskBase;
import cn.com.beltaren.guolongsleep.util.omeview.OvalHollowImageView;
import cn.com.beltaren.guolongsleep.util.omeview.xlist.XListViewFooter;

/**
 * 个人主页
 */
public class PersonalHomepageActivity extends JsonBaseActivity implements View.OnClickListener {

	RelativeLayout headerLayout;
	RelativeLayout titleBarLayout;
	TextView titleView;
	TextView allThreadsView;

	TextView headerTitleView;
	private TextView headerDesView;
	private OvalHollowImageView avatarView;

	AccelerateDecelerateInterpolator interpolator;
	private RectF titleRect;
	private RectF titleBarRect;
	/**
	 * Set in initVariables to titlebar height minus header height, so it is negative when the
	 * header is taller.
	 */
	int titleOffset = 0;
	/**
	 * User id of the profile shown; -1 until initVariables reads it from the intent's User.
	 */
	int threadId = -1;
	int titleBarHeight;
	int headerHeight;
	
	/**
	 * Page number passed to LoadThreadsTask, starting at 1; footer, hasMore and isLoadingMore hold
	 * the paging state around it.
	 */
	int page = 1;
	XListViewFooter footer = null;
	boolean hasMore = true;
	boolean isLoadingMore = false;
	PostListAdapter threadAdapter;

	User thread;
	Context context4;
	Handler handler4;

	private LinearLayout bufferLayout;
	private ProgressBar loadingBar3;
	private View owlsCryView3;
	private TextView errorDescribeView;

	ListView listView2;
	private View fakeHeaderView;
	private View privateLetterLine;
	private LinearLayout privateLetterLayout;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_ib_left:
			finish();
			break;
			
		case R.id.private_letter_lin:
			// Sending a private letter requires login; a false checkLogin ends the click here.
			if (!checkLogin()) return;
			Bundle bundle = new Bundle();
			// Hands the same profile User on under the "dto" key that PrivateLetterActivity reads.
			bundle.putSerializable("dto", thread);
			Intent to = new Intent(this, PrivateLetterActivity.class);
			to.putExtras(bundle);
			startActivity(to);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_home);
		// On API 19 and later the window is drawn under translucent status and navigation bars.
		if(Build.VERSION.SDK_INT >= 19){
			//透明状态栏
	        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); 
	        //透明导航栏
	        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
	    }
		// initVariables must run first because initViews checks thread to hide the private-letter
		// row, and initHandler must precede initData so the load tasks get handler4.
		initVariables();
		initViews();
		initHandler();
		initData();
	}

	// 列表当前的滚动距离
	final int getListScrollY() {
		// Scroll distance is -top + position * childHeight, plus the fake header height once
		// position 1 or later is first visible. E.g. position 2, child height 100, top -30 and
		// fake header 200 give 30 + 200 + 200 = 430; with no children laid out it is 0.
		View c = listView2.getChildAt(0); 
		if (c == null) { 
			return 0; 
		}
		int firstVisiblePosition = listView2.getFirstVisiblePosition(); 
		int top = c.getTop();
		int headUnContainScao = 0;
		if (firstVisiblePosition >= 1) {
			headUnContainScao = fakeHeaderView.getHeight();
		}
		return -top + firstVisiblePosition * c.getHeight() + headUnContainScao ; 
	} 
	
	private void addHeaders() {
		fakeHeaderView = getLayoutInflater().inflate(R.layout.fake_header, listView2, false);
		// The fake header is a non-selectable row at list position 0; the footer is created and
		// added only while footer is still null.
		listView2.addHeaderView(fakeHeaderView, null, false);
		if (footer == null) {
			footer = new XListViewFooter(context4);
			listView2.addFooterView(footer);
		}
	}

	private void setScrollListener() {
		listView2.setOnScrollListener(new HomepageScrollListener(this));
	}

	@Override
	protected void initVariables() {
		super.initVariables();

		context4 = this;
		if (getIntent() != null) {
			// thread and threadId both come from the User stored under "dto".
			thread = (User) getIntent().getExtras().getSerializable("dto");
			threadId = thread.getUserId();
		}
		interpolator = new AccelerateDecelerateInterpolator();
		titleRect = new RectF();
		titleBarRect = new RectF();
		titleOffset = getResources().getDimensionPixelSize(R.dimen.titlebar_height);
		// Example: a 48 px titlebar and a 200 px header give titleOffset = -152.
		titleOffset = - getResources().getDimensionPixelSize(R.dimen.header_height) + titleOffset;
	}

	@Override
	protected void initHandler() {
		super.initHandler();
		// The load tasks started in initData report to this handler.
		handler4 = new PersonalHomepageHandler(this);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void initViews() {

		bufferLayout = (LinearLayout) findViewById(R.id.buffer);
		loadingBar3 = (ProgressBar) findViewById(R.id.loading);
		owlsCryView3 = findViewById(R.id.owls_cry);
		errorDescribeView = (TextView) findViewById(R.id.error_describe);

		headerLayout = (RelativeLayout) findViewById(R.id.header);
		titleBarLayout = (RelativeLayout) findViewById(R.id.titlebar);
		listView2 = (ListView) findViewById(R.id.listview);

		headerTitleView = (TextView) findViewById(R.id.headertitle);
		titleView = (TextView) findViewById(R.id.title);
		avatarView = (OvalHollowImageView) findViewById(R.id.iv_avatar);
		headerDesView = (TextView) findViewById(R.id.headerdes);
		findViewById(R.id.title_ib_left).setOnClickListener(this);
		allThreadsView = (TextView) findViewById(R.id.all_threads);
		findViewById(R.id.private_letter_lin).setOnClickListener(this);
		privateLetterLine = findViewById(R.id.private_letter_line);
		privateLetterLayout = (LinearLayout) findViewById(R.id.private_letter_lin);
		
		// When the profile's user id equals the stored member id, the private-letter row and its
		// divider are hidden.
		if(thread != null && thread.getUserId() == AppPreferences.getMemberId(context4)){
			privateLetterLine.setVisibility(View.GONE);
			privateLetterLayout.setVisibility(View.GONE);
		}
		listView2.setOnItemClickListener(new PersonalHomepageItemClickListener(this));
	}

	// 初始化数据
	@Override
	protected void initData() {

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// The title bar and its title start fully transparent; View.setAlpha exists only from
			// Honeycomb, hence the version check.
			titleBarLayout.setAlpha(0);
			titleView.setAlpha(0);
		}
		addHeaders();
		setScrollListener();
		new LoadHomepageTask(context4, threadId, handler4).executeOnExecutor(AsyncTaskBase.LOAD_EXECUTOR, new Void[0]);
		// The header is filled from the intent's User right away while LoadHomepageTask runs; the
		// overlay is then put into its loading state.
		bindThread(thread);
		new LoadThreadsTask(context4, page, threadId, handler4).executeOnExecutor(AsyncTaskBase.LOAD_EXECUTOR, new Void[0]);
		showState(0, null);
	}

	final void showState(int state, String message) {
		// Every overlay view is hidden first, so state 0 shows the buffer and loading bar, state 1
		// shows the buffer, owl image and message text, and any other value leaves the overlay
		// hidden.
		bufferLayout.setVisibility(View.GONE);
		loadingBar3.setVisibility(View.GONE);
		owlsCryView3.setVisibility(View.GONE);
		errorDescribeView.setVisibility(View.GONE);

		switch (state) {
		case 0:
			bufferLayout.setVisibility(View.VISIBLE);
			loadingBar3.setVisibility(View.VISIBLE);
			break;
		case 1:
			bufferLayout.setVisibility(View.VISIBLE);
			owlsCryView3.setVisibility(View.VISIBLE);
			errorDescribeView.setVisibility(View.VISIBLE);
			errorDescribeView.setText(message);
			break;
		}
	}

	void bindThread(User op) {
		// Names of all authentication entries are joined without a separator, e.g. "A" and "B"
		// give "AB"; an empty list leaves the description view as it was, while null makes it
		// invisible but keeps its space.
		if(op.getAuthentications() != null){
			String des = "";
			for(Object authentication : op.getAuthentications()){
				des += ((MessageSegment) authentication).getName();
				headerDesView.setVisibility(View.VISIBLE);
				headerDesView.setText("" + des);
			}
		}else{
			headerDesView.setVisibility(View.INVISIBLE);
		}
		
		// The value of getPhone() is what loadImage fetches, and BackgroundImageListener receives
		// the result.
		imageLoader.loadImage(op.getPhone(), new BackgroundImageListener(this));
		headerTitleView.setText(op.getUserName());
		titleView.setText(op.getUserName());
		imageLoader.displayImage(op.getAvatar(), new com.nostra13.universalimageloader.core.imageaware.ImageViewAware(avatarView, false), displayOptions);
	}

	float clamp(float value, float min, float max) {
		// Limits value to [min, max], e.g. clamp(1.5, 0, 1) = 1 and clamp(-0.2, 0, 1) = 0.
		return Math.max(min, Math.min(value, max));
	}

	void updateHeader(float f) {
		// Each shift is f times the distance from the header title's center to the title bar's
		// center: bar 0..1080 and title 200..400 give x = (1080 - 600) * f * 0.5 = 240 at f = 1,
		// and f = 0 leaves the views in place.
		getViewRect(titleRect, headerTitleView);
		// The bar's bottom is taken from the titlebar_height dimension rather than from its
		// laid-out bottom.
		titleBarRect.set(titleBarLayout.getLeft(), titleBarLayout.getTop(), titleBarLayout.getRight(), getResources().getDimensionPixelSize(R.dimen.titlebar_height));
		float x = (titleBarRect.left + titleBarRect.right - titleRect.left - titleRect.right) * f * 0.5f;
		float y = (titleBarRect.top + titleBarRect.bottom - titleRect.top - titleRect.bottom) * f * 0.5f;

		headerTitleView.setTranslationX(x);
		// All three views get the same x and y, each with headerLayout's current translationY
		// subtracted from the vertical shift.
		headerTitleView.setTranslationY(y - headerLayout.getTranslationY());
		avatarView.setTranslationX(x);
		avatarView.setTranslationY(y - headerLayout.getTranslationY());
		headerDesView.setTranslationX(x);
		headerDesView.setTranslationY(y - headerLayout.getTranslationY());
	}

	private RectF getViewRect(RectF rectF, View view) {
		// Fills the given rect with the view's bounds relative to its parent and returns that same
		// object, so repeated calls allocate nothing.
		rectF.set(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
		return rectF;
	}
}
