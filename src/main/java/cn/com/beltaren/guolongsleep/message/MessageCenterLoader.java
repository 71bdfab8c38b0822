/*
 * Page loader for the message center list. Each page calls GetMessageCenterInfo with a cursor held
 * on the activity (draftText plus the isLoading flag). A non-empty reply moves the cursor to the
 * raw created date of its last entry. Page 0 resets the cursor and scrollFlag so a refresh starts
 * over.
 */
package cn.com.beltaren.guolongsleep.message;

import cn.com.beltaren.guolongsleep.community.entity.DataJson;
import cn.com.beltaren.guolongsleep.message.entity.MessageEntry;
import cn.com.beltaren.guolongsleep.message.request.NotificationSummaryRequest;
import cn.com.beltaren.guolongsleep.util.HeadsetState;
import cn.com.beltaren.guolongsleep.util.omeview.xlist.BaseListView;

import java.util.HashMap;
import java.util.List;

class MessageCenterLoader extends BaseListView.BaseListLoader<MessageEntry> {
	
	final MessageActivity activity;
	
	MessageCenterLoader(MessageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public HashMap<String, Object> loadPageData(
			int page, int pageSize, List<MessageEntry> entries) throws Exception {
		
		// A refresh clears the cursor so the request starts from the beginning rather than after
		// the last loaded entry.
		if (page == 0) {
			activity.isLoading = false;
			activity.draftText = "";
			activity.scrollFlag = 1;
		}
		
		DataJson json = new DataJson(activity.context, activity.draftText, activity.isLoading);
		HashMap<String, Object> value = new NotificationSummaryRequest(activity.context,
				"GetMessageCenterInfo", json.toMap(), activity.handler).getData();
				List<MessageEntry> list = (List<MessageEntry>)value.get("list");
				
		// An empty reply leaves the cursor and scrollFlag unchanged, so the next request asks from
		// the same point again.
		if(list.size() > 0){
			activity.scrollFlag += 1;
    		activity.isLoading = true;
    		activity.draftText = list.get(list.size() - 1).getRawCreatedDate();
    	}
		
		// Later pages repeat the three fixed entries at the top
		if (page > 0 && list.size() >= 3) {
			// Each removal shifts the rest down, so removing index 0 three times drops the first
			// three entries.
			list.remove(0);
			list.remove(0);
			list.remove(0);
		}
		
		// A page holding at least HeadsetState.timeoutMinutes entries reports page 0, and a
		// shorter one reports page 1; total is 1 in both cases.
		if (list.size() >= HeadsetState.timeoutMinutes){
			value.put("total", Integer.valueOf(1));
			value.put("page", 0);
		} else{
			value.put("total", Integer.valueOf(1));
			value.put("page", Integer.valueOf(1));
		}
		
		return value;
		
	}

}
