/*
 * Drives the community compose screens under Robolectric and checks what the server from
 * ForumTestBase receives. A circle is reached by joining one forum on the server and clicking its
 * row on the community home; the intent the circle starts for result is then replayed into a
 * freshly built compose activity. Each test fills the form and sends. It waits until the compose
 * screen finishes or the server's forum store holds a thread, then checks that thread. Where the
 * compose screen was started for result, its result is handed back to the circle, and the circle's
 * first list row is checked. The nested Images provider feeds the picture album a fixed list of
 * JPEG files written to the cache directory.
 */
package cn.com.beltaren.guolongsleep.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.community.pictures.AlbumActivity;
import cn.com.beltaren.guolongsleep.community.pictures.util.PictureHolder;
import cn.com.beltaren.guolongsleep.util.dbhelp.DBHelper;
import cn.com.beltaren.guolongsleep.util.model.SleepRecord;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.ForumHandlers;
import standin.Json;

/** Posting: a thread with album pictures (circle -> compose), a sleep record (report -> share), a mix (mix island -> compose). */
@RunWith(RobolectricTestRunner.class)
public class PostingTest extends ForumTestBase {

	/** The device's pictures, as the media store lists them. */
	public static class Images extends ContentProvider {
		/**
		 * Static, so a test can fill it before the provider is created; query reads it on every
		 * call, and the empty default gives a cursor with no rows.
		 */
		public static String[] paths = {};

		@Override
		public boolean onCreate() {
			// Returning true reports the provider as loaded; nothing needs preparing, since every
			// row comes from paths.
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Only the "_data" column is offered, whatever projection is asked for, and selection,
			// args and order are ignored, so each query lists every path in array order: three
			// paths give a three-row cursor.
			MatrixCursor c = new MatrixCursor(new String[] {"_data"});
			for (String p : paths) {
				c.addRow(new Object[] {p});
			}
			return c;
		}

		@Override
		public String getType(Uri uri) {
			// Every URI reports JPEG, matching the files that picture() writes.
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// Writes are not served: insert gives null, and delete and update report zero rows.
			return null;
		}

