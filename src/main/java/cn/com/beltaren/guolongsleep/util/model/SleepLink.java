/*
 * Pairs a title and URL with the id of the sleep record it belongs to; SleepRecord2 keeps a list
 * of these, and toString prints all three fields.
 */
package cn.com.beltaren.guolongsleep.util.model;

public class SleepLink {
	private String title;
	private String url;
	private String sleepId;

	public String getSleepId() {
		return sleepId;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	@Override
	public String toString() {
		return "[title:" + title + ",url:" + url + ",sleepId:" + sleepId + "]";
	}

	public void setSleepId(String sleepId) {
		this.sleepId = sleepId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
