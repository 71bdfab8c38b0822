/*
 * Opens the link for the tapped row of the report's article list in ComWebActivity, passing its
 * URL as the "URL" extra and sliding the new screen in right-to-left.
 */
package cn.com.beltaren.guolongsleep.monitoring;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.model.SleepLink;
import cn.com.beltaren.guolongsleep.vip.ComWebActivity;

class ArticleItemClickListener implements AdapterView.OnItemClickListener {
    final NewMonitorResultReportActivity activity;

    ArticleItemClickListener(NewMonitorResultReportActivity nmrra) {
        activity = nmrra;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent = new Intent(activity, ComWebActivity.class);
        // The row position is used directly as an index into sleepReport.getLinks(), so the list
        // rows must line up one-to-one with those links.
        intent.putExtra("URL", ((SleepLink) activity.sleepReport.getLinks().get(position)).getUrl());
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.in_righttoleft,
                R.anim.out_righttoleft);
    }
}
