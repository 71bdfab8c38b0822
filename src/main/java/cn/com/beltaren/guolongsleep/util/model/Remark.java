/*
 * Plain bean for a remark's integer id and name; toString labels them as a RemarkDTO with id and
 * Name.
 */
package cn.com.beltaren.guolongsleep.util.model;

public class Remark {

	@Override
	public String toString() {
		return "RemarkDTO [id=" + remarkId + ", Name=" + remarkName + "]";
	}

	private int remarkId;
	private String remarkName;
	
	public int getRemarkId() {
		return remarkId;
	}
	public String getRemarkName() {
		return remarkName;
	}
	public void setRemarkId(int remarkId) {
		this.remarkId = remarkId;
	}
	public void setRemarkName(String remarkName) {
		this.remarkName = remarkName;
	}
	
}
