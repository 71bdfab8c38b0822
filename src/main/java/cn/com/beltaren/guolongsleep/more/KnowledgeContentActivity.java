/*
 * Displays one knowledge or FAQ entry. onCreate reads the KnowledgeEntity passed under the extra
 * key entity, shows its title in a TextView and keeps its content in a field. initWebView loads a
 * bundled HTML asset into a hidden WebView and registers a JavaScript bridge, named myContent,
 * whose getContent returns that field. KnowledgeContentChromeClient reveals the WebView once
 * loading reaches 100, so the page is not shown part-way through loading.
 */
package cn.com.beltaren.guolongsleep.more;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.model.KnowledgeEntity;
import cn.com.beltaren.guolongsleep.util.myactivity.BaseActivity;
import cn.com.beltaren.guolongsleep.util.TitleBarHelper;

/**
 * 知识库内容
 */
public class KnowledgeContentActivity extends BaseActivity
{
    private KnowledgeEntity entity;
    private String content, title;
    private WebSettings webSettings;
    private SharedPreferences preferences;
    private TextView titleText;
    /**
     * Package-visible so that KnowledgeContentChromeClient can make it visible when loading
     * completes.
     */
    WebView webView;

    @SuppressLint( "JavascriptInterface" )
    private void initWebView()
    {
        try
        {
            webSettings = webView.getSettings();
            // 设置WebView属性，能够执行Javascript脚本
            // 设置可以支持缩放
            // 只从缓存读取数据，不访问网络.
            webSettings.setCacheMode( WebSettings.LOAD_CACHE_ONLY );
            webSettings.setJavaScriptEnabled( true );
            webSettings.setSupportZoom( true );
            webSettings.setAllowFileAccess( true );
            // 缩放工具
            webSettings.setBuiltInZoomControls( true );
            webSettings.setJavaScriptCanOpenWindowsAutomatically( true );

            // WebView加载Js脚本
            webView.addJavascriptInterface( new ContentJsBridge(), "myContent" );

            // 载入本地assets目录下的HTML文件
            webView.loadUrl( "file:///android_asset/KownledgeContent.html" );

            // 透明背景
            webView.setBackgroundColor( 0 );
            // The WebView stays invisible until the chrome client reports progress 100.
            webView.setVisibility( View.INVISIBLE );
            // WebView Chrome客户端
            webView.setWebChromeClient( new KnowledgeContentChromeClient( this ) );
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
    }

    /**
     * Web调用的Js脚本
     */
    public class ContentJsBridge
    {
        @JavascriptInterface
        public String getContent()
        {
            return content;
        }
    }

    @Override
    protected void initStatusBar()
    {
        TitleBarHelper.setTitle( this, R.string.more_FAQ_title );
        TitleBarHelper.setLeftButton( this, R.drawable.title_back ).setOnClickListener( new KnowledgeContentBackListener( this ) );
    }

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        requestWindowFeature( Window.FEATURE_NO_TITLE );
        setContentView( R.layout.knowledge_content );
        // Precondition: the launching intent must carry a KnowledgeEntity under the key entity, as
        // AboutFAQChildClickListener does, because entity is used on the next line.
        entity = ( KnowledgeEntity ) getIntent().getSerializableExtra( "entity" );
        title = entity.getTitle();
        content = entity.getContent();
        preferences = getSharedPreferences( "setting", Context.MODE_PRIVATE );
        webView = ( WebView ) findViewById( R.id.kownledge_content );
        titleText = ( TextView ) findViewById( R.id.webview_title );
        titleText.setText( title );
        initStatusBar();
        // initWebView runs after content is assigned, so getContent has a value by the time the
        // page calls it.
        initWebView();
    }

}
