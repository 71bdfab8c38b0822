/*
 * Describes one tip attached to a sleep record: a label, an icon, an image, text content and two
 * integers, order and position, that default to 0. SleepRecord2 holds these in a list, and with no
 * toString override an instance prints as its class name and hash.
 */
package cn.com.beltaren.guolongsleep.util.model;

public class SleepTip {
	private String label;
	private String icon;
	private int order;
	private String image;
	private int position;
	private String content;

	public String getIcon() {
		return icon;
	}

	public String getLabel() {
		return label;
	}

	public String getImage() {
		return image;
	}

	public int getPosition() {
		return position;
	}

	public String getContent() {
		return content;
	}

	public int getOrder() {
		return order;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
