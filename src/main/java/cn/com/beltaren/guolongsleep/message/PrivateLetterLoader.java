/*
 * Loads chat history with one partner through the GetPrivateLetter request. The request uses the
 * partner's user id and a cursor held on the activity. After a non-empty page, the cursor becomes
 * the last message's created date and isReady turns true, so the next request continues from
 * there. An empty page leaves the cursor and scrollFlag unchanged.
 */
package cn.com.beltaren.guolongsleep.message;

import cn.com.beltaren.guolongsleep.community.entity.DataJson;
import cn.com.beltaren.guolongsleep.message.entity.ChatMessage;
import cn.com.beltaren.guolongsleep.message.request.FlagListRequest;
import cn.com.beltaren.guolongsleep.util.omeview.xlist.BaseListViewLetter;

import java.util.HashMap;
import java.util.List;

/**
 * 加载私信内容的记载器
 */
class PrivateLetterLoader extends BaseListViewLetter.BaseListLoader<ChatMessage> {

	final PrivateLetterActivity activity;
	
	PrivateLetterLoader(PrivateLetterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public HashMap<String, Object> loadPageData(
			int page, int pageSize, List<ChatMessage> beans) throws Exception {
		
		DataJson json = new DataJson(activity.context);
		
		json.setTargetTime(activity.thread.getUserId(),
				activity.draftText, activity.isReady);
    	
    	HashMap<String, Object> value = new FlagListRequest(activity.context,
    			"GetPrivateLetter", json.toMap(), activity.messageHandler).getData();
    	List<ChatMessage> list = (List<ChatMessage>)value.get("list");
    	
    	if(list.size() > 0) {
    		activity.scrollFlag += 1;
    		activity.isReady = true;
    		activity.draftText = list.get(list.size() - 1).getCreatedDate();
    	}
    	
    	// Every reply reports page 1, whatever page was asked for.
    	value.put("page", 1);
    	
    	return value;
		
	}

}
