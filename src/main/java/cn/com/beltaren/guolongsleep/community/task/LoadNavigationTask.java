/*
 * Fetches the forum home navigation bar with a "GetBBSHomeNavigationBar" request and turns it into
 * tab titles for two SimpleViewPagerIndicator views. doWork only builds and keeps the request;
 * onSuccess reads its list, so it needs doWork to have run first. The titles array from the
 * constructor is replaced by one built from that list.
 */
package cn.com.beltaren.guolongsleep.community.task;

import android.content.Context;
import android.os.Handler;

import cn.com.beltaren.guolongsleep.community.entity.DataJson;
import cn.com.beltaren.guolongsleep.community.entity.NavigationBar;
import cn.com.beltaren.guolongsleep.community.request.NavigationRequest;
import cn.com.beltaren.guolongsleep.util.net.CallbackTask;
import cn.com.beltaren.guolongsleep.util.omeview.SimpleViewPagerIndicator;

import java.util.List;

/**
 * 
  * @ClassName: LoadNavigationTask
  * @Description:  加载板块名称
  *
 */
public class LoadNavigationTask extends CallbackTask {

	private Handler handler;
	private NavigationRequest request;
	private SimpleViewPagerIndicator leftIndicator ,rightIndicator;
	private String[] titles ;
	public LoadNavigationTask(Context context, Handler handler,String[] titles,SimpleViewPagerIndicator leftIndicator , SimpleViewPagerIndicator rightIndicator) {
		super(context, false);
		this.handler = handler;
		this.titles = titles;
		this.leftIndicator = leftIndicator;
		this.rightIndicator = rightIndicator;
	}

	@Override
	protected void doWork() throws Exception {
		request = new NavigationRequest(context, "GetBBSHomeNavigationBar", new DataJson(context).toMap(), null);
	}

	@Override
	protected void onSuccess() {
		// One title per NavigationBar, in list order: three bars give a three-element array, with
		// titles[0] taken from the first bar.
		List<NavigationBar> list = request.getList();
		titles =new String[list.size()];
		for (int i = 0; i < titles.length; i++) {
			titles[i] = list.get(i).getTitle();
		}
		leftIndicator.setTitles(titles);
		rightIndicator.setTitles(titles);
		// Each indicator is given the other, linking the pair both ways once both hold the same
		// titles.
		leftIndicator.setSimpleViewPagerIndicator(rightIndicator);
		rightIndicator.setSimpleViewPagerIndicator(leftIndicator);
	}

}
