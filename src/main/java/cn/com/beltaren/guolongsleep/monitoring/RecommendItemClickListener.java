/*
 * Opens the link for the tapped row of the report's recommendation list in ComWebActivity, passing
 * its URL as the "URL" extra and sliding in right-to-left.
 */
package cn.com.beltaren.guolongsleep.monitoring;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.model.SleepLink;
import cn.com.beltaren.guolongsleep.vip.ComWebActivity;

class RecommendItemClickListener implements AdapterView.OnItemClickListener {
    final NewMonitorResultReportActivity activity;

    RecommendItemClickListener(NewMonitorResultReportActivity nmrra) {
        activity = nmrra;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent = new Intent(activity, ComWebActivity.class);
        // Reads the same getLinks() list as ArticleItemClickListener, indexed by row position, so
        // this list's rows must line up with those links.
        intent.putExtra("URL", ((SleepLink) activity.sleepReport.getLinks().get(position)).getUrl());
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.in_righttoleft,
                R.anim.out_righttoleft);
    }
}
