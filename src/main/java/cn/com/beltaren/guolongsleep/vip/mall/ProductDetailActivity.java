package cn.com.beltaren.guolongsleep.vip.mall;

import android.os.Bundle;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.TitleBarHelper;
import cn.com.beltaren.guolongsleep.util.myactivity.BaseActivity;
import cn.com.beltaren.guolongsleep.util.omeview.MyProgressView;
import cn.com.beltaren.guolongsleep.util.omeview.ProgressWebView;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 商品详情: shows the product page of the "URL" extra; a purchase link on it opens the order
 * confirmation (PurchaseWebViewClient), a 404 from the background check shows the error text.
 */
public class ProductDetailActivity extends BaseActivity {
	ProgressWebView webView;
	TextView errorText;
	String productUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_com_web);
		productUrl = getIntent().getStringExtra("URL");
		// The handler exists before the check thread starts, so its result is not dropped.
		messageHandler = new NetErrorHandler(this);
		TitleBarHelper.setTitle(this, R.string.product_detail);
		TitleBarHelper.setLeftButton(this, R.drawable.title_back).setOnClickListener(
				new CloseClickListener(this));
		webView = (ProgressWebView) findViewById(R.id.my_webview);
		errorText = (TextView) findViewById(R.id.error_page_text);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setProgressBar((MyProgressView) findViewById(R.id.web_progressbar));
		webView.setWebViewClient(new PurchaseWebViewClient(this));
		webView.loadUrl(productUrl);
		// The check blocks on the network, so it runs on its own thread while the page loads.
		new Thread(new ProductLoadTask(this)).start();
	}

	/**
	 * Sends a HEAD request and returns its status, or -1 on any failure. It blocks, so it runs on
	 * the check thread.
	 */
	int getUrlStatusCode(ProductDetailActivity activity, String url) {
		// -1 means no answer at all (no network, bad URL), never an HTTP status.
		int statusCode = -1;
		try {
			// HEAD fetches only the status line and headers, not the page body.
			HttpResponse response = new DefaultHttpClient().execute(new HttpHead(url));
			statusCode = response.getStatusLine().getStatusCode();
		} catch (Exception e) {
		}
		return statusCode;
	}
}
