/*
 * Tracks page loading for KnowledgeContentActivity. At progress 100 it sets the window title to a
 * load-complete string and shows the WebView that initWebView hid; any lower progress sets a
 * loading title instead.
 */
package cn.com.beltaren.guolongsleep.more;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.com.beltaren.guolongsleep.R;

class KnowledgeContentChromeClient extends WebChromeClient
{
    final KnowledgeContentActivity activity;

    KnowledgeContentChromeClient( KnowledgeContentActivity paramKnowledgeContentActivity )
    {
        activity = paramKnowledgeContentActivity;
    }

    @Override
    public void onProgressChanged( WebView view, int newProgress )
    {
        super.onProgressChanged( view, newProgress );

        // Progress runs from 0 to 100, so only the final callback reveals the page, and earlier
        // callbacks keep the loading title.
        if ( newProgress == 100 )
        {
            activity.setTitle( R.string.more_knowledge_load_complete );
            activity.webView.setVisibility( View.VISIBLE );
        }
        else
        {
            activity.setTitle( R.string.more_knowledge_loading );
        }
    }
}
