/*
 * Builds the "More" menu screen: a column of rows that open other screens, a share popup, a
 * feedback screen, a store listing or a web page. onCreate runs the init steps in a fixed order.
 * initVariables loads the app share text into the SharePopup singleton. initViews finds the rows
 * and routes their clicks to onClick, and initData then hides rows by region. onActivityResult
 * forwards every result to the same SharePopup instance, so share flows started from the invite
 * row can finish.
 */
package cn.com.beltaren.guolongsleep.vip;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.more.AboutFAQActivity;
import cn.com.beltaren.guolongsleep.more.AboutViewActivity;
import cn.com.beltaren.guolongsleep.more.AppRecommendActivity;
import cn.com.beltaren.guolongsleep.util.TitleBarHelper;
import cn.com.beltaren.guolongsleep.util.constant.AppConstants;
import cn.com.beltaren.guolongsleep.util.myactivity.BaseActivity;
import cn.com.beltaren.guolongsleep.util.omeview.SharePopup;
import cn.com.beltaren.guolongsleep.util.share.ShareUtil;

import com.umeng.fb.FeedbackAgent;

public class MoreMainActivitiy extends BaseActivity implements View.OnClickListener {

    /**
     * Each row is a LinearLayout with this activity as its click listener; onClick tells them
     * apart by view id, not by these fields.
     */
    private LinearLayout messageAlarmLayout, assessmentLayout, faqLayout, inviteFriendsLayout,
            recommendedAppLayout, feedbackLayout, ratingLayout, aboutUsLayout, partnersLayout;

    /**
     * Opens ComWebActivity with the address under the "URL" extra and plays the same right-to-left
     * slide used by the other screen launches here.
     */
    private void openWebPage(String url) {
        Intent webIntent = new Intent(context, ComWebActivity.class);
        webIntent.putExtra("URL", url);
        startActivity(webIntent);
        overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
    }

    @Override
    protected void initVariables() {
        String title = getString(R.string.share_title_app);
        String content = getString(R.string.share_content_app);
        String targetUrl = getString(R.string.share_url_app);
        // Loads the app-level share title, text, long image and target link into the shared popup
        // before any row can be tapped, so the invite row shows this content.
        SharePopup.getInstance(context).setShareContent(title, content,
                R.drawable.share_long, targetUrl);
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        TitleBarHelper.setTitle(this, R.string.more_title);
        // The back button gets a MoreBackClickListener holding this activity; the title bar must
        // exist once super.initStatusBar has run.
        TitleBarHelper.setLeftButton(this, R.drawable.title_back).setOnClickListener(
                new MoreBackClickListener(this));
    }

    @Override
    protected void initViews() {
        super.initViews();

        messageAlarmLayout = (LinearLayout) findViewById(R.id.more_ll_messageAlarm);
        assessmentLayout = (LinearLayout) findViewById(R.id.more_ll_assessment);
        faqLayout = (LinearLayout) findViewById(R.id.more_ll_FAQ);
        inviteFriendsLayout = (LinearLayout) findViewById(R.id.more_ll_inviteFriends);
        recommendedAppLayout = (LinearLayout) findViewById(R.id.more_ll_recommendedApp);
        feedbackLayout = (LinearLayout) findViewById(R.id.more_ll_feedback);
        ratingLayout = (LinearLayout) findViewById(R.id.more_ll_rating);
        aboutUsLayout = (LinearLayout) findViewById(R.id.more_ll_aboutUs);
        partnersLayout = (LinearLayout) findViewById(R.id.more_ll_partners);

        // All nine rows share one listener. A row with no matching case in onClick, such as
        // messageAlarmLayout, does nothing when tapped.
        messageAlarmLayout.setOnClickListener(this);
        assessmentLayout.setOnClickListener(this);
        faqLayout.setOnClickListener(this);
        inviteFriendsLayout.setOnClickListener(this);
        recommendedAppLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        ratingLayout.setOnClickListener(this);
        aboutUsLayout.setOnClickListener(this);
        partnersLayout.setOnClickListener(this);

    }

    @Override
    protected void initData() {

        // When the region code from AppConstants is 2, the invite row is hidden; any other value
        // keeps it visible.
        if (AppConstants.getRegionCodeCnOrOther(context) == 2) {
            inviteFriendsLayout.setVisibility(View.GONE);
        }
        // The assessment row is hidden in every region, whatever the region check above decides.
        assessmentLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result to the SharePopup singleton so it can finish the share it started;
        // context is cast to Activity, so it must be one here.
        SharePopup.getInstance((Activity) context).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.more_ll_assessment:
                intent = new Intent(activity, TestMainActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
                break;
            case R.id.more_ll_FAQ:
                intent = new Intent(activity, AboutFAQActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
                break;
            case R.id.more_ll_inviteFriends:
                // Clears the static shareFromAlarm flag before opening the popup, so the share is
                // not handled as one started from the alarm screen.
                ShareUtil.shareFromAlarm = false;
                // The popup is anchored to the invite row, with mode 3 and no extra argument.
                SharePopup.getInstance(context).show2(inviteFriendsLayout, 3, null);
                break;
            case R.id.more_ll_recommendedApp:
                intent = new Intent(activity, AppRecommendActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
                break;
            case R.id.more_ll_feedback:
                FeedbackAgent agent = new FeedbackAgent(activity);
                agent.e();
                // The slide animation is applied right after agent.e() returns.
                overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
                break;
            case R.id.more_ll_partners:
                openWebPage("http://www.partner.example/About/StrategicPartner/");
                break;
            case R.id.more_ll_rating:
                Uri uri = Uri.parse("market://details?id=com.sample.hypnotherapist");
                Intent intents = new Intent(Intent.ACTION_VIEW, uri);
                // NEW_TASK launches the store app in its own task, apart from this activity's
                // stack.
                intents.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try{
                    startActivity(intents);
                }catch (ActivityNotFoundException ex){
                    // With no app able to open a market: link, startActivity throws
                    // ActivityNotFoundException and the user sees a short toast instead of a
                    // crash.
                    Toast.makeText(activity, R.string.setting_score_no_app_market_tip, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.more_ll_aboutUs:
                intent = new Intent(activity, AboutViewActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        // initViews must run before initData, because initData changes the visibility of rows that
        // initViews looks up; calling them in the other order would throw a NullPointerException.
        initVariables();
        initViews();
        initData();
        initStatusBar();
        // Logs a "MORE_ENTER" analytics event once for each creation of this activity.
        com.umeng.analytics.MobclickAgent.onEvent(context, "MORE_ENTER");
    }
}
