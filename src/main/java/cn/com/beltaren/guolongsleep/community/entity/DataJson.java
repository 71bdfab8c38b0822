/*
 * Collects the parameters of one community API request and flattens them into a map with toMap().
 * Each constructor first copies the member id and client key from the application object, then
 * sets the fields its request needs. The set* methods add or overwrite more fields, and many share
 * fields such as threadId, so the last call wins. toMap() drops fields still at their sentinel
 * (-1, 0 or null), so a request carries only what was set plus the identity keys and boolean flags
 * that are always sent.
 */
package cn.com.beltaren.guolongsleep.community.entity;

import android.content.Context;

import cn.com.beltaren.guolongsleep.util.HeadsetState;
import cn.com.beltaren.guolongsleep.util.config.Config;

import java.util.HashMap;

public class DataJson {
	//全局参数
		private int appId = HeadsetState.versionCode;
		private int memberId;
		private String clientKey;
		
		//默认参数
		private int pageSize = HeadsetState.timeoutMinutes;	//页面大小
		private int pageIndex;					//页面索引
		private int type = -1;
		private int navigationBarId = -1;
		private int searchType = -1;
		private int forumId = -1;
		private String time;
		private boolean isHistory = false;
		//标明具体帖子
		private int threadId = -1;
		private boolean isViewOwner = false;
		private boolean isDesc = false;
		private int reviewsId = -1;
		private int targetMemberId = -1;
		private int reviewId = -1;	
		
		private String content;
		private String pics = null;
		
		private int viewerId = -1;
		private int subreviewId = -1;
		
		private int toMemberId  = -1;
		
		private String manage = null;
		
		
		public void setThreadReview(int threadId, int reviewId,String manage){
			this.threadId = threadId;
			this.reviewId = reviewId;
			this.manage = manage;
		}
		 
		public void setThreadReviews(int threadId, int reviewsId){
			this.threadId = threadId;
			this.reviewsId = reviewsId;
		}
		
		public void setPageTarget(int pageIndex, int targetMemberId){
			this.pageIndex = pageIndex;
			this.targetMemberId = targetMemberId;
		}
		
		public void setThreadAndReview(int threadId, int reviewId){
			this.threadId = threadId;
			this.reviewId = reviewId;
		}
		
		public void setTargetMember(int targetMemberId){
			this.targetMemberId = targetMemberId;
		}

		public void setThreadId(int threadId){
			this.threadId = threadId;
		}
		
		public void setViewerId(int viewerId){
			this.viewerId = viewerId;
		}
		
		public void setType(int type){
			this.type = type;
		}
		
		public void setTargetTime(int targetMemberId,String time,
				boolean isHistory){
			this.targetMemberId = targetMemberId;
			this.time = time;
			this.isHistory = isHistory;
		}
		
		public void setReviewParams(int threadId,int reviewId,int subreviewId,
				int searchType, int pageIndex){
			this.threadId = threadId;
			this.reviewId = reviewId;
			this.subreviewId = subreviewId;
			this.searchType = searchType;
			this.pageIndex = pageIndex;
		}
		
		public void setContentTarget(String content,int targetMemberId){
			this.content = content;
			this.targetMemberId = targetMemberId;
		}
		/**
		 * The reviewsId argument is stored in reviewId, so it goes out as review_id, and only when
		 * it is above 0.
		 */
		public void setReviewContent(int threadId,int reviewsId,int targetMemberId,
				String content){
			this.threadId = threadId;
			this.reviewId = reviewsId;
			this.targetMemberId = targetMemberId;
			this.content = content;
		}
		
		public void setForumTo(int forumId,int toMemberId){
			this.forumId = forumId;
			this.toMemberId = toMemberId;
		}
		
		public void setForumId(int forumId){
			this.forumId = forumId;
		}
		public void setThreadContent(int threadId, String content,String pics ){
			this.threadId = threadId;
			this.pics = pics;
			this.content = content;
		}
		
		/**
		 * Constructor for a thread-detail request: thread, page, sort order, reviews id, search
		 * type and the only-show-owner flag.
		 */
		public DataJson(Context context,int threadId,int pageIndex,
				boolean isDesc,int reviewsId,int searchType,boolean isViewOwner){
			super();
			this.loadConfig(context);
			this.threadId = threadId;
			this.pageIndex = pageIndex;
			this.isDesc = isDesc;
			this.reviewsId = reviewsId;
			this.searchType = searchType;
			this.isViewOwner = isViewOwner;
		}
		
