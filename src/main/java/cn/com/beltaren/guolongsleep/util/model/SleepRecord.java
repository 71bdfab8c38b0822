/*
 * Carries one sleep session's figures, dates, device details and sync fields as a plain
 * Serializable value. Each setter stores what it is given with no check, so ranges such as
 * sourceType 1 to 5 and the date text form hold only as far as callers keep them. Several fields,
 * status through deviceId and updatedDate, have setters but no getters; Java serialization still
 * writes them, since it reads the fields directly.
 */
package cn.com.beltaren.guolongsleep.util.model;

import java.io.Serializable;

/**
 * 一次睡眠监测记录: one row of Medix_Pub_Sync_Sleep (MendaleSleep.db) and one entry of the Sync
 * reply's sleep list. Dates are "yyyy-MM-dd HH:mm:ss" text; SourceType is the monitor (1 phone,
 * 2 headpad, 3 pillow, 4 mattress, 5 headband); WakeupState is the wake-up mood level (0 best).
 */
public class SleepRecord implements Serializable {

	/**
	 * Fixed so serialized records stay readable while the field set stays compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * id and sleepId are text while memberId is a number; nothing in the class ties id to sleepId.
	 */
	private String id;
	private String sleepId;
	private int memberId;
	/**
	 * All time and count fields are ints, so a caller's long or fractional values are converted
	 * before they are stored.
	 */
	private int inBedTime;
	private int sleepTime;
	private int deepSleepTime;
	private int actCount;
	private int turnCount;
	private int sleepScore;
	private String remark;
	private int wakeupState;
	/**
	 * Dates are kept as the text given; nothing here parses or compares them, so startDate may
	 * hold any string.
	 */
	private String startDate;
	private String endDate;
	private String createdDate;
	private String updatedDate;
	private int isDeleted;
	private int qqHealth;
	private String deviceName;
	private int sourceType;
	/**
	 * snoreDuration, snoreTime and snoreCount are separate values; the class computes none of them
	 * from another.
	 */
	private int snoreDuration;
	private int snoreTime;
	private int snoreCount;
	private int breathRate;
	// Set by the monitors when a record starts; kept with the record, not in the table.
	private int status;
	/**
	 * syncState through deviceId are set-only: no getter returns them, so only serialization
	 * carries them out of the object.
	 */
	private int syncState;
	private int noiseLevel;
	private int duration;
	private String sessionId;
	private String deviceId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSleepId() {
		return sleepId;
	}

	public void setSleepId(String sleepId) {
		this.sleepId = sleepId;
	}

	public int getMemberId() {
		return memberId;
	}

	public void setMemberId(int memberId) {
		this.memberId = memberId;
	}

	public int getInBedTime() {
		return inBedTime;
	}

	public void setInBedTime(int inBedTime) {
		this.inBedTime = inBedTime;
	}

	public int getSleepTime() {
		return sleepTime;
	}

	public void setSleepTime(int sleepTime) {
		this.sleepTime = sleepTime;
	}

	public int getDeepSleepTime() {
		return deepSleepTime;
	}

	public void setDeepSleepTime(int deepSleepTime) {
		this.deepSleepTime = deepSleepTime;
	}

	public int getActCount() {
		return actCount;
	}

	public void setActCount(int actCount) {
		this.actCount = actCount;
	}

	public int getTurnCount() {
		return turnCount;
	}

	public void setTurnCount(int turnCount) {
		this.turnCount = turnCount;
	}

	public int getSleepScore() {
		return sleepScore;
	}

	public void setSleepScore(int sleepScore) {
		this.sleepScore = sleepScore;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public int getWakeupState() {
		return wakeupState;
	}

	public void setWakeupState(int wakeupState) {
		this.wakeupState = wakeupState;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(String createdDate) {
		this.createdDate = createdDate;
	}

	/**
	 * updatedDate is set-only, unlike createdDate, which has a getter.
	 */
	public void setUpdatedDate(String updatedDate) {
		this.updatedDate = updatedDate;
	}

	public int getIsDeleted() {
		return isDeleted;
	}

	public void setIsDeleted(int isDeleted) {
		this.isDeleted = isDeleted;
	}

	public int getQqHealth() {
		return qqHealth;
	}

	public void setQqHealth(int qqHealth) {
		this.qqHealth = qqHealth;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public int getSourceType() {
		return sourceType;
	}

	public void setSourceType(int sourceType) {
		this.sourceType = sourceType;
	}

	public int getSnoreDuration() {
		return snoreDuration;
	}

	public void setSnoreDuration(int snoreDuration) {
		this.snoreDuration = snoreDuration;
	}

	public int getSnoreTime() {
		return snoreTime;
	}

	public void setSnoreTime(int snoreTime) {
		this.snoreTime = snoreTime;
	}

	public int getSnoreCount() {
		return snoreCount;
	}

	public void setSnoreCount(int snoreCount) {
		this.snoreCount = snoreCount;
	}

	public int getBreathRate() {
		return breathRate;
	}

	public void setBreathRate(int breathRate) {
		this.breathRate = breathRate;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setSyncState(int syncState) {
		this.syncState = syncState;
	}

	public void setNoiseLevel(int noiseLevel) {
		this.noiseLevel = noiseLevel;
	}

	/**
	 * duration is stored apart from inBedTime and sleepTime; setting one does not change the
	 * others.
	 */
	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	/**
	 * deviceId is separate from deviceName; each is set on its own.
	 */
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
}
