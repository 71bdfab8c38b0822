/*
 * Displays a bundled HTML page from the app's assets doc folder, chosen by the "path" extra and
 * titled by the "title" extra. After each page finishes loading, PageWebViewClient injects a
 * script that makes every anchor call openLink on the JsLinkBridge registered as "linklistner".
 * openLink stores the last two characters of the href in linkType, and showCallDialog reads that
 * shared field to choose the dialog title.
 */
package cn.com.beltaren.guolongsleep.main.doctor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.TitleBarHelper;
import cn.com.beltaren.guolongsleep.util.myactivity.BaseActivity;
import cn.com.beltaren.guolongsleep.util.dialog.MyDialog;

/**
 * VIP服务说明网页
 */
public class DocViewActivity extends BaseActivity {

	private WebView webView;
	private String title = null;
	private String path;
	/**
	 * Written in openLink, which WebView calls on its JavaScript bridge thread, and read on the UI
	 * thread in showCallDialog.
	 */
	String linkType;
	
	
	private class PageWebViewClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			// JavaScript is switched on at both page start and page finish, so it is enabled
			// before the injected script runs.
			view.getSettings().setJavaScriptEnabled(true);
			super.onPageFinished(view, url);
			
			// Runs after the page has loaded, so the document's anchors exist when the script
			// looks them up.
			injectLinkListener();
			
		}
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			view.getSettings().setJavaScriptEnabled(true);
			super.onPageStarted(view, url, favicon);

		}
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return super.shouldOverrideUrlLoading(view, url);
		}
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

	}
	
	private void injectLinkListener(){
		// The script sets onclick on every a element to pass its href to
		// window.linklistner.openLink; that name must match the one given to
		// addJavascriptInterface in initData. Anchors added after the injection get no handler.
		String linkListener =  "javascript:" +
              "(function(){" +
              "var objs = document.getElementsByTagName(\"a\"); " +
              "for(var i=0;i<objs.length;i++)  " +
              "{ " +
              "objs[i].onclick=function()  " +
              "    {" +
              "        window.linklistner.openLink(this.href);  " +
              "    }  " +
              "}" +
              "})()";
		// Loading a javascript: URL runs the script in the current page rather than navigating
		// away.
		webView.loadUrl(linkListener);
	}
	
	public class JsLinkBridge {
		private Context context;
		public JsLinkBridge(Context context){
	        this.context = context;
	    }
	    /**
	     * From API 17 on, page scripts can call only methods that carry this annotation.
	     */
	    @JavascriptInterface
	    public void openLink(String parm) {
	    	// Keeps the last two characters, so an href ending in "#a1" gives "a1". An href
	    	// shorter than two characters makes substring throw.
	    	linkType = parm.substring(parm.length()-2, parm.length());
	        // Only "a1" and "a2" show a dialog, on the main thread; any other ending is ignored.
	        runOnUiThread(new Runnable() { public void run() {
	        if ("a1".equals(linkType)) {
	            showCallDialog();
			}else if("a2".equals(linkType)){
	            showCallDialog();
			}
	        } });
	    }
	}
	
	private void showCallDialog() {
		MyDialog.Builder builder = new MyDialog.Builder(DocViewActivity.this);
		// The title depends on linkType: "a1" and "a2" map to two different call strings. Confirm
		// goes to DocViewCallDialogListener and cancel to DocViewDismissListener.
		if ("a1".equals(linkType)) {
			builder.setCustomTitle(getString(R.string.vip_call_phone));
		} else if ("a2".equals(linkType)) {
			builder.setCustomTitle(getString(R.string.vip_call_phone1));
		}
		builder.setPositiveButton(getString(R.string.ok), new DocViewCallDialogListener(this));
		builder.setNegativeButton(getString(android.R.string.cancel),new DocViewDismissListener(this));
		builder.create().show();
	}
	
	@Override
	protected void initVariables() {
		Intent intent = getIntent();
		// Either extra may be missing. A missing title stays null, and initStatusBar then skips
		// setTitle.
		path = intent.getStringExtra("path");
		title = intent.getStringExtra("title");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_doc_webview);
		
		initVariables();
		initStatusBar();
		initViews();
		initData();
	}
	
	@Override
	protected void initStatusBar() {
		if(title!=null){
			TitleBarHelper.setTitle(this, title);
		}
		TitleBarHelper.setLeftButton(this, R.drawable.title_back).setOnClickListener(new DocViewBackListener(this));
	}
	
	@Override
	protected void initViews() {
		webView = (WebView)findViewById(R.id.wb);
	}

	@SuppressLint("JavascriptInterface")
	@Override
	protected void initData() {
		super.initData();
		
		WebSettings webSettings =  this.webView.getSettings();
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setTextSize(WebSettings.TextSize.NORMAL);
		String staticPath = "file:///android_asset/doc/"+path;
		
		webView.loadUrl(staticPath);
		// Exposes JsLinkBridge to page scripts as window.linklistner, the name the injected script
		// calls.
		webView.addJavascriptInterface(new JsLinkBridge(this), "linklistner");
		webView.setWebViewClient(new PageWebViewClient());
	}
	
}
