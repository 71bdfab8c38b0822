package cn.com.beltaren.guolongsleep.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.com.beltaren.guolongsleep.util.data.AppPreferences;

import java.net.URLEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Gold mall: the shop page is opened for the member with their gold; its links lead to my tasks or a web page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class GoldMallTest extends VipTestBase {

	@Test
	public void theShopKnowsTheMemberAndItsLinksOpenTheirPages() throws Exception {
		AppPreferences.setGold(RuntimeEnvironment.getApplication(), 120);
		GoldMallActivity mall = Robolectric.buildActivity(GoldMallActivity.class, new Intent()).setup().get();
		String url = shadowOf(mall.webView).getLastLoadedUrl();
		assertTrue(url, url.startsWith("https://mall.example/Shop/index.htm?appId="));
		assertTrue(url, url.contains("&memberId=" + member.id + "&clientKey=" + member.clientKey + "&gold=120"));

		shadowOf(mall.webView).getWebViewClient().shouldOverrideUrlLoading(mall.webView,
				"http://mall.example/Shop/task.htm?" + URLEncoder.encode("{\"get_more_gold\":1}", "UTF-8"));
		assertEquals(MyTaskActivity.class.getName(), shadowOf(mall).getNextStartedActivity().getComponent().getClassName());
		shadowOf(mall.webView).getWebViewClient().shouldOverrideUrlLoading(mall.webView, "http://mall.example/Shop/news.htm");
		Intent page = shadowOf(mall).getNextStartedActivity();
		assertEquals(ComWebActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("http://mall.example/Shop/news.htm", page.getStringExtra("URL"));
	}

	/** A shop page that fails to load shows the error page; a tap on it takes the error page away and loads the shop again. */
	@Test
	public void aFailedShopPageIsRetriedFromItsErrorPage() throws Exception {
		GoldMallActivity mall = Robolectric.buildActivity(GoldMallActivity.class, new Intent()).setup().get();
		String url = shadowOf(mall.webView).getLastLoadedUrl();
		shadowOf(mall.webView).getWebViewClient().onReceivedError(mall.webView, -2, "net::ERR_NAME_NOT_RESOLVED", url);
		mall.webView.findViewById(cn.com.beltaren.guolongsleep.R.id.page_error).performClick();
		assertEquals(0, mall.webView.getChildCount());
		assertEquals(url, shadowOf(mall.webView).getLastLoadedUrl());
	}
}
