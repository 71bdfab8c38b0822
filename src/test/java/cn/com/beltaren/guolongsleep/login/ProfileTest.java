/*
 * Drives the profile screens for a member whom @Before logs in through AppPreferences with a
 * matching client key. The first-login form takes an album photo through the pick-then-crop pair
 * of results, saves the profile to the server, and the main screen then shows the nickname. Other
 * tests edit a family member's data, check the unsaved-changes prompt on back, and log out from
 * the profile screen. Each test reads the server's record m.profile and the local family table to
 * check the outcome.
 */
package cn.com.beltaren.guolongsleep.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.login.dao.FamilyIfcImpl;
import cn.com.beltaren.guolongsleep.main.MusicTestBase;
import cn.com.beltaren.guolongsleep.main.NewMainActivity;
import cn.com.beltaren.guolongsleep.util.common.ImageUtil;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.model.FamilyMember;
import cn.com.beltaren.guolongsleep.vip.MyInfoActivity;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import standin.Json;
import standin.Member;

/** The profile: completed after the first login (with an album photo), a member's data edited, logging out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class ProfileTest extends AccountScreenTest {
	/**
	 * The server's own record for the logged-in member; tests read its profile after saving.
	 */
	private Member m;

	@Before
	public void loggedIn() {
		m = member("13500000007", null, "secret7");
		m.clientKey = "KEY-7";
		Context app = RuntimeEnvironment.getApplication();
		AppPreferences.setMemberId(app, m.id);
		AppPreferences.setClientKey(app, "KEY-7");
	}

	@Test
	public void firstLoginProfileTakesAnAlbumPhotoAndIsAdded() throws Exception {
		// Opened with no extras, as it is after a first login.
		UserEditActivity a = Robolectric.buildActivity(UserEditActivity.class, new Intent()).setup().get();
		// A picture in the album.
		File picked = new File(a.getCacheDir(), "holiday.jpg");
		Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		try (FileOutputStream out = new FileOutputStream(picked)) {
			photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// A fresh install: no family stored, no avatar folder yet (the camera path makes it, the album path doesn't).
		new FamilyIfcImpl(a).clearFamilies();
		// Empties and removes the avatar folder, so the album path must create it for the saved
		// photo to exist.
		for (File f : ImageUtil.userHeadDir.exists() ? ImageUtil.userHeadDir.listFiles() : new File[0]) {
			f.delete();
		}
		ImageUtil.userHeadDir.delete();

		click(a, R.id.useredit_photo);
		// The photo row opens a dialog, and its album choice starts a pick.
		a.photoDialog.findViewById(R.id.album).performClick();
		ShadowActivity.IntentForResult album = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, album.intent.getAction());
		// Answers the pick with the file's URI, which makes the screen start a crop for result.
		shadowOf(a).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		ShadowActivity.IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
		// The crop request uses request code 2.
		assertEquals(2, crop.requestCode);
		// The crop answers with the bitmap itself in the "data" extra, which the screen writes
		// into the avatar folder under photoFileName.
		shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		assertTrue(new File(ImageUtil.userHeadDir, a.photoFileName).exists());

		// Save stays disabled until the nickname, birthday and sex are all filled in.
		assertFalse(a.findViewById(R.id.title_btn_right2).isEnabled());
		type(a, R.id.useredit_nickname, "小红");
		type(a, R.id.useredit_birthday, "1992-3-4");
		type(a, R.id.useredit_sex, a.getString(R.string.genderFemale));
		assertTrue(a.findViewById(R.id.title_btn_right2).isEnabled());
		click(a, R.id.title_btn_right2);
		waitFor(a::isFinishing);

		assertEquals("小红", Json.str(m.profile, "name", ""));
		// The female label is sent to the server as gender 0.
		assertEquals(0, Json.num(m.profile, "gender", -1));
		String avatar = Json.str(m.profile, "avatar", "");
		// The avatar field must name a file the server received, so the photo was uploaded along
		// with the profile.
		assertTrue(avatar, server.store().files.containsKey(avatar));
		assertEquals("小红", AppPreferences.getNickName(a));

		// The main screen it goes on to keeps the new member logged in, with the nickname in the drawer.
		MusicTestBase.hostMainScreen(RuntimeEnvironment.getApplication());
		NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class, new Intent()).setup().get();
		assertTrue(AppPreferences.isLoggedIn(main));
		assertEquals("小红", ((TextView) main.findViewById(R.id.setting_tv_nickname)).getText().toString());
	}

	@Test
	public void sexRowOpensItsPicker() {
		// visible() attaches the window, so a view can hold focus for the next line.
		UserEditActivity a = Robolectric.buildActivity(UserEditActivity.class, new Intent()).setup().visible().get();
		// Robolectric's activity reports only the focus handed to it: the window's focused view, as a device reports it.
		shadowOf(a).setCurrentFocus(a.getWindow().getDecorView().findFocus());
		click(a, R.id.useredit_sex_layout);
		android.app.Dialog picker = ShadowDialog.getLatestDialog();
		assertTrue(picker.isShowing());
		// The sex row opens a picker dialog titled with the sex hint.
		assertEquals(a.getString(R.string.useredit_sex_hint), ((android.widget.TextView) picker.findViewById(R.id.title)).getText().toString());
	}

	@Test
	public void memberDataWithoutHeightAndWeightIsSaved() throws Exception {
		// The server profile uses -1 for an empty height, weight, waistline and hipline.
		m.profile = Json.obj("family_id", 31, "name", "老王", "avatar", "", "real_name", "", "gender", 1,
				"birthday", "1960-5-6", "weight", -1, "height", -1, "waistline", -1, "hipline", -1, "phone", m.phone);
		FamilyMember family = new FamilyMember();
		family.setMemberId(m.id);
		family.setFamilyId(31);
		family.setName("老王");
		family.setGender(1);
		family.setBirthday("1960-5-6");
		family.setHeight(-1);
		family.setWeight(-1);
		PersonalDataActivity a = Robolectric.buildActivity(PersonalDataActivity.class,
				new Intent().putExtra("Family", family)).setup().get();
		// A height of -1 is shown as "未填写" rather than as a number.
		assertEquals("未填写", ((android.widget.TextView) a.findViewById(R.id.personaldata_height_text)).getText().toString());

		type(a, R.id.personaldata_nickname, "王大爷");
		click(a, R.id.title_btn_right2);
		waitFor(a::isFinishing);
		JsonObject saved = m.profile;
		assertEquals("王大爷", Json.str(saved, "name", ""));
		// Saving a new nickname keeps the height at -1 instead of replacing it with a value.
		assertEquals(-1, Json.num(saved, "height", 0));
	}

	/** Back after changing a member's nickname asks whether to quit, and the screen stays open with the edit. */
	@Test
	public void backWithAnUnsavedNicknameAsksBeforeQuitting() {
		FamilyMember family = new FamilyMember();
		family.setMemberId(m.id);
		family.setFamilyId(33);
		family.setName("小张");
		family.setGender(1);
		family.setBirthday("1980-7-8");
		PersonalDataActivity a = Robolectric.buildActivity(PersonalDataActivity.class,
				new Intent().putExtra("Family", family)).setup().get();
		type(a, R.id.personaldata_nickname, "张师傅");
		// Both the down and up events are sent, as a real back press sends them.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		android.app.Dialog quit = ShadowDialog.getLatestDialog();
		assertTrue(quit.isShowing());
		assertEquals(a.getString(R.string.dialog_title_if_quit_add_user), ((TextView) quit.findViewById(R.id.title)).getText().toString());
		// The quit prompt keeps the screen open, and the typed nickname is still in the field.
		assertFalse(a.isFinishing());
		assertEquals("张师傅", ((TextView) a.findViewById(R.id.personaldata_nickname)).getText().toString());
	}

	@Test
	public void logoutFromTheProfileScreenClearsTheSession() throws Exception {
		FamilyMember family = new FamilyMember();
		family.setMemberId(m.id);
		family.setFamilyId(32);
		family.setName("小李");
		// A local family row exists before logout, so clearing it can be checked.
		new FamilyIfcImpl(RuntimeEnvironment.getApplication()).addFamily(family);
		MyInfoActivity a = Robolectric.buildActivity(MyInfoActivity.class, new Intent().putExtra("Family", family)).setup().get();

		click(a, R.id.myinfo_ll_logout);
		// Confirming in the logout dialog finishes the screen at once, with no waiting.
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		assertTrue(a.isFinishing());
		assertFalse(AppPreferences.isLoggedIn(a));
		// Logout clears the session and empties the local family table.
		assertTrue(new FamilyIfcImpl(a).getAllFamilies().isEmpty());
	}
}
