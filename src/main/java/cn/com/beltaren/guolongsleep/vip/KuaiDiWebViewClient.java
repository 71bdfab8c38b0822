/*
 * WebView callbacks for the tracking page. On a load error, it loads the URL held in the
 * error_empty string, hides the view and passes the error code and the activity's url to
 * showErrorPage. Any navigation to a link closes the activity.
 */
package cn.com.beltaren.guolongsleep.vip;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.com.beltaren.guolongsleep.R;

/**
 *	物流跟踪webView监听 
  *
 */
class KuaiDiWebViewClient extends WebViewClient {
    final KuaiDiActivity activity;

    KuaiDiWebViewClient(KuaiDiActivity kuaiDiActivity) {
        this.activity = kuaiDiActivity;
    }

    /**
     *	加载错误url  
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        view.loadUrl(this.activity.getResources().getString(R.string.error_empty));
        // 8 is View.GONE.
        view.setVisibility(8);
        super.onReceivedError(view, errorCode, description, failingUrl);
        this.activity.webView.showErrorPage(errorCode, view, this.activity.url);
        Log.v("test", "加载失败：：：：" + description);
    }

    /**
     *	可重写网络加载  
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.d("test", "返回的链接：：" + url);
        this.activity.finish();
        // Returning true tells WebView the navigation is handled, so the link itself never loads.
        return true;
    }
}
