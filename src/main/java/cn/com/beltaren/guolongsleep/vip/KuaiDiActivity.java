/*
 * Opens the URL from the "URL" intent extra in a ProgressWebView with JavaScript enabled and the
 * title bar hidden. onCreate creates the handler first because initViews hands messageHandler to
 * the web view. initVariables reads the URL and starts KuaiDiNetCheckTask on a new thread,
 * initViews loads the page, and initData installs KuaiDiWebViewClient before an analytics event is
 * logged through MobclickAgent.
 */
package cn.com.beltaren.guolongsleep.vip;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.myactivity.BaseActivity;
import cn.com.beltaren.guolongsleep.util.omeview.MyProgressView;
import cn.com.beltaren.guolongsleep.util.omeview.ProgressWebView;

import com.umeng.analytics.MobclickAgent;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.impl.client.DefaultHttpClient;

public class KuaiDiActivity extends BaseActivity{
	public ProgressWebView webView;
	TextView errorText;
	String url;
	@Override
	protected void initVariables() {
		url=this.getIntent().getStringExtra("URL");
		new Thread(new KuaiDiNetCheckTask(this)).start();
	}
	
	@Override
	protected void initHandler() {
		super.initHandler();
		messageHandler = new KuaiDiErrorHandler(this);

	}

	@Override
	protected void initViews() {
		findViewById(R.id.titlebar).setVisibility(View.GONE);
		webView=(ProgressWebView)findViewById(R.id.my_webview);
		errorText=(TextView)findViewById(R.id.error_page_text);
		webView.getSettings().setJavaScriptEnabled(true);
		// Passing true also clears the disk cache, so the page is fetched fresh.
		webView.clearCache(true);
		webView.loadUrl(url);
		webView.setHandler(messageHandler);
		webView.setProgressBar((MyProgressView) findViewById(R.id.web_progressbar));
	}

	@Override
	protected void initData() {
		webView.setWebViewClient(new KuaiDiWebViewClient(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_com_web);
	
		initHandler();
		initVariables();
		initViews();
		initData();
		MobclickAgent.onEvent(context, "STORE_PD_ENTER");
	}
	
	
	
	/**
	 * Sends a blocking HEAD request and returns its status code, or -1 when the request throws for
	 * any reason.
	 */
	int getHttpStatusCode(String url){  
		  int statusCode = -1;
		  try {  
		   HttpHead httphead = new HttpHead(url);  
		   DefaultHttpClient httpclient = new DefaultHttpClient();  
		   HttpResponse response = httpclient.execute(httphead);  
		   statusCode = response.getStatusLine().getStatusCode();  
		  } catch (Exception e) {  
		  }  
		  return  statusCode;  
		 }  
}
