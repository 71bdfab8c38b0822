/*
 * Serializable holder for one mission's index, label, total, count and gold and experience
 * amounts.
 */
package cn.com.beltaren.guolongsleep.vip.adapter;

import java.io.Serializable;

public class MissionRecord implements Serializable{
	private int index;
	private String label;
	private int total;
	private int count;
	private int goldAmount;
	private int exAmount;
}
