/*
 * About screen that shows the app version, lists contact rows, and asks for confirmation before
 * dialing the support number. onCreate runs initVariables, initStatusBar, initViews and initData
 * in that order. initViews must come before initData, because initData sets text and click
 * listeners on the views that initViews finds. Taps on the email, web, phone and Weibo rows all
 * reach onClick. There, the phone row opens a dialog whose OK button is AboutViewCallListener and
 * whose Cancel button is AboutViewCancelListener.
 */
package cn.com.beltaren.guolongsleep.more;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.dialog.MyDialog;
import cn.com.beltaren.guolongsleep.util.myactivity.BaseActivity;
import cn.com.beltaren.guolongsleep.util.TitleBarHelper;
import cn.com.beltaren.guolongsleep.util.LanguageUtil;

/**
 * 关于页面
 */
public class AboutViewActivity extends BaseActivity implements View.OnClickListener
{
    private ImageView appIcon, qrcodeImage;
    private LinearLayout contentLayout;
    private TextView versionText, weixinText, companyCnText, companyEnText, qrcodeTitleText;
    private RelativeLayout emailLayout, webLayout, telephoneLayout, weiboLayout, weixinLayout, techSupportLayout;
    /**
     * The divider views are kept as fields so showQrcodeLayout can re-add them between rows after
     * it clears the container.
     */
    private View topLine, emailLine, webLine, telephoneLine, weiboLine, weixinLine, bottomLine;

    /**
     * Rebuilds contentLayout with only the email, web and phone rows and their dividers, and swaps
     * the app icon for the QR code image and its title.
     */
    private void showQrcodeLayout()
    {
        appIcon.setVisibility( View.GONE );
        qrcodeImage.setVisibility( View.VISIBLE );
        qrcodeTitleText.setVisibility( View.VISIBLE );

        // Clearing first lets the rows be re-added in a fixed order, since addView throws for a
        // view that still has a parent.
        contentLayout.removeAllViews();

        contentLayout.addView( topLine );
        contentLayout.addView( emailLayout );
        contentLayout.addView( emailLine );
        contentLayout.addView( webLayout );
        contentLayout.addView( webLine );
        contentLayout.addView( telephoneLayout );
        contentLayout.addView( telephoneLine );
        // 如果添加的子布局个数是单数个，那么移除最后那条分割线
        int childCount = contentLayout.getChildCount();
        // Worked count: the top line, three rows and three dividers give 7 children. That is odd,
        // so the last divider is removed before the bottom line is added. An even count keeps
        // every divider.
        if ( childCount % 2 != 0 )
        {
            contentLayout.removeViewAt( childCount - 1 );
        }
        contentLayout.addView( bottomLine );
    }

    /**
     * 弹出拨打电话的确认对话框
     */
    private void showCallDialog()
    {
        // The message text is chosen by LanguageUtil.isChinese, but the number actually dialed is
        // fixed in AboutViewCallListener, so the two must be changed together.
        MyDialog.Builder builder = new MyDialog.Builder( context );
        if ( LanguageUtil.isChinese( context ) )
        {
            builder.setMessage( "是否拨打电话：123-4567-8901" );
        }
        else
        {
            builder.setMessage( "call：123-4567-8901 ?" );
        }
        builder.setNegativeButton( R.string.btn_cancel, new AboutViewCancelListener( this ) );
        builder.setPositiveButton( R.string.btn_ok, new AboutViewCallListener( this ) );
        builder.create().show();
    }

    @Override
    protected void initVariables()
    {
        super.initVariables();

    }

    @Override
    protected void initStatusBar()
    {
        TitleBarHelper.setTitle( this, R.string.more_message_title );
        TitleBarHelper.setLeftButton( this, R.drawable.title_back ).setOnClickListener( new AboutViewBackListener( this ) );
    }

    @Override
    protected void initViews()
    {
        appIcon = ( ImageView ) findViewById( R.id.about_app_icon );
        versionText = ( TextView ) findViewById( R.id.version_tv );
        contentLayout = ( LinearLayout ) findViewById( R.id.about_linear );
        emailLayout = ( RelativeLayout ) findViewById( R.id.about_email );
        webLayout = ( RelativeLayout ) findViewById( R.id.about_web );
        telephoneLayout = ( RelativeLayout ) findViewById( R.id.about_telephone );
        weiboLayout = ( RelativeLayout ) findViewById( R.id.about_weibo );
        weixinLayout = ( RelativeLayout ) findViewById( R.id.about_weixin );
        techSupportLayout = ( RelativeLayout ) findViewById( R.id.about_tech_support );
        topLine = findViewById( R.id.about_line_top );
        emailLine = findViewById( R.id.about_email_line );
        webLine = findViewById( R.id.about_web_line );
        telephoneLine = findViewById( R.id.about_telephone_line );
        weiboLine = findViewById( R.id.about_weibo_line );
        weixinLine = findViewById( R.id.about_weixin_line );
        bottomLine = findViewById( R.id.about_line_bottom );
        weixinText = ( TextView ) findViewById( R.id.about_weixin_text );
        qrcodeImage = ( ImageView ) findViewById( R.id.about_wx_qrcode );
        qrcodeTitleText = ( TextView ) findViewById( R.id.about_wx_qrcode_title );
        companyCnText = ( TextView ) findViewById( R.id.about_company_cn );
        companyEnText = ( TextView ) findViewById( R.id.about_company_en );

        // These two rows get no listener in initData and are also marked non-clickable, so taps on
        // them are not handled.
        weixinLayout.setClickable( false );
        techSupportLayout.setClickable( false );
    }

    @Override
    protected void initData()
    {
        // getVersionName falls back to a fixed string when the package lookup fails, so this line
        // always shows some version text after the v prefix.
        versionText.setText( "v" + getVersionName() );
        emailLayout.setOnClickListener( this );
        telephoneLayout.setOnClickListener( this );
        webLayout.setOnClickListener( this );
        weiboLayout.setOnClickListener( this );
        weixinText.setText( "" );
    }

    /**
     * 获取当前版本信息
     */
    protected String getVersionName()
    {
        PackageManager pManager = getPackageManager();
        try
        {
            // Flags of 0 request only basic package info, which is enough to read versionName.
            PackageInfo packageInfo = pManager.getPackageInfo( getPackageName(), 0 );
            return packageInfo.versionName;
        }
        catch ( PackageManager.NameNotFoundException e )
        {
            e.printStackTrace();
        }
        // Reached only when the lookup throws NameNotFoundException.
        return "Version 1.0";
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data )
    {
        super.onActivityResult( requestCode, resultCode, data );
    }

    @Override
    public void onClick( View v )
    {
        // Only the phone and Weibo rows have actions here. Email and web taps are wired in
        // initData but fall through to default and do nothing.
        switch ( v.getId() )
        {
            case R.id.about_telephone:// 电话
                showCallDialog();
                break;
            case R.id.about_weibo:// 微博
                // startActivity throws ActivityNotFoundException when no app handles the view
                // intent; catching it keeps the screen from crashing.
                try
                {
                    startActivity( new Intent( Intent.ACTION_VIEW, Uri.parse( "" ) ) );
                }
                catch ( Exception e )
                {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        this.requestWindowFeature( Window.FEATURE_NO_TITLE );
        setContentView( R.layout.more_activity );
        initVariables();
        initStatusBar();
        initViews();
        initData();
    }
}