		@Override
		public int delete(Uri uri, String s, String[] a) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues v, String s, String[] a) {
			return 0;
		}
	}

	/**
	 * Writes a blank 64x48 ARGB bitmap as a quality-90 JPEG into the application's cache directory
	 * under the given name, replacing any file of that name. It returns the file's path, which is
	 * what the album reads from the "_data" column.
	 */
	private static String picture(String name) throws Exception {
		File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		// The try-with-resources closes the stream before the path is returned, so the file is
		// complete when the album decodes it.
		try (FileOutputStream out = new FileOutputStream(f)) {
			Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return f.getPath();
	}

	/**
	 * Depth-first, pre-order search: v itself is tested before its children, and children are
	 * tested in index order, so the first match in that order is returned, or null if none
	 * matches. The test uses it to reach the album's grid without knowing its id.
	 */
	private static <T> T find(android.view.View v, Class<T> type) {
		if (type.isInstance(v)) {
			return type.cast(v);
		}
		// The loop condition also checks that v is a ViewGroup, so a leaf that does not match ends
		// at once and falls through to null.
		for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
			T t = find(((android.view.ViewGroup) v).getChildAt(i), type);
			if (t != null) {
				return t;
			}
		}
		return null;
	}

	/**
	 * Joins the member to forumId on the server before the home screen is built, so its
	 * joined-forum list loads with that forum. The method returns the circle only once the
	 * circle's adapter exists.
	 */
	private PostListActivity openCircle(int forumId) throws Exception {
		call(me, "AddMyForum", "forum_id", forumId);
		CommunityActivity home = Robolectric.buildActivity(CommunityActivity.class, new Intent()).setup().get();
		// The list fills in the background; this waits for exactly one joined forum, so any other
		// count makes waitFor time out.
		waitFor(() -> home.myForumsAdapter != null && home.myForumsAdapter.getCount() == 1);
		ListView mine = (ListView) home.findViewById(R.id.my_forums);
		// Clicks the first row, at position 0, with its own view.
		mine.performItemClick(mine.getChildAt(0), 0, 0);
		PostListActivity circle = next(home, PostListActivity.class);
		waitFor(() -> circle.adapter != null);
		return circle;
	}

	@Test
	public void aThreadWithTwoAlbumPicturesIsPostedAndHeadsItsCircle() throws Exception {
		// Registering under the "media" authority, which is MediaStore's, routes the album's media
		// queries to Images, so it lists these three files.
		Images.paths = new String[] {picture("a.jpg"), picture("b.jpg"), picture("c.jpg")};
		Robolectric.buildContentProvider(Images.class).create("media");
		PostListActivity circle = openCircle(3);
		circle.findViewById(R.id.title_ib_right).performClick();
		// Robolectric records started activities instead of launching them, so the recorded intent
		// is replayed into a new SendPostActivity.
		Intent compose = shadowOf(circle).getNextStartedActivityForResult().intent;
		ActivityController<SendPostActivity> c = Robolectric.buildActivity(SendPostActivity.class, compose).setup();
		SendPostActivity send = c.get();
		TextView sendButton = (TextView) send.findViewById(R.id.title_btn_right2);
		// an empty post can't be sent
		assertFalse(sendButton.isEnabled());

		// Passing null views works here because only positions are given: the clicks at positions
		// 0 and 2, skipping 1, pick two of the three files.
		send.findViewById(R.id.add_photo).performClick();
		AlbumActivity album = next(send, AlbumActivity.class);
		GridView grid = find(album.getWindow().getDecorView(), GridView.class);
		grid.performItemClick(null, 0, 0);
		grid.performItemClick(null, 2, 2);
		((android.widget.Button) ((android.view.ViewGroup) grid.getParent()).getChildAt(0)).performClick();
		// The picks reach the compose screen through the static PictureHolder.pictures, not
		// through a result intent, so the count is read there.
		assertTrue(album.isFinishing());
		assertEquals(2, PictureHolder.pictures.size());
		// Takes the compose screen through the lifecycle it goes through when the album closes
		// over it, so whatever it does on coming back runs before the form is checked.
		c.pause().stop().restart().start().resume();

		((EditText) send.findViewById(R.id.et_post_main_title)).setText("我的新床");
		((EditText) send.findViewById(R.id.et_post_main_content)).setText("终于睡得好了");
		// The send button, disabled for an empty post, is enabled once the title and content are
		// filled in.
		assertTrue(sendButton.isEnabled());
		sendButton.performClick();
		// Sending is asynchronous; the screen finishes only after the server has answered.
		waitFor(send::isFinishing);
		// Takes the first thread in the store, which is this post as long as the store began the
		// test empty.
		ForumHandlers.Post post = server.store().forum.threads.values().iterator().next();
		assertEquals("我的新床", post.title);
		assertEquals(2, post.pics.size());

		// Hands the compose result back to the circle, which must then show the new thread at the
		// top of its list, with the member's role.
		shadowOf(circle).receiveResult(compose, shadowOf(send).getResultCode(), shadowOf(send).getResultIntent());
		cn.com.beltaren.guolongsleep.community.entity.BbsThread top = (cn.com.beltaren.guolongsleep.community.entity.BbsThread) circle.adapter.getItem(0);
		assertEquals("我的新床", top.getTitle());
		assertEquals("终于睡得好了", top.getContent());
		assertEquals("average_user", top.getRole());
	}

	@Test
	public void aSleepRecordIsSharedToTheSleepCircle() throws Exception {
		// Only the id and start date are set; the share intent names SendPostMainActivity directly
		// and carries the record under "MNT" with type 2.
		SleepRecord record = new SleepRecord();
		record.setId("s-7");
		record.setStartDate("2024-05-01 23:10:00");
		Intent share = new Intent(RuntimeEnvironment.getApplication(), SendPostMainActivity.class);
		share.putExtra("MNT", record);
		share.putExtra("type", 2);
		SendPostMainActivity send = Robolectric.buildActivity(SendPostMainActivity.class, share).setup().get();
		// The record's start date is shown as a date only: "2024-05-01 23:10:00" becomes year,
		// month and day with their Chinese units, and the time is dropped.
		assertEquals("2024年05月01日", ((TextView) send.findViewById(R.id.tv_select_monitor_name)).getText().toString());
		((EditText) send.findViewById(R.id.et_post_main_title)).setText("昨晚睡了八小时");
		((EditText) send.findViewById(R.id.et_post_main_content)).setText("这是我最近睡得最好的一晚，分享给大家看看");
		send.findViewById(R.id.title_btn_right2).performClick();
		waitFor(() -> server.store().forum.threads.size() == 1);
		ForumHandlers.Post post = server.store().forum.threads.values().iterator().next();
		// The sleep share lands in forum 2 with the one record attached.
		assertEquals(2, post.forumId);
		assertEquals(1, post.sleeps.size());
	}

	@Test
	public void aMixPickedFromMyMixesIsPostedToTheMixIsland() throws Exception {
		// Seeds the local database before any screen opens: audio 101, custom mix 5 that uses it
		// at volume 80, and a sync row that links mix 5 for this member to server mix "77".
		DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
		db.getWritableDatabase().execSQL("insert into audio_new (audioId, localId, type, status, name, icon) values (101, '101', 1, 4, '雨声', 'rain.png')");
		db.getWritableDatabase().execSQL("insert into mix_custom (id, name, icon) values (5, '我的雨夜', '')");
		db.getWritableDatabase().execSQL("insert into mix_audio_custom (mix_id, audio_id, volume) values (5, '101', '80')");
		db.getWritableDatabase().execSQL("insert into mix_audio_sync (memberId, mix_id, mix_audio_id, type, is_deleted) values (?, 5, '77', 0, 0)",
				new Object[] {me.id});
		// Closed before the activities open the database themselves.
		db.close();
		PostListActivity circle = openCircle(1);
		circle.findViewById(R.id.title_ib_right).performClick();
		Intent compose = shadowOf(circle).getNextStartedActivityForResult().intent;
		SendPostMainActivity send = Robolectric.buildActivity(SendPostMainActivity.class, compose).setup().get();

		send.findViewById(R.id.ll_select_sound).performClick();
		// The mix picker is also started for result; its intent is replayed into
		// SelectMixActivity, and its result is handed back below.
		Intent pick = shadowOf(send).getNextStartedActivityForResult().intent;
		SelectMixActivity mixes = Robolectric.buildActivity(SelectMixActivity.class, pick).setup().get();
		ListView list = (ListView) mixes.findViewById(R.id.lv_select_sound);
		assertTrue(rowTexts(list).contains("我的雨夜"));
		// Row 0 is the one seeded mix.
		list.performItemClick(null, 0, 0);
		shadowOf(send).receiveResult(pick, shadowOf(mixes).getResultCode(), shadowOf(mixes).getResultIntent());
		assertEquals("我的雨夜", ((TextView) send.findViewById(R.id.tv_select_sound_name)).getText().toString());

		((EditText) send.findViewById(R.id.et_post_main_title)).setText("雨夜助眠混音");
		((EditText) send.findViewById(R.id.et_post_main_content)).setText("雨声加一点白噪音，十分钟就睡着了");
		send.findViewById(R.id.title_btn_right2).performClick();
		waitFor(() -> server.store().forum.threads.size() == 1);
		ForumHandlers.Post post = server.store().forum.threads.values().iterator().next();
		assertEquals(1, post.forumId);
		// The posted mix carries the synced server id 77, not the local id 5; Json.num falls back
		// to 0 when "id" is missing.
		assertEquals(77, Json.num(post.mixAudios.get(0).getAsJsonObject(), "id", 0));
	}

	/** A thread whose words hold "&" is posted and heads its circle as written. */
	@Test
	public void aThreadWithAnAmpersandIsPostedAsWritten() throws Exception {
		// Forum 3 again, with no pictures this time, so only the text fields reach the server.
		PostListActivity circle = openCircle(3);
		circle.findViewById(R.id.title_ib_right).performClick();
		Intent compose = shadowOf(circle).getNextStartedActivityForResult().intent;
		SendPostActivity send = Robolectric.buildActivity(SendPostActivity.class, compose).setup().get();
		((EditText) send.findViewById(R.id.et_post_main_title)).setText("雨声 & 海浪");
		((EditText) send.findViewById(R.id.et_post_main_content)).setText("听着雨声 & 海浪入睡");
		send.findViewById(R.id.title_btn_right2).performClick();
		waitFor(send::isFinishing);
		// The "&" must reach the server unescaped.
		assertEquals("雨声 & 海浪", server.store().forum.threads.values().iterator().next().title);

		shadowOf(circle).receiveResult(compose, shadowOf(send).getResultCode(), shadowOf(send).getResultIntent());
		// It must also survive the trip back through the compose result into the circle's top row.
		assertEquals("雨声 & 海浪", ((cn.com.beltaren.guolongsleep.community.entity.BbsThread) circle.adapter.getItem(0)).getTitle());
	}
}
