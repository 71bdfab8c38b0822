/*
 * Plain result holder for a code, a count and a message, with no logic. The meaning of each code
 * is up to whoever reads it.
 */
package cn.com.beltaren.guolongsleep.vip.mall.model;

public class ResultInfo {
	
	private int code;
	private int count;
	private String message;
	public int getCode() {
		return code;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public int getCount() {
		return count;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
}
