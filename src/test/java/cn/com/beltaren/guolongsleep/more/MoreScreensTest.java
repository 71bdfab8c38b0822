/*
 * Builds the more section's screens straight from intents, with the app's two static server URLs
 * pointed at a SoapServer for each test. The FAQ's child row must start an article page, which
 * gets the entry's text through a JavaScript bridge. The about page must dial after its dialog is
 * confirmed. The invite row's share sheet must report that an app is missing. The mix share sheet
 * must copy a link to a file the server stored.
 */
package cn.com.beltaren.guolongsleep.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.login.dao.FamilyIfcImpl;
import cn.com.beltaren.guolongsleep.main.view.SharePopupWindow;
import cn.com.beltaren.guolongsleep.util.HeadsetState;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.model.FamilyMember;
import cn.com.beltaren.guolongsleep.util.model.KnowledgeEntity;
import cn.com.beltaren.guolongsleep.vip.MoreMainActivitiy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;

import standin.Member;
import standin.SoapServer;

/** The more screens, each started with the intent its opener sends: FAQ and article, about, the invite share sheet. */
@RunWith(RobolectricTestRunner.class)
public class MoreScreensTest {
	private SoapServer server;
	/**
	 * Captured when the test object is built; JUnit builds one per test, so stopStandIn restores
	 * the values each test started with.
	 */
	private final String[] saved = {HeadsetState.baseUrl, HeadsetState.webServiceUrl};

	@Before
	public void startStandIn() throws Exception {
		// Port 0 is passed, so every address below comes back from the server rather than from a
		// fixed port.
		server = SoapServer.start(0);
		// Screens read their server addresses from these static fields, so the fields are set
		// before any screen is built.
		HeadsetState.baseUrl = server.baseUrl();
		HeadsetState.webServiceUrl = server.webServiceUrl();
	}

	@After
	public void stopStandIn() {
		server.stop();
		HeadsetState.baseUrl = saved[0];
		HeadsetState.webServiceUrl = saved[1];
	}

	@Test
	public void faqEntryOpensItsArticle() {
		AboutFAQActivity faq = Robolectric.buildActivity(AboutFAQActivity.class, new Intent()).setup().get();
		ExpandableListView list = (ExpandableListView) faq.findViewById(R.id.message_faq_exlv);
		// Group 1, child 0, converted to the flat position that clicks use, since group rows count
		// too.
		int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0));
		View row = list.getAdapter().getView(flat, null, list);
		list.performItemClick(row, flat, list.getAdapter().getItemId(flat));
		Intent next = shadowOf(faq).getNextStartedActivity();
		KnowledgeEntity entity = (KnowledgeEntity) next.getSerializableExtra("entity");
		// The entity handed on must be the one whose title the tapped row shows.
		assertEquals(((TextView) row.findViewById(R.id.txt_title)).getText().toString(), entity.getTitle());

		KnowledgeContentActivity page = Robolectric.buildActivity(KnowledgeContentActivity.class, next).setup().get();
		assertEquals(entity.getTitle(), ((TextView) page.findViewById(R.id.webview_title)).getText().toString());
		assertEquals("file:///android_asset/KownledgeContent.html", shadowOf(page.webView).getLastLoadedUrl());
		// The content reaches the page through the interface registered as myContent; getContent
		// must return the entity's text unchanged.
		String shown = ((KnowledgeContentActivity.ContentJsBridge) shadowOf(page.webView).getJavascriptInterface("myContent")).getContent();
		assertFalse(shown.isEmpty());
		assertEquals(entity.getContent(), shown);
	}

	@Test
	public void aboutShowsVersionAndCallsTheHotline() {
		AboutViewActivity about = Robolectric.buildActivity(AboutViewActivity.class, new Intent()).setup().get();
		assertEquals("v1.0", ((TextView) about.findViewById(R.id.version_tv)).getText().toString());
		about.findViewById(R.id.about_telephone).performClick();
		// The hotline tap only opens a dialog; the call is started by its positive button.
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		Intent call = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:123-4567-8901", call.getDataString());
	}

	@Test
	public void inviteShareReportsWeChatNotInstalled() {
		MoreMainActivitiy more = Robolectric.buildActivity(MoreMainActivitiy.class, new Intent()).setup().get();
		more.findViewById(R.id.more_ll_inviteFriends).performClick();
		// The sheet is fetched through getInstance and must be showing, which holds only if that
		// is the instance the row tap opened.
		cn.com.beltaren.guolongsleep.util.omeview.SharePopup popup = cn.com.beltaren.guolongsleep.util.omeview.SharePopup.getInstance(more);
		assertTrue(popup.isShowing());
		popup.getContentView().findViewById(R.id.share_wx).performClick();
		// Posted work on the main looper is run before the latest toast is read.
		ShadowLooper.idleMainLooper();
		assertEquals("你还没有安装微信", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void mixShareSheetCopiesTheLinkTheServerMade() throws Exception {
		MoreMainActivitiy host = Robolectric.buildActivity(MoreMainActivitiy.class, new Intent()).setup().get();
		// A member signed in with a client key the server knows, so the upload behind the copied
		// link is accepted.
		Member m = server.store().addMember();
		m.clientKey = "key-1";
		AppPreferences.setMemberId(host, m.id);
		AppPreferences.setClientKey(host, "key-1");
		FamilyMember me = new FamilyMember();
		me.setName("小明");
		me.setAvatar("");
		new FamilyIfcImpl(host).addFamily(me);
		ArrayList<HashMap<String, Object>> sounds = new ArrayList<HashMap<String, Object>>();
		// One sound as the sheet takes it: a map holding id, volume and type.
		HashMap<String, Object> rain = new HashMap<String, Object>();
		rain.put("id", 101);
		rain.put("volume", 80);
		rain.put("type", 1);
		sounds.add(rain);

		SharePopupWindow sheet = SharePopupWindow.getInstance(host);
		sheet.setShareData(sounds, "雨夜", "7", "小明");
		sheet.show(host.getWindow().getDecorView(), null);
		sheet.getContentView().findViewById(R.id.share_copy).performClick();
		ClipboardManager clip = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
		// The link comes back from the server off the main thread. The loop advances the main
		// looper 100 ms and sleeps 20 ms per round, for up to 100 rounds, until a clip appears.
		for (int i = 0; i < 100 && !clip.hasPrimaryClip(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
		String link = clip.getPrimaryClip().getItemAt(0).getText().toString();
		assertTrue(link, link.startsWith(server.baseUrl() + "files/"));
		// Stripping baseUrl and the 6 characters of files/ leaves the key under which the server
		// stored the upload; its UTF-8 text must contain the mix name.
		assertTrue(new String(server.store().files.get(link.substring(server.baseUrl().length() + 6)), "UTF-8").contains("雨夜"));
	}
}
