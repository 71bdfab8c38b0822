package cn.com.beltaren.guolongsleep.util.model;

import java.io.Serializable;

/**
 * 纯文本实体类
 * 
 * 
 */
public class TextInfo implements Serializable {
	
	/**
	 * Plain text holder; every field stays null until set.
	 */
	private String code,summary,title;

	/**
	 * 获取code
	 * @return
	 */
	public String getCode() {
		return code;
	}

	/**
	 * 设置题目
	 * @param title
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * 获取题目
	 * @return
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * 获取摘要
	 * @return
	 */
	public String getSummary() {
		return summary;
	}

	/**
	 * 设置code
	 * @param code
	 */
	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * 设置摘要
	 * @param sm
	 */
	public void setSummary(String sm) {
		this.summary =sm;
	}

}
