/*
 * A WebView that reports loading progress to an externally supplied progress view and page titles
 * to an optional Handler, through the chrome client set up in the constructor. It can also overlay
 * an inflated error layout that retries the failed URL when tapped. With neither the progress view
 * nor the handler set, progress and title events are ignored.
 */
package cn.com.beltaren.guolongsleep.util.omeview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;

import cn.com.beltaren.guolongsleep.R;

public class ProgressWebView extends WebView {

    /** 上下文 **/
    private Context context = null;

    /** 进度条 **/
    private MyProgressView progressBar = null;

    /** 加载错误的View **/
    LinearLayout errorView = null;

    private Handler progressHandler;

    public void setHandler(Handler handler){
        this.progressHandler = handler;
    }

    public void setProgressBar(MyProgressView progressBar) {
        this.progressBar = progressBar;
    }



    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Progress and title reporting depend on this client, so replacing the chrome client later
        // turns both off.
        setWebChromeClient(new ProgressChromeClient());

    }

    /**
     * 显示错误的页面
     * @param errorCode
     * @param view
     * @param failingUrl
     */
    public void showErrorPage(int errorCode, WebView view,
                              final String failingUrl) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View errorLayout = inflater.inflate(R.layout.page_web_error, null);
        errorView = (LinearLayout) errorLayout.findViewById(R.id.page_error);
        view.clearView();
        addView(errorLayout);
        // WebView lays out its children as an absolute layout, so the error view gets absolute
        // params at 0,0 filling the parent.
        AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 0, 0);
        errorView.setLayoutParams(params);
        view.setVisibility(View.VISIBLE);
        errorView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Removes the error layout added above, then retries the failed URL.
                removeView(errorLayout);
                loadUrl(failingUrl);
                errorView = null;
            }
        });
    }


    public class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            if (progressBar != null) {
                // At 100 the bar is hidden. Any lower value shows it again if hidden and passes
                // the value on, so a new load after completion brings it back.
                if (newProgress == 100) {
                    progressBar.setVisibility(GONE);
                }else {
                    if (progressBar.getVisibility() == GONE)
                        progressBar.setVisibility(VISIBLE);
                    progressBar.setCurrentCount(newProgress);
                }
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if(progressHandler != null) {
                Message mes = new Message();
                // Sent as a new Message with what set to 100 and the title as obj, which the
                // receiving handler checks to recognize it.
                mes.what = 100;
                mes.obj = title;
                progressHandler.sendMessage(mes);
            }

        }


    }

}
