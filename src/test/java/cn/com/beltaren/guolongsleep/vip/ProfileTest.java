package cn.com.beltaren.guolongsleep.vip;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.login.dao.FamilyIfcImpl;
import cn.com.beltaren.guolongsleep.util.common.ImageUtil;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.model.FamilyMember;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import standin.Json;

/** Profile (drawer "profile"): a new nickname is saved on the server and shown as the user name; a new avatar is uploaded. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class ProfileTest extends VipTestBase {

	@Test
	public void changedNicknameIsSaved() throws Exception {
		// The server profile and the FamilyMember passed in are the same family 7, so the save
		// updates that record.
		member.profile = Json.obj("family_id", "7", "name", "小明");
		FamilyMember family = new FamilyMember();
		family.setFamilyId(7);
		family.setName("小明");
		ChangeNicknameActivity a = Robolectric.buildActivity(ChangeNicknameActivity.class,
				new Intent().putExtra("Family", family)).setup().get();
		Button save = (Button) a.findViewById(R.id.title_btn_right2);
		((EditText) a.findViewById(R.id.changeNickname_et_nickname)).setText("小红");
		// A changed nickname enables save. Afterwards the local nickname and the server profile
		// must both read 小红.
		assertTrue(save.isEnabled());
		save.performClick();
		waitFor(() -> "小红".equals(AppPreferences.getNickName(a)));
		assertEquals("小红", Json.str(member.profile, "name", ""));
	}

	@Test
	public void aCroppedAvatarIsUploadedThoughTheScreenResumesFirst() throws Exception {
		member.profile = Json.obj("family_id", "7", "name", "小明", "avatar", "");
		FamilyMember stored = new FamilyMember();
		stored.setMemberId(member.id);
		stored.setFamilyId(7);
		stored.setName("小明");
		stored.setAvatar("");
		FamilyIfcImpl families = new FamilyIfcImpl(RuntimeEnvironment.getApplication());
		// MyInfoActivity's resume reloads the family from this database, so it must hold exactly
		// the stored one, with an empty avatar.
		families.clearFamilies();
		families.addFamily(stored);
		ActivityController<MyInfoActivity> c = Robolectric.buildActivity(MyInfoActivity.class,
				new Intent().putExtra("Family", stored)).setup();
		// What the crop result leaves: the picture in the avatar folder, its name on the family, the upload handed on.
		byte[] picture = "a cropped picture".getBytes("UTF-8");
		ImageUtil.userHeadDir.mkdirs();
		Files.write(new File(ImageUtil.userHeadDir, "hypnotherapist_new").toPath(), picture);
		c.get().family.setAvatar("hypnotherapist_new");
		// The task is built on the activity before the resume, and it must still upload the
		// cropped picture.
		Thread upload = new Thread(new MyInfoUploadPhotoTask(c.get()));
		// onResume follows onActivityResult and reloads the family from the database before the upload runs.
		c.pause().resume();
		// The upload runs and is joined here, so it has finished before the polling starts.
		upload.start();
		upload.join();
		// The upload hands on to the family's save (SetFamily), in the background too.
		for (int i = 0; i < 200 && Json.str(member.profile, "avatar", "").isEmpty(); i++) {
			// This waits up to 200 × 50 ms = 10 s for the avatar URL to reach the server profile.
			Thread.sleep(50);
		}
		String url = Json.str(member.profile, "avatar", "");
		// The file name after the URL's last '/' keys the uploaded bytes, which must equal the
		// picture written above.
		assertArrayEquals(url, picture, server.store().files.get(url.substring(url.lastIndexOf('/') + 1)));
	}
}