		/**
		 * Requires the application object to be a Config; any other Application class makes the
		 * cast throw ClassCastException. Every constructor calls this before it sets its own
		 * fields.
		 */
		private void loadConfig(Context context){
			Config config = (Config) context.getApplicationContext();
			this.memberId = config.getMemberId();
			this.clientKey = config.getClientKey();
		}
		
		public DataJson(Context context){
			super();
			this.loadConfig(context);
		}
		
		/**
		 * navigationBarId is sent only when it is above 0, so passing 0 or -1 leaves
		 * navigation_bar_id out.
		 */
		public DataJson(Context context, int pageIndex,int navigatinBarId, String pics){
			super();
			this.loadConfig(context);
			this.pageIndex = pageIndex;
			this.navigationBarId = navigatinBarId;
		}
		
		public DataJson(Context context, int pageIndex,int type){
			super();
			this.loadConfig(context);
			this.pageIndex = pageIndex;
			this.type = type;
		}
		
		public DataJson(Context context, int pageIndex, int searchType, int forumId){
			super();
			this.loadConfig(context);
			this.pageIndex = pageIndex;
			this.searchType = searchType;
			this.forumId = forumId;
		}
		
		
		public DataJson(Context context, int threadId){
			super();
			this.loadConfig(context);
			this.threadId = threadId;
		} 
		
		public DataJson(Context context, String time){
			super();
			this.loadConfig(context);
			this.time = time;
		}
		
		public DataJson(Context context, String time, boolean isHistory){
			super();
			this.loadConfig(context);
			this.time = time;
			this.isHistory = isHistory;
		}
	
		/**
		 * The cut-off for each field decides whether 0 counts as set. type, search_type,
		 * thread_id, reviews_id, subreview_id and to_member_id are sent for 0 and up. page_size,
		 * page_index, navigation_bar_id, forum_id, review_id, target_member_id and memberId are
		 * sent only above 0. time, content, pics and manage are sent when non-null. For example,
		 * new DataJson(ctx, 2, 0) sends page_index 2 and type 0, while new DataJson(ctx, 0, 3)
		 * omits page_index.
		 */
		public HashMap<String, Object> toMap(){
			HashMap<String, Object> dataMap = new HashMap<String, Object>();
			dataMap.put("app_id", this.appId);					//固定值
			dataMap.put("member_id", this.memberId);
			dataMap.put("client_key", this.clientKey);			
			if(this.pageSize > 0){
				dataMap.put("page_size", this.pageSize);
			}
			if(this.pageIndex > 0){
				dataMap.put("page_index", this.pageIndex);
			}
			if(this.type > -1){
				dataMap.put("type", this.type);
			}
			if(this.navigationBarId > 0){
				dataMap.put("navigation_bar_id", this.navigationBarId);
			}
			if(this.searchType > -1){
				dataMap.put("search_type", this.searchType);
			}
			if(this.forumId > 0){
				dataMap.put("forum_id", this.forumId);
			}
			if(this.time != null){
				dataMap.put("time", this.time);
			}
			// is_history, is_view_owner and is_desc are sent on every request, false when never
			// set.
			dataMap.put("is_history", this.isHistory);
			if(this.threadId > -1){
				dataMap.put("thread_id", this.threadId);		//具体帖子Id
			}
			dataMap.put("is_view_owner", this.isViewOwner);		//是否只显示楼主
			dataMap.put("is_desc", this.isDesc);				//是否倒序
			if(this.reviewsId > -1){
				dataMap.put("reviews_id", this.reviewsId);		//评论Id
			}
			if(this.reviewId > 0){
				dataMap.put("review_id", this.reviewId);		//评论Id
			}
			if(this.targetMemberId > 0){
				dataMap.put("target_member_id", this.targetMemberId);
			}
			if(this.content != null){
				dataMap.put("content", this.content);		
			}
			if(this.pics != null){
				dataMap.put("pics", this.pics);				
			}
			// The viewer id goes out under the key memberId, separate from member_id above.
			if(this.viewerId > 0){
				dataMap.put("memberId", this.viewerId);
			}
			if(this.subreviewId >= 0){
				dataMap.put("subreview_id", this.subreviewId);
			}
			if(this.toMemberId >= 0){
				dataMap.put("to_member_id", this.toMemberId);
			}
			if(this.manage != null){
				dataMap.put("manage", this.manage);
			}
			
			return dataMap;
			
		}
}
