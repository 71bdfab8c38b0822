/*
 * Seeds the service with the member's mixes through a Sync call, then opens HaveToBuyActivity and
 * waits until its lists show them. One test has a mix flagged is_deleted appear in both the full
 * and the deleted list, then leave the deleted list once recovered. Another gets a row for a mix
 * with an empty icon. The last syncs eleven mixes: ten show first, and a load more tried with no
 * active network leaves the eleventh for the next load more.
 */
package cn.com.beltaren.guolongsleep.vip;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.net.WebServiceClient;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Bought mixes: the member's mixes are listed, a deleted one under "deleted", from where it is recovered. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class BoughtMixesTest extends VipTestBase {

	/** The member's mixes as an earlier sync left them on the service. */
	private void syncMixes(String mixes) {
		HashMap<String, Object> params = new HashMap<>();
		params.put("memberId", member.id);
		params.put("clientKey", member.clientKey);
		// The mixes go inside the JSON data parameter with timestamp 0, and the call's return
		// value is not checked.
		params.put("data", "{\"timestamp\":\"0\",\"mix_audio\":[" + mixes + "]}");
		WebServiceClient.callWebService("Sync", params);
	}

	@Test
	public void aDeletedMixIsRecovered() throws Exception {
		syncMixes("{\"mix_audio_id\":\"m1\",\"title\":\"雨夜\",\"icon\":\"rain.png\",\"is_deleted\":false,\"audios\":[{\"audio_id\":\"101\",\"type\":1,\"volume\":80}]},"
				+ "{\"mix_audio_id\":\"m2\",\"title\":\"海边\",\"icon\":\"sea.png\",\"is_deleted\":true,\"audios\":[{\"audio_id\":\"102\",\"type\":1,\"volume\":60}]}");

		HaveToBuyActivity a = Robolectric.buildActivity(HaveToBuyActivity.class, new Intent()).setup().get();
		ListView all = (ListView) a.findViewById(R.id.havetobuy_listview_all);
		ListView deleted = (ListView) a.findViewById(R.id.havetobuy_listview_unexist);
		// Both titles must reach the full list, including m2, which is flagged is_deleted true.
		waitFor(() -> rowTexts(all).contains("雨夜") && rowTexts(all).contains("海边"));
		assertTrue(rowTexts(deleted).contains("海边"));

		// The deleted tab is opened first, then the row at adapter position 1 is built with no
		// convertView and its recovery view clicked.
		a.findViewById(R.id.havetobuy_unexist).performClick();
		deleted.getAdapter().getView(1, null, deleted).findViewById(R.id.recovery).performClick();
		// After recovery the title must be gone from the deleted list's rows.
		assertFalse(rowTexts(deleted).contains("海边"));
	}

	/** A bought mix with no picture of its own and no sound to borrow one from is still listed by its title. */
	@Test
	public void aMixWithoutIconIsListed() throws Exception {
		// The icon is an empty string and the one audio has type 2.
		syncMixes("{\"mix_audio_id\":\"m3\",\"title\":\"无图\",\"icon\":\"\",\"is_deleted\":false,\"audios\":[{\"audio_id\":\"103\",\"type\":2,\"volume\":50}]}");

		HaveToBuyActivity a = Robolectric.buildActivity(HaveToBuyActivity.class, new Intent()).setup().get();
		ListView all = (ListView) a.findViewById(R.id.havetobuy_listview_all);
		waitFor(() -> rowTexts(all).contains("无图"));
	}

	/** A page of mixes that failed to load (no network) is the one the next load more brings. */
	@Test
	public void aPageThatFailedIsLoadedByTheNextLoadMore() throws Exception {
		StringBuilder mixes = new StringBuilder();
		// Eleven mixes are one more than the ten the first page shows, so the eleventh can only
		// come from a load more.
		for (int i = 1; i <= 11; i++) {
			mixes.append(i > 1 ? "," : "").append("{\"mix_audio_id\":\"p" + i + "\",\"title\":\"夜曲" + i
					+ "\",\"icon\":\"rain.png\",\"is_deleted\":false,\"audios\":[{\"audio_id\":\"101\",\"type\":1,\"volume\":80}]}");
		}
		syncMixes(mixes.toString());
		HaveToBuyActivity a = Robolectric.buildActivity(HaveToBuyActivity.class, new Intent()).setup().get();
		cn.com.beltaren.guolongsleep.util.omeview.Chat_ListView all = (cn.com.beltaren.guolongsleep.util.omeview.Chat_ListView) a.findViewById(R.id.havetobuy_listview_all);
		// Only rows titled 夜曲 are counted, so any other rows in the list leave the count of ten
		// unaffected.
		waitFor(() -> rowTexts(all).stream().filter(t -> t.startsWith("夜曲")).count() == 10);

		android.net.ConnectivityManager net = (android.net.ConnectivityManager) a.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		// The current network info is kept so it can be restored after the offline attempt.
		android.net.NetworkInfo online = net.getActiveNetworkInfo();
		org.robolectric.Shadows.shadowOf(net).setActiveNetworkInfo(null);
		all.startLoadMore();
		// Waiting until isLoadingMore is false shows that the offline attempt has ended before the
		// network comes back.
		waitFor(() -> !all.isLoadingMore);
		org.robolectric.Shadows.shadowOf(net).setActiveNetworkInfo(online);
		all.startLoadMore();
		// Online again, the next load more must bring 夜曲11, so the page that failed was not
		// skipped.
		waitFor(() -> rowTexts(all).contains("夜曲11"));
	}
}
