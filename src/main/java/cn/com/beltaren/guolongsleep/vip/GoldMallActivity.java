/*
 * Shows the gold-coin mall web page in a WebView and routes the links tapped inside it to other
 * screens. The entry URL starts as the field default, is replaced by a non-empty stored shop URL,
 * and gets member query parameters when the user is logged in. onCreate runs the init steps in a
 * fixed order, so the URL is fully built before initData loads it, and then starts a background
 * thread running GoldMallCheckTask. Every link the page tries to open is intercepted: a query that
 * parses as JSON picks an in-app action, and any other link opens in ComWebActivity.
 */
package cn.com.beltaren.guolongsleep.vip;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.HeadsetState;
import cn.com.beltaren.guolongsleep.util.TitleBarHelper;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.myactivity.BaseActivity;
import cn.com.beltaren.guolongsleep.util.omeview.MyProgressView;
import cn.com.beltaren.guolongsleep.util.omeview.ProgressWebView;

import java.io.IOException;
import java.net.URLDecoder;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * activity_gold_mall界面(金币商城)
 *
 */
public class GoldMallActivity extends BaseActivity {

    private static final String TAG = "GoldMallActivity";
    ProgressWebView webView;
    String url = "https://mall.example/Shop/index.htm";
    private MyProgressView progressBar;
    TextView errorText;

    /**
     * 检测链接是否有效
     */
    int checkUrlStatus(String url) {// 获取 状态码
        // Stays -1 when execute throws IOException, so callers can tell "no response" apart from
        // any real HTTP status. HEAD fetches only the status line and headers, but the call still
        // blocks, so it must not run on the main thread.
        int code = -1;
        try {
            HttpHead request = new HttpHead(url);

            HttpClient client = new DefaultHttpClient();

            HttpResponse response = client.execute(request);

            code = response.getStatusLine().getStatusCode();

        } catch (IOException e) {
        }
        return code;
    }

    @Override
    protected void initVariables() {
        String temp_url = AppPreferences.getShopWrapUrl(context);// 金币商城 webview 入口URL
        // A null or empty stored URL keeps the default in the field.
        if (temp_url != null && temp_url.length() > 0) {
            url = temp_url;
            Log.d("test", "无参网页==" + url);// 无参网页地址
        }
        if (AppPreferences.isLoggedIn(context)) { // 已登录用户需要加参数
            // Parameters are joined with "?", so a base URL that already has a query would end up
            // with two. Example: ".../index.htm" becomes
            // ".../index.htm?appId=<versionCode>&memberId=...&clientKey=...&gold=...".
            url = url + "?appId=" + HeadsetState.versionCode + "&memberId="
                    + AppPreferences.getMemberId(context) + "&clientKey=" + AppPreferences.getClientKey(context)
                    + "&gold=" + AppPreferences.getGold(context);// 重新拼装该地址
            Log.d("test", "带参网页");// 有参网页地址含clientKey，不输出
        }
    }

    @Override
    protected void initHandler() {
        super.initHandler();
        messageHandler = new GoldMallHandler(this);
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        TitleBarHelper.setTitle(this, R.string.gold_mall_shop);
        TitleBarHelper.setLeftButton(this, R.drawable.title_back).setOnClickListener(
                new GoldMallCloseListener(this));
        findViewById(R.id.titlebar).setBackgroundColor(getResources().getColor(R.color.bg_title_blue));
    }

    @Override
    protected void initViews() {
        progressBar = (MyProgressView) findViewById(R.id.web_progressbar);
        webView = (ProgressWebView) findViewById(R.id.goods_list_webview);
        errorText = (TextView) findViewById(R.id.error_page_text);
        // The progress bar is attached before initData starts the load, so it can track that first
        // load.
        webView.setProgressBar(progressBar);
    }

    @Override
    protected void initData() {
        webView.getSettings().setJavaScriptEnabled(true);
        // Clearing the cache, disk files included, makes each entry fetch the page fresh, so the
        // appended gold value is not served stale.
        webView.clearCache(true);
        webView.loadUrl(url);
        webView.setWebViewClient(new GoldMallWebViewClient());
    }

    private class GoldMallWebViewClient extends WebViewClient {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Replaces the failed content with a string resource and hides the view. showErrorPage
            // gets the entry URL, not failingUrl.
            view.loadUrl(getResources().getString(R.string.error_empty));
            view.setVisibility(View.GONE);
            super.onReceivedError(view, errorCode, description, failingUrl);
            webView.showErrorPage(errorCode, view, url);
            Log.v("test", "加载失败：：：：" + description);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String urlStr) {
            // 拦截URL请求 商城
            String responseUrl = urlStr; // 重定向地址
            Log.d("test", "返回的链接：：" + responseUrl);
            try {
                String urlDescode = URLDecoder.decode(responseUrl, "UTF-8");
                Log.d("test", "URLDecoder：：" + urlDescode);
                // 解析code类型
                String urlString = urlDescode;
                // A link without "?" makes urls[1] throw ArrayIndexOutOfBoundsException. The
                // generic catch takes it, and the link opens in ComWebActivity.
                String[] urls = urlString.split("\\?");
                String jsString = "" + urls[1];// 获得问号后面分割的字符串
                Log.d("test", "split：：" + jsString);

                // Example: a link decoding to "x?{"get_more_gold":1}" gives jsString
                // {"get_more_gold":1} and opens the task page. A plain query such as "a=1" throws
                // JSONException and falls through to ComWebActivity.
                JSONObject responseJs = new JSONObject(jsString);// 解析为JSON对象
                // json字符串以key区分操作
                if (responseJs.has("get_more_gold")) { // 获得多金币
                    System.out.println("跳转到赚更多金币::");
                    openMyTask();
                    return true;
                } else {

                    System.out.println("提示未知操作");
                }
                // Valid JSON without a known key is consumed with no navigation at all.
                return true;
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }


            Intent intent = new Intent(GoldMallActivity.this, ComWebActivity.class);
            intent.putExtra("URL", urlStr);
            startActivity(intent);
            overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
            // Returning true means the WebView never navigates itself; every link is handled here.
            return true;
        }

    }

    // 打开我的任务页面
    public void openMyTask() {
        Intent intent = new Intent(this, MyTaskActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gold_mall);
        // 数据初始化
        initVariables();
        // initVariables must come before initData, or loadUrl would get the default URL without
        // the member parameters.
        initHandler();
        // 界面处理
        initStatusBar();
        // 控件初始化
        initViews();
        // 加载数据
        initData();
        // 埋点
        com.umeng.analytics.MobclickAgent.onEvent(context, "STORE_ENTER");
        // 启动后台任务线程
        new Thread(new GoldMallCheckTask(this)).start();
    }
}
