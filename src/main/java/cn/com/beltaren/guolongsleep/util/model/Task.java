/*
 * Holds a task's id, name, exp and gold amounts, their times counts and an overall count. Each has
 * plain accessors and no checks.
 */
package cn.com.beltaren.guolongsleep.util.model;

/**
 * 任务实体类
 * 
 * 
 */
public class Task {
	private int id;
	private int exp;
	private int gold;
	private int expTimes;
	private int goldTimes;
	private int count;
	private String name;

	public void setName(String value) {
		name = value;
	}

	public int getExp() {
		return exp;
	}

	public int getExpTimes() {
		return expTimes;
	}

	public int getGold() {
		return gold;
	}

	public int getGoldTimes() {
		return goldTimes;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		// All seven fields appear, so unset ints show as 0 and an unset name shows as null.
		return "Task [id=" + id + ", name=" + name + ", exp=" + exp
				+ ", exp_times=" + expTimes + ", gold=" + gold
				+ ", gold_times=" + goldTimes + ", count=" + count + "]";
	}

	public int getCount() {
		return count;
	}

	public void setExp(int value) {
		exp = value;
	}

	public void setExpTimes(int value) {
		expTimes = value;
	}

	public void setGold(int value) {
		gold = value;
	}

	public void setGoldTimes(int value) {
		goldTimes = value;
	}

	public void setId(int value) {
		id = value;
	}

	public void setCount(int value) {
		count = value;
	}
}
