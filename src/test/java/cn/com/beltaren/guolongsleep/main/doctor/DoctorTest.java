/*
 * Walks the VIP doctor screens against the test server and the member me. It covers the hub's
 * routing by bound phone and service state, binding a phone with an SMS code, the bundled asset
 * pages and their JavaScript link bridge, the consultation form and its picture picker, and the
 * question history. Tests set the hub's state through the active phone and expiration flag in
 * AppPreferences. activeService also adds a matching service record on the server, so screens that
 * read either side agree. next checks which activity a screen started and returns its intent,
 * which several tests pass to buildActivity to open the following screen.
 */
package cn.com.beltaren.guolongsleep.main.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.main.MusicTestBase;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;

import com.google.gson.JsonArray;

import java.time.LocalDateTime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import standin.Json;

/** The VIP doctor: the hub, binding a phone, the service pages, consulting and the history. */
@RunWith(RobolectricTestRunner.class)
public class DoctorTest extends MusicTestBase {

	/**
	 * When nothing was started, the assertion compares the expected class name with null instead
	 * of throwing. The intent is returned so the caller can build the started screen from it.
	 */
	private Intent next(Activity from, Class<?> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent == null ? null : intent.getComponent().getClassName());
		return intent;
	}

	/** A year of doctor service on the server, as activation leaves it, and in the app as login stores it. */
	private void activeService() {
		// The expiration is one year from now. The ISO form yyyy-MM-ddTHH:mm:ss.nnn has its T
		// replaced by a space and is cut to 19 characters, which leaves yyyy-MM-dd HH:mm:ss.
		me.services.add(Json.obj("type_id", 1, "phone", me.phone, "effective_date", "2026-01-01 00:00:00",
				"expiration_date", LocalDateTime.now().plusYears(1).toString().replace('T', ' ').substring(0, 19)));
		AppPreferences.setActivePhone(app, me.phone);
		AppPreferences.setIsExpiration(app, true); // the app's flag for a service in force
	}

	@Test
	public void hubSendsMembersWithoutServiceToBindingAndActivation() throws Exception {
		AppPreferences.setActivePhone(app, ""); // as login leaves a member without a bound phone
		AppPreferences.setIsExpiration(app, false);
		// A new hub is built for each state after the preferences change, so each screen starts
		// from the state just set.
		DocMainAcitivity a = Robolectric.buildActivity(DocMainAcitivity.class).setup().get();
		a.findViewById(R.id.doc_iv_activice).performClick(); // no phone bound yet
		next(a, DocBindPhoneAcitivity.class);

		AppPreferences.setActivePhone(a, me.phone); // bound, no service in force
		DocMainAcitivity b = Robolectric.buildActivity(DocMainAcitivity.class).setup().get();
		b.findViewById(R.id.doc_rl_consult).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing()); // "open the service first"
		b.findViewById(R.id.doc_iv_activice).performClick();
		next(b, DocActivationTipAcitivity.class);

		activeService();
		DocMainAcitivity c = Robolectric.buildActivity(DocMainAcitivity.class).setup().get();
		c.findViewById(R.id.doc_rl_consult).performClick();
		next(c, DoConsultAcitivity.class);
		// the hotline dials the number its dialog shows
		c.findViewById(R.id.doc_rl_phone).performClick();
		// Confirming the hotline dialog starts an intent whose data is a tel: address.
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		assertEquals("tel:400-555-0100", shadowOf(c).getNextStartedActivity().getData().toString());
	}

	@Test
	public void bindsAPhoneWithTheSmsCode() throws Exception {
		// The SMS code is read back from the server's store rather than typed in. The next button
		// is expected to be enabled once both phone and code are filled.
		DocBindPhoneAcitivity a = Robolectric.buildActivity(DocBindPhoneAcitivity.class).setup().get();
		((EditText) a.findViewById(R.id.bindphone_phone)).setText("13900000009");
		a.findViewById(R.id.bindphone_get_indentify).performClick();
		waitFor(() -> server.store().smsCodes.containsKey("13900000009"));
		((EditText) a.findViewById(R.id.bindphone_identify)).setText(server.store().smsCodes.get("13900000009"));
		assertTrue(a.findViewById(R.id.doctor_bindphone_next).isEnabled());
		a.findViewById(R.id.doctor_bindphone_next).performClick();
		// The screen finishing marks a completed bind; the number is then checked in the member's
		// server profile.
		waitFor(a::isFinishing);
		assertEquals("13900000009", Json.str(me.profile, "phone", ""));
	}

	@Test
	public void vipPagesOpenTheirAssetPage() throws Exception {
		DocVipAcitivity a = Robolectric.buildActivity(DocVipAcitivity.class).setup().get();
		a.findViewById(R.id.doc_rl_24hr).performClick();
		// The 24-hour row starts DocViewActivity, which is built from that intent and loads an htm
		// page from the doc asset folder; at least four files must sit there.
		DocViewActivity page = Robolectric.buildActivity(DocViewActivity.class, next(a, DocViewActivity.class)).setup().get();
		android.webkit.WebView web = findWebView(page.getWindow().getDecorView());
		assertEquals("file:///android_asset/doc/Services_1_CN.htm", shadowOf(web).getLastLoadedUrl());
		assertTrue(page.getAssets().list("doc").length >= 4);
	}

	/** A link ending in a1 opens the call dialog, though the page calls the bridge from its own thread. */
	@Test
	public void aPageLinkOpensTheCallDialog() throws Exception {
		DocVipAcitivity a = Robolectric.buildActivity(DocVipAcitivity.class).setup().get();
		a.findViewById(R.id.doc_rl_24hr).performClick();
		DocViewActivity page = Robolectric.buildActivity(DocViewActivity.class, next(a, DocViewActivity.class)).setup().get();
		// The bridge is fetched by the name the WebView registered it under.
		DocViewActivity.JsLinkBridge bridge = (DocViewActivity.JsLinkBridge) shadowOf(findWebView(page.getWindow().getDecorView()))
				.getJavascriptInterface("linklistner");
		// openLink runs on a separate thread, as page JavaScript would. After join, idling the
		// main looper lets any work handed to the main thread run before the dialog is checked.
		Thread js = new Thread(() -> bridge.openLink("file:///android_asset/doc/Services_1_CN.htm#a1"));
		js.start();
		js.join();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void consultationNeedsADescriptionAndIsKept() throws Exception {
		activeService();
		DoConsultAcitivity a = Robolectric.buildActivity(DoConsultAcitivity.class).setup().get();
		TextView submit = (TextView) a.findViewById(R.id.title_btn_right2);
		shadowOf(a).setCurrentFocus(a.getWindow().getDecorView().findFocus()); // the window's focus, which Robolectric does not track
		a.findViewById(R.id.ll_sex).performClick(); // hides the keyboard of the focused field, then opens the picker
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		((TextView) a.findViewById(R.id.tv_consult_sex)).setText(a.getString(R.string.genderFemale));
		((TextView) a.findViewById(R.id.tv_consult_date)).setText("1990-05-01");
		assertFalse(submit.isEnabled()); // empty description: refused
		((EditText) a.findViewById(R.id.ed_description)).setText("最近总是凌晨三点醒来，之后很难再入睡");
		assertTrue(submit.isEnabled());
		// Submitting stores the question on the server. The female label chosen above arrives as
		// gender 1, and the description field is emptied afterwards.
		submit.performClick();
		waitFor(() -> me.questions.size() == 1);
		assertEquals("最近总是凌晨三点醒来，之后很难再入睡", Json.str(me.questions.get(0), "description", ""));
		assertEquals(1, Json.num(me.questions.get(0), "gender", -1));
		waitFor(() -> ((EditText) a.findViewById(R.id.ed_description)).getText().length() == 0);
	}

	@Test
	public void aPicturePickedFromTheAlbumShowsOnTheForm() throws Exception {
		activeService();
		// A small JPEG in the cache folder becomes the only picture offered by PostingTest.Images,
		// which is registered under the authority media.
		java.io.File picture = new java.io.File(app.getCacheDir(), "tongue.jpg");
		try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
			android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
		}
		cn.com.beltaren.guolongsleep.community.PostingTest.Images.paths = new String[] {picture.getPath()};
		Robolectric.buildContentProvider(cn.com.beltaren.guolongsleep.community.PostingTest.Images.class).create("media");
		org.robolectric.android.controller.ActivityController<DoConsultAcitivity> c = Robolectric.buildActivity(DoConsultAcitivity.class).setup();
		c.get().findViewById(R.id.ll_photo).performClick();
		Activity album = Robolectric.buildActivity(cn.com.beltaren.guolongsleep.community.pictures.AlbumActivity.class,
				next(c.get(), cn.com.beltaren.guolongsleep.community.pictures.AlbumActivity.class)).setup().get();
		// The album's layout is reached by position: child 1 of its root is the picture grid and
		// child 0 is the finish control.
		android.view.ViewGroup root = (android.view.ViewGroup) ((android.view.ViewGroup) album.findViewById(android.R.id.content)).getChildAt(0);
		((android.widget.GridView) root.getChildAt(1)).performItemClick(null, 0, 0);
		root.getChildAt(0).performClick(); // 完成
		// Taking the consultation screen through stop and restart brings it back to the
		// foreground, where the picked picture must show in iv_1.
		c.pause().stop().restart().start().resume();
		assertEquals(android.view.View.VISIBLE, c.get().findViewById(R.id.iv_1).getVisibility());
	}

	@Test
	public void historyListsTheQuestionsWithTheirAnswers() throws Exception {
		// One question with one answer, built with the field names the history screen receives
		// from the server.
		JsonArray answers = new JsonArray();
		answers.add(Json.obj("answer_date", "2026-02-02 09:00:00", "content", "建议规律作息，睡前避免使用手机",
				"created_date", "2026-02-02 09:00:00", "customer_id_in_provider", "", "doctor_department", "睡眠科",
				"doctor_hospital", "第一医院", "doctor_introduction", "", "doctor_name", "王医生", "doctor_pic_url", "",
				"doctor_title", "主任医师", "is_read", false));
		me.questions.add(Json.obj("id", 1, "title", "失眠", "description", "入睡困难", "family_id", 1,
				"created_date", "2026-02-01 22:00:00", "attachments", new JsonArray(), "answers", answers));
		DoConsultHisAcitivity a = Robolectric.buildActivity(DoConsultHisAcitivity.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.consult_question_listview);
		// The list carries header views, so the first question sits at index
		// getHeaderViewsCount(); with one header, for example, it is row 1.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
		android.view.View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		assertTrue(texts(row).contains("入睡困难"));
		assertTrue(texts(row).contains("建议规律作息，睡前避免使用手机"));
	}

	/** Tapping the sex row opens its picker even when no field holds the focus any more. */
	@Test
	public void theSexRowOpensItsPickerWithNothingFocused() throws Exception {
		activeService();
		DoConsultAcitivity a = Robolectric.buildActivity(DoConsultAcitivity.class).setup().get();
		a.findViewById(R.id.ll_sex).performClick(); // hideKeyboard has cleared the focus first
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	/** A question whose picture address holds a comma is listed in the history like any other. */
	@Test
	public void historyListsAQuestionWhosePictureAddressHasAComma() throws Exception {
		JsonArray attachments = new JsonArray();
		// An attachment address with a comma inside it; the test only needs the row to be built
		// with the question's description.
		attachments.add("http://host/p.jpg?size=1,2");
		me.questions.add(Json.obj("id", 1, "title", "失眠", "description", "夜里多梦", "family_id", 1,
				"created_date", "2026-02-01 22:00:00", "attachments", attachments, "answers", new JsonArray()));
		DoConsultHisAcitivity a = Robolectric.buildActivity(DoConsultHisAcitivity.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.consult_question_listview);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
		android.view.View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		assertTrue(texts(row).contains("夜里多梦"));
	}

	/**
	 * Depth-first search from the given view that returns the first WebView found, or null when
	 * the tree holds none.
	 */
	private static android.webkit.WebView findWebView(android.view.View v) {
		if (v instanceof android.webkit.WebView) {
			return (android.webkit.WebView) v;
		}
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				android.webkit.WebView w = findWebView(((android.view.ViewGroup) v).getChildAt(i));
				if (w != null) {
					return w;
				}
			}
		}
		return null;
	}
}
