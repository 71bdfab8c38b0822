/*
 * Holds one detail row of a sleep session: its own id and detail id, the owning member and sleep
 * ids, a float quality value, sample, activity and turn counts, three date strings and a deletion
 * marker. Values are stored and returned exactly as given through plain getters and setters, with
 * no validation or conversion.
 */
package cn.com.beltaren.guolongsleep.util.model;

public class SleepDetail {
	private String id;
	private int memberId;
	private String sleepId;
	private String sleepDetailId;
	private float sleepQuality;
	private int sampleCount;
	private int actCount;
	private int turnCount;
	/**
	 * Created, updated and record dates stay as strings, so ordering or comparing them depends on
	 * whatever format the caller provided.
	 */
	private String createdDate;
	private String updatedDate;
	private String recordDate;
	/**
	 * Deletion is an int rather than a boolean, so any number can be stored; this class attaches
	 * no meaning to particular values.
	 */
	private int isDeleted;

	public float getSleepQuality() {
		return sleepQuality;
	}

	public String getId() {
		return id;
	}

	public String getSleepDetailId() {
		return sleepDetailId;
	}

	public int getMemberId() {
		return memberId;
	}

	public String getRecordDate() {
		return recordDate;
	}

	public int getSampleCount() {
		return sampleCount;
	}

	public String getSleepId() {
		return sleepId;
	}

	public int getTurnCount() {
		return turnCount;
	}

	public String getUpdatedDate() {
		return updatedDate;
	}

	@Override
	public String toString() {
		// Prints each field under a capitalized label such as MemberID or SleepQuality, behind a
		// fixed prefix.
		return "Medix_Pub_Sync_SleepDetail [ID=" + id + ", MemberID=" + memberId + ", SleepID=" + sleepId
				+ ", SleepDetailID=" + sleepDetailId + ", SleepQuality=" + sleepQuality + ", SampleCount="
				+ sampleCount + ", ActCount=" + actCount + ", TurnCount=" + turnCount + ", CreatedDate=" + createdDate
				+ ", UpdatedDate=" + updatedDate + ", RecordDate=" + recordDate + ", IsDeleted=" + isDeleted + "]";
	}

	public int getActCount() {
		return actCount;
	}

	public String getCreatedDate() {
		return createdDate;
	}

	public void setMemberId(int memberId) {
		this.memberId = memberId;
	}

	public void setSampleCount(int sampleCount) {
		this.sampleCount = sampleCount;
	}

	public void setSleepId(String sleepId) {
		this.sleepId = sleepId;
	}

	public void setUpdatedDate(String updatedDate) {
		this.updatedDate = updatedDate;
	}

	public void setActCount(int actCount) {
		this.actCount = actCount;
	}

	public void setIsDeleted(int isDeleted) {
		this.isDeleted = isDeleted;
	}

	public void setSleepQuality(float sleepQuality) {
		this.sleepQuality = sleepQuality;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setRecordDate(String recordDate) {
		this.recordDate = recordDate;
	}

	public int getIsDeleted() {
		return isDeleted;
	}

	public void setTurnCount(int turnCount) {
		this.turnCount = turnCount;
	}

	public void setCreatedDate(String createdDate) {
		this.createdDate = createdDate;
	}

	public void setSleepDetailId(String sleepDetailId) {
		this.sleepDetailId = sleepDetailId;
	}

}
