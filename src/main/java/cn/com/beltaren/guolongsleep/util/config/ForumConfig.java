/*
 * Builds query URLs for forum list endpoints, sends them with IpAddressUtil.postRequest and parses
 * the reply. Results are not returned: each call stores the parsed JSONObject in the inherited
 * responseJson, and callers read it back with getResponseJson. A null reply shows the network
 * error dialog, and any exception clears responseJson.
 */
package cn.com.beltaren.guolongsleep.util.config;

import android.app.Activity;
import android.util.Log;

import cn.com.beltaren.guolongsleep.util.model.SearchCondition;
import cn.com.beltaren.guolongsleep.util.net.IpAddressUtil;
import cn.com.beltaren.guolongsleep.util.net.NetworkUtil;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 论坛信息的属性变量
 */
public class ForumConfig extends TopConfig{

	/**
	 * Set this before calling the search methods or loadRecommendedForums, because they
	 * dereference it.
	 */
	private SearchCondition searchCondition;
	
	
	public void setSearchCondition(SearchCondition condition) {
		this.searchCondition = condition;
	}

	public SearchCondition getSearchCondition() {
		return this.searchCondition;
	}

	/**
	 * A null value becomes an empty string, and anything else is UTF-8 URL encoded. For example,
	 * "a b" becomes "a+b".
	 */
	private static String encodeParam(String value) throws UnsupportedEncodingException {
		return value == null ? "" : URLEncoder.encode(value, "UTF-8");
	}

	/**
	 * The pageIndex and pageSize parameters shadow the inherited paging fields, so the fields
	 * themselves are not read here.
	 */
	public void searchForums(Activity act,int pageIndex, int pageSize, String url) {
		SearchCondition condition = this.searchCondition;
		try {
			StringBuffer strbu = new StringBuffer();
			strbu.append(url + "forum/searchByConditionOnPhoneOnHypnotistNew");
			// The title is URL encoded, and a null title is sent as empty. A null searchCondition
			// throws here; the catch prints it and clears responseJson.
			strbu.append("?condition.forumTitle="
					+ encodeParam(condition.getForumTitle())); 
			// The fixed category value is appended as is, without going through encodeParam.
			// searchMusicShareForums differs from this method only in this value.
			strbu.append("&condition.mainDiseases=催眠");
			strbu.append("&page=" + pageIndex);
			strbu.append("&rows=" + pageSize);
			// Logs the raw title. A null title prints as "null", even though the URL sends it
			// empty.
			System.out.println("condition.getForumTitle()..." + condition.getForumTitle());

			Log.v("searchForumFromServer", "url::" + strbu);
			String jsonInfo = IpAddressUtil.postRequest(strbu
					.toString());
			// A null body counts as a request failure. A body that is not JSON throws inside the
			// try block instead, and the catch clears responseJson.
			if( jsonInfo != null){
				setResponseJson(new JSONObject(jsonInfo));
			} else {
				setResponseJson((JSONObject)null);
				NetworkUtil.showNetworkErrorDialog(act);
			}
		} catch (Exception e) {
			setResponseJson((JSONObject)null);
			e.printStackTrace();
		}
	}

	public void loadRecommendedForums(Activity act,int pageIndex, int pageSize, String url) {
		SearchCondition condition = this.searchCondition;
		try {
			StringBuffer strbu = new StringBuffer();
			strbu.append(url + "forum/getForumsByRecommendation");
			// The recommendation value is joined to the URL as is, without encoding. A null
			// searchCondition throws here and ends in the catch.
			strbu.append("?condition.recommendation=" + condition.getRecomandation());  
			strbu.append("&page=" + pageIndex);
			strbu.append("&rows=" + pageSize);


			String jsonInfo = IpAddressUtil.postRequest(strbu
					.toString());
			if( jsonInfo != null){
				setResponseJson(new JSONObject(jsonInfo));
			} else {
				setResponseJson((JSONObject)null);
				NetworkUtil.showNetworkErrorDialog(act);
			}
		} catch (Exception e) {
			setResponseJson((JSONObject)null);
			e.printStackTrace();
		}
	}

	/**
	 * The URL depends only on the fixed category, statistical=1 and paging. Because of that, this
	 * method works even when no searchCondition has been set.
	 */
	public void loadHypnosisStatisticalForums(Activity act,int pageIndex, int pageSize, String url) {
		SearchCondition condition = this.searchCondition;
		try {
			StringBuffer strbu = new StringBuffer();
			strbu.append(url + "forum/findForumsByStatisticalOnHypnotistNew");
		
			strbu.append("?condition.mainDiseases=催眠");			
			strbu.append("&condition.statistical=1");  
			strbu.append("&page=" + pageIndex);
			strbu.append("&rows=" + pageSize);


			String jsonInfo = IpAddressUtil.postRequest(strbu
					.toString());
			if( jsonInfo != null){
				setResponseJson(new JSONObject(jsonInfo));
			} else {
				setResponseJson((JSONObject)null);
				NetworkUtil.showNetworkErrorDialog(act);
			}
		} catch (Exception e) {
			setResponseJson((JSONObject)null);
			e.printStackTrace();
		}
	}
	/**
	 * Same request as searchForums, except for the category value.
	 */
	public void searchMusicShareForums(Activity act,int pageIndex, int pageSize, String url) {
		SearchCondition condition = this.searchCondition;
		try {
			StringBuffer strbu = new StringBuffer();
			strbu.append(url + "forum/searchByConditionOnPhoneOnHypnotistNew");
			strbu.append("?condition.forumTitle="
					+ encodeParam(condition.getForumTitle())); 
			strbu.append("&condition.mainDiseases=音乐分享");
			strbu.append("&page=" + pageIndex);
			strbu.append("&rows=" + pageSize);

			String jsonInfo = IpAddressUtil.postRequest(strbu
					.toString());
			if( jsonInfo != null){
				setResponseJson(new JSONObject(jsonInfo));
			} else {
				setResponseJson((JSONObject)null);
				NetworkUtil.showNetworkErrorDialog(act);
			}
		} catch (Exception e) {
			setResponseJson((JSONObject)null);
			e.printStackTrace();
		}
	}

	/**
	 * Same request as loadHypnosisStatisticalForums, except for the category value.
	 */
	public void loadMusicShareStatisticalForums(Activity act,int pageIndex, int pageSize, String url) {
		SearchCondition condition = this.searchCondition;
		try {
			StringBuffer strbu = new StringBuffer();
			strbu.append(url + "forum/findForumsByStatisticalOnHypnotistNew");
		
			strbu.append("?condition.mainDiseases=音乐分享");			
			strbu.append("&condition.statistical=1");  
			strbu.append("&page=" + pageIndex);
			strbu.append("&rows=" + pageSize);


			String jsonInfo = IpAddressUtil.postRequest(strbu
					.toString());
			if( jsonInfo != null){
				setResponseJson(new JSONObject(jsonInfo));
			} else {
				setResponseJson((JSONObject)null);
				NetworkUtil.showNetworkErrorDialog(act);
			}
		} catch (Exception e) {
			setResponseJson((JSONObject)null);
			e.printStackTrace();
		}
	}
}
