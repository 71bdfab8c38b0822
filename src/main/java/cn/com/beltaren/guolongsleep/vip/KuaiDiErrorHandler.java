/*
 * Main-thread handler for the parcel-tracking page. When message 404 arrives, it hides the web
 * view and shows the network-error text. Every other code leaves the screen as it is.
 */
package cn.com.beltaren.guolongsleep.vip;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.com.beltaren.guolongsleep.R;

/**
 *	物流跟踪 页面错误处理 
  *
 */
class KuaiDiErrorHandler extends Handler {
    final KuaiDiActivity activity;

    KuaiDiErrorHandler(KuaiDiActivity kuaiDiActivity) {
        this.activity = kuaiDiActivity;
    }

    /**
     *	显示处理  
     */
    @Override
    public void handleMessage(final Message msg) {
        if (msg.what == 404) {
            activity.webView.setVisibility(View.GONE);
            activity.errorText.setText(R.string.vip_nounce_net_error);
        }

    }
}
