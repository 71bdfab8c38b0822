/*
 * Holds one snoring record: ids that tie it to a sleep record and a member, sample and snore
 * counts, a decibel text, three date strings and a deletion flag stored as an int. Values go in
 * and out through plain accessors with no parsing or checks, so dates and decibels stay exactly as
 * the strings given. toString builds a single line from the record's fields for logging.
 */
package cn.com.beltaren.guolongsleep.util.model;

/**
 * 打呼噜实体类
 * 
 * 
 */
public class SnoreRecord {
	private String sleepId, snoreId;
	/**
	 * The ints default to 0 when unset, and deleted is stored as given, with no limit to 0 or 1.
	 */
	private int memberId, sampleCount, snoreCount, deleted;
	/**
	 * Stored as strings, so any date format or decibel encoding passes through unchecked.
	 */
	private String decibels, recordDate, createdDate, updateDate;

	/**
	 * 获取创建时间
	 * 
	 * @return
	 */
	public String getCreatedDate() {
		return createdDate;
	}

	/**
	 * 设置用户id
	 * @param memberId
	 */
	public void setMemberId(int memberId) {
		this.memberId = memberId;
	}

	/**
	 * 设置时长
	 * @param sampleCount
	 */
	public void setSampleCount(int sampleCount) {
		this.sampleCount = sampleCount;
	}

	/**
	 * 设置对应的睡眠记录id
	 * @param sleepId
	 */
	public void setSleepId(String sleepId) {
		this.sleepId = sleepId;
	}

	/**
	 * 设置打呼噜id
	 * @param snoreId
	 */
	public void setSnoreId(String snoreId) {
		this.snoreId = snoreId;
	}

	/**
	 * 获取录音时长
	 * @return
	 */
	public int getSampleCount() {
		return sampleCount;
	}

	/**
	 * 获取对应的睡眠记录id
	 * @return
	 */
	public String getSleepId() {
		return sleepId;
	}

	/**
	 * 获取打呼噜次数
	 * @return
	 */
	public int getSnoreCount() {
		return snoreCount;
	}

	/**
	 * 获取打呼噜记录id
	 * @return
	 */
	public String getSnoreId() {
		return snoreId;
	}

	/**
	 * 获取更新日期
	 * @return
	 */
	public String getUpdateDate() {
		return updateDate;
	}

	@Override
	public String toString() {
		// Labels keep the SnoreEntity name and its capitalised field names.
		return "SnoreEntity [SleepID=" + sleepId + ", SnoreID=" + snoreId
				+ ", MemberID=" + memberId + ", Decibels=" + decibels
				+ ", SampleCount=" + sampleCount + ", SnoreCount=" + snoreCount
				+ ", RecordDate=" + recordDate + ", CreatedDate=" + createdDate
				+ ", UpdateDate=" + updateDate + ", isDeleted=" + deleted + "]";
	}

	/**
	 * 设置创建日期
	 * @param createDate
	 */
	public void setCreatedDate(String createDate) {
		this.createdDate = createDate;
	}

	/**
	 * 获取分贝值
	 * @return
	 */
	public String getDecibels() {
		return decibels;
	}

	/**
	 * 设置记录日期
	 * @param recordDate
	 */
	public void setRecordDate(String recordDate) {
		this.recordDate = recordDate;
	}

	/**
	 * 获取记录对应的用户id
	 * @return
	 */
	public int getMemberId() {
		return memberId;
	}

	/**
	 * 获取记录日期
	 * @return
	 */
	public String getRecordDate() {
		return recordDate;
	}

	/**
	 * 设置更新日期
	 * @param updateDate
	 */
	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}

	/**
	 * 设置是否被删除
	 * @param isDeleted
	 */
	public void setDeleted(int isDeleted) {
		this.deleted = isDeleted;
	}

	/**
	 * 设置分贝值
	 * @param decibels
	 */
	public void setDecibels(String decibels) {
		this.decibels = decibels;
	}

	/**
	 * 获取是否被删除
	 * @return
	 */
	public int getDeleted() {
		return deleted;
	}

	/**
	 * 设置打呼噜次数
	 * @param snoreCount
	 */
	public void setSnoreCount(int snoreCount) {
		this.snoreCount = snoreCount;
	}

	private String filePath;
	private String fileUrl;

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}
}
