package cn.com.beltaren.guolongsleep.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.model.FamilyMember;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.Json;

/** Profile (drawer "profile" → nickname row): a new nickname is saved on the server and shown as the user name. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class ProfileTest extends VipTestBase {

	@Test
	public void changedNicknameIsSaved() throws Exception {
		member.profile = Json.obj("family_id", "7", "name", "小明");
		FamilyMember family = new FamilyMember();
		family.setFamilyId(7);
		family.setName("小明");
		ChangeNicknameActivity a = Robolectric.buildActivity(ChangeNicknameActivity.class,
				new Intent().putExtra("Family", family)).setup().get();
		Button save = (Button) a.findViewById(R.id.title_btn_right2);
		((EditText) a.findViewById(R.id.changeNickname_et_nickname)).setText("小红");
		assertTrue(save.isEnabled());
		save.performClick();
		waitFor(() -> "小红".equals(AppPreferences.getNickName(a)));
		assertEquals("小红", Json.str(member.profile, "name", ""));
	}
}
