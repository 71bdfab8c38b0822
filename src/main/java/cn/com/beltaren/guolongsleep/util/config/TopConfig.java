/*
 * Base Application class that holds paging values and the last parsed server reply for subclasses.
 * The defaults are page 1, 10 rows per page and current page 0. The setters store values as given,
 * with no range checks.
 */
package cn.com.beltaren.guolongsleep.util.config;

import android.app.Application;

import org.json.JSONObject;

public class TopConfig extends Application{
	 //分页时页面基本值
		protected int pageIndex = 1;    //页码值
		protected int pageSize = 10;    //每页显示条数
		protected int currentPage;      //当前页码值
	    /**
	     * Subclasses overwrite this on each request, and set it to null after a failure.
	     */
	    private JSONObject responseJson;
	    
	    public TopConfig(){
	    	super();
	    }




		public void setResponseJson(JSONObject json){
		        this.responseJson=json;
		    }
			public int getPageSize() {
				return pageSize;
			}
			public JSONObject getResponseJson(){
			        return this.responseJson;
			    }

		
			public int getCurrentPage() {
				return currentPage;
			}

			public int getPageIndex() {
				return pageIndex;
			}

			public void setPageSize(int pageSize) {
				this.pageSize = pageSize;
			}

			public void setCurrentPage(int currentPage) {
				this.currentPage = currentPage;
			}


			public void setPageIndex(int pageIndex) {
				this.pageIndex = pageIndex;
			}

}
