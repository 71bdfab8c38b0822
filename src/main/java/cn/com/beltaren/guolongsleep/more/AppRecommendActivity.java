/*
 * Shows a recommendations page, whose URL comes from a string resource, in a WebView with
 * JavaScript enabled. RecommendWebViewClient intercepts link taps inside the page and hands them
 * to openUrlExternally. That method starts a view intent, so the link opens in another app rather
 * than in this WebView. onCreate calls initViews before initData because initData configures the
 * webView field that initViews looks up.
 */
package cn.com.beltaren.guolongsleep.more;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.myactivity.BaseActivity;
import cn.com.beltaren.guolongsleep.util.TitleBarHelper;

public class AppRecommendActivity extends BaseActivity
{
    private WebView webView;

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        requestWindowFeature( Window.FEATURE_NO_TITLE );
        setContentView( R.layout.apprecommend );
        initVariables();
        initStatusBar();
        initViews();
        initData();
    }

    /**
     * Opens the given url in an external viewer.
     *
     * @param urls the target url of the link.
     */
    private void openUrlExternally( String urls )
    {
        // Any exception, such as no app being able to handle the URI, is printed and swallowed, so
        // a bad link leaves the page open.
        try
        {
            startActivity( new Intent( Intent.ACTION_VIEW, Uri.parse( urls ) ) );
            activity.overridePendingTransition( R.anim.in_righttoleft, R.anim.out_righttoleft );
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
    }

    @Override
    protected void initVariables()
    {
    }

    @Override
    protected void initStatusBar()
    {
        super.initStatusBar();
        TitleBarHelper.setTitle( this, R.string.more_Recommend );
        TitleBarHelper.setLeftButton( this, R.drawable.title_back ).setOnClickListener( new AppRecommendBackListener( this ) );
    }

    @Override
    protected void initViews()
    {
        super.initViews();
        webView = ( WebView ) findViewById( R.id.recommend_webview );
    }

    @Override
    protected void initData()
    {
        super.initData();
        WebSettings webSettings = webView.getSettings();
        webSettings.setBuiltInZoomControls( false );
        webSettings.setJavaScriptEnabled( true );
        webSettings.setAllowFileAccess( true );
        // The URL is read from resources, so the page can change without code changes.
        webView.loadUrl( getResources().getString( R.string.recommend_url ) );
        webView.setWebViewClient( new RecommendWebViewClient() );
    }

    /**
     * Sends every link to an external viewer instead of loading it in the WebView.
     */
    private class RecommendWebViewClient extends WebViewClient
    {
        @Override
        public boolean shouldOverrideUrlLoading( WebView arg0, String arg1 )
        {
            openUrlExternally( arg1 );
            // Returning true tells the WebView not to load the URL itself, since it has already
            // been sent to another app.
            return true;
        }
    }
}
