/*
 * Shows a web page, whose address comes from the "URL" intent extra, in a ProgressWebView with
 * JavaScript, zoom and wide viewport enabled and the cache cleared first. The page is wired to
 * messageHandler (a ComWebMessageHandler) and to a ComWebViewClient, both built with this
 * activity. The public methods openInBrowser, openMyTask and openOrderWithProducts switch to the
 * system browser, the task list or order confirmation. onCreate must run initHandler before
 * initViews, because initViews passes messageHandler to the web view.
 */
package cn.com.beltaren.guolongsleep.vip;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.TitleBarHelper;
import cn.com.beltaren.guolongsleep.util.music.MusicManager;
import cn.com.beltaren.guolongsleep.util.myactivity.BaseActivity;
import cn.com.beltaren.guolongsleep.util.omeview.MyProgressView;
import cn.com.beltaren.guolongsleep.util.omeview.ProgressWebView;
import cn.com.beltaren.guolongsleep.vip.mall.SureOrderActivity;
import cn.com.beltaren.guolongsleep.vip.mall.model.OrderProduct;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公共网页Activity
 *
 */
public class ComWebActivity extends BaseActivity {
	public ProgressWebView webView;
	TextView titleText;
	private String url;

	private TextView errorText;
	/**
	 * Sends a blocking HEAD request and returns its HTTP status code, or -1 when any exception
	 * occurs, so calls belong off the main thread.
	 */
	private int checkUrlStatus(String url) {// 获取 状态码
		int code = -1;
		try {
			HttpHead request = new HttpHead(url);
			HttpClient client = new DefaultHttpClient();
			HttpResponse response = client.execute(request);
			code = response.getStatusLine().getStatusCode();
		} catch (Exception e) {
		}
		return code;
	}

	/**
	 * Hands the address to any app that handles ACTION_VIEW; when no browser can take it, the
	 * exception is caught and a toast is shown instead.
	 */
	public void openInBrowser(String url) { // 使用默认浏览器打开链接
		try {
			Log.v("startWeb", "" + url);
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			startActivity(intent);
			activity.overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
		} catch (Exception e) {
			e.printStackTrace();
			MusicManager.showToast(context,R.string.toast_msg_has_no_brower);
		}
	}

	@Override
	protected void initVariables() {
		Intent intent = getIntent();
		// url is null when the extra is absent, and initViews passes it to loadUrl unchanged.
		url = intent.getStringExtra("URL");
		Log.d("test", "URL::" + url);

	}

	@Override
	protected void initHandler() {
		super.initHandler();
		messageHandler =new ComWebMessageHandler(this);
	}
	@Override
	protected void initStatusBar() {
		// The title starts as a single space, and its TextView is kept in titleText.
		titleText = TitleBarHelper.setTitle(this, " ");
		findViewById(R.id.titlebar).setBackgroundColor(getResources().getColor(R.color.bg_title_blue));
		TitleBarHelper.setLeftButton(this, R.drawable.title_back).setOnClickListener(
				new ComWebBackListener(this));

	}

	@Override
	protected void initViews() {
		webView = (ProgressWebView) findViewById(R.id.my_webview);
		errorText = (TextView) findViewById(R.id.error_page_text);

		WebSettings settings = webView.getSettings();
		settings.setSupportZoom(true);
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setBuiltInZoomControls(false);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		// setDisplayZoomControls exists only from API 11, hence the version check; pinch zoom
		// stays on without the on-screen buttons.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			settings.setDisplayZoomControls(false);// 隐藏缩放按钮
		}
		// Clearing with true also drops disk-cached files, so the page is fetched fresh.
		webView.clearCache(true);
		webView.loadUrl(url);
		webView.setHandler(messageHandler);
		webView.setProgressBar((MyProgressView)findViewById(R.id.web_progressbar));
	}

	@Override
	protected void initData() {

		// The client is set after loadUrl has already started in initViews.
		webView.setWebViewClient(new ComWebViewClient(this));
	}

	// 打开我的任务页面
	public void openMyTask() {
		Intent intent = new Intent(this, MyTaskActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_com_web);
		// 初始化
		initHandler();
		initVariables();
		initStatusBar();
		initViews();
		initData();
		// 统计页面访问
		com.umeng.analytics.MobclickAgent.onEvent(context, "STORE_PD_ENTER");
	}

	/**
	 * 唤起带产品的订单
	 */
	public void openOrderWithProducts(JSONArray productsAry) {

		// productsAry must not be null, because its length is read right away.
		System.out.println("productsAry::" + productsAry.length());
		System.out.println("productsAry::" + productsAry);
		// 解析商品列表
		List<OrderProduct> products = new ArrayList<OrderProduct>();// 商品列表
		for (int i = 0; i < productsAry.length(); i++) {
			// Each entry is parsed on its own, and one with a missing key or a wrong type is
			// skipped after its stack trace. For example, with three entries where the second
			// lacks "gold", two products remain.
			try {
				JSONObject proJs = productsAry.getJSONObject(i);
				System.out.println("proJs::" + proJs);
				OrderProduct product = new OrderProduct();
				product.setProductId(proJs.getString("product_id"));
				product.setImgUrl(proJs.getString("img_url"));
				product.setProductName(proJs.getString("product_name"));
				product.setProductPrice(proJs.getDouble("product_price"));
				product.setQuantity(proJs.getInt("quantity"));
				product.setDiscount(proJs.getDouble("discount"));
				product.setGold(proJs.getInt("gold"));
				product.setRemark(proJs.getString("remark"));
				products.add(product);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Only the first parsed product is sent to SureOrderActivity as the "dto" extra. When
		// every entry failed or the array was empty, nothing is opened.
		if (products.size() > 0) {
			OrderProduct productDetail = new OrderProduct();
			productDetail = products.get(0);
			Log.d("test", "productDetail::" + productDetail.toString());
			Intent intent = new Intent(this, SureOrderActivity.class);
			intent.putExtra("dto", productDetail);
			startActivity(intent);
			overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
		}
	}
}
