/*
 * Screen that shows the new-mission explanation page in a progress web view. onCreate sets the
 * layout and then runs the handler, title bar, view and content setup in that order. It then
 * records an analytics event and starts MyNewMissionNetCheckTask on a new thread.
 * requestStatusCode lets other classes in the package use the private HEAD status lookup.
 */
package cn.com.beltaren.guolongsleep.vip;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.TitleBarHelper;
import cn.com.beltaren.guolongsleep.util.myactivity.BaseActivity;
import cn.com.beltaren.guolongsleep.util.omeview.MyProgressView;
import cn.com.beltaren.guolongsleep.util.omeview.ProgressWebView;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 
  * 新任务 说明
  *
 */
public class MyNewMissionInfoActivity extends BaseActivity {
	
	private static final String EXPLAIN_URL = "http://cmds.service.example/shop/Explain.htm";
	ProgressWebView webView;
	private LinearLayout contentLayout;
	TextView errorText;
	
	/**
	 *	获取url的状态码 
	 */
	static int requestStatusCode(MyNewMissionInfoActivity activity, String url) {
		// Static package-private bridge to getUrlStatusCode. That call blocks on network I/O, and
		// Android rejects such calls on the main thread.
		return activity.getUrlStatusCode(url);
	}
	
	/**
	 *	初始化全局变量 
	 */
	@Override
	protected void initHandler() {
		super.initHandler();
		// Replaces the handler set by super.initHandler with MyNewMissionErrorHandler.
		messageHandler = new MyNewMissionErrorHandler(this);
	}
	
	/**
	 *	加载页面标题 
	 */
	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		TitleBarHelper.setTitle(activity, R.string.newmission_title);
		
		// 返回
		Button backButton = TitleBarHelper.setLeftButton(this, R.drawable.title_back);
		backButton.setOnClickListener(new MyNewMissionCloseListener(this));
	}
	
	/**
	 *	加载页面控件 
	 */
	@Override
	protected void initViews() {
		super.initViews();
		errorText =(TextView) findViewById(R.id.error_page_text);
		webView =(ProgressWebView) findViewById(R.id.wb_mission_info);
		// onCreate calls initViews before loadContent, so the progress bar is attached before
		// loadUrl runs.
		webView.setProgressBar((MyProgressView) findViewById(R.id.web_progressbar));
	}
	
	/**
	 *	加载页面 
	 */
	@Override
	protected void loadContent() {
		super.loadContent();
		 Log.e("aTest", "Start WebView");
			// Any exception from the settings or the load is only printed, and the activity stays
			// open.
			try {
					webView.getSettings().setJavaScriptEnabled(true);//设置使用够执行JS脚本  
					webView.getSettings().setSupportZoom(true);
					webView.getSettings().setBuiltInZoomControls(true);

					webView.getSettings().setUseWideViewPort(true);//设置此属性，可任意比例缩放。大视图模式
					webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
					webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
					webView.loadUrl(EXPLAIN_URL);
					webView.setWebViewClient(new MissionWebViewClient());
					
				} catch (Exception e) {
					e.printStackTrace();
				}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_new_mission_info_layout);
		initHandler();
		initTitleBar();
		initViews();
		loadContent();
		
		com.umeng.analytics.MobclickAgent.onEvent(context, "TASK_EXPLAIN");
		// Started after loadContent, so the page load and the status check run at the same time.
		new Thread(new MyNewMissionNetCheckTask(this)).start();
	}
	
	/**
	 * On a load error, it loads the URL held in the error_empty string, hides the view and asks
	 * the outer webView to show its error page for EXPLAIN_URL.
	 */
	private class MissionWebViewClient extends WebViewClient{

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			view.loadUrl(getResources().getString(R.string.error_empty));
			view.setVisibility(View.GONE);

			super.onReceivedError(view, errorCode, description, failingUrl);

			webView.showErrorPage(errorCode, view,EXPLAIN_URL);
			Log.v("test", "加载失败：：：："+description);
		}

		
	}

	/**
	 *	通过访问回去url ，返回状态码
	 *	return statusCode
	 */
	private int getUrlStatusCode(String URL) {
		// -1 is returned when execute throws IOException, so a failed connection is
		// distinguishable from every real HTTP status, since all of them are positive.
		int statusCode = -1;
		try {
			// HEAD asks only for the status line and headers, not the page body.
			HttpHead head = new HttpHead(URL);
			HttpClient client = new DefaultHttpClient();
			HttpResponse response = client.execute(head);
			statusCode = response.getStatusLine().getStatusCode();
		} catch (IOException e) {

		}
		return statusCode;
	}

}
