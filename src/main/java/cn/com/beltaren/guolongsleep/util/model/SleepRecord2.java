/*
 * Collects one sleep record: user name, avatar and level, timing and score numbers, snore and
 * breath figures, start and end strings, a date and weekday, text remarks, and three nested lists
 * of SleepType, SleepTip and SleepLink entries. Like the other model classes it is a plain mutable
 * bean, so each value, lists included, is only what the last setter call put there. Numbers
 * default to 0 and objects to null until set.
 */
package cn.com.beltaren.guolongsleep.util.model;

import java.util.List;

public class SleepRecord2 {
    private String sleepId;
    private String userName;
    private String userAvatar;
    private int userLevel;
    /**
     * Read through both getOfficialFlag and getIsOfficial, which return this same field, so either
     * may be called.
     */
    private int isOfficial;
    /**
     * Durations and counts are plain ints; this class applies no unit or range, so zero or
     * negative values pass through unchanged.
     */
    private int inbedTime;
    private int sleepTime;
    private int deepSleepTime;
    private int sleepScore;
    private String remark;
    private int wakeupState;
    /**
     * stime and etime are stored as strings with no parsing, and nothing here keeps them
     * consistent with date or dayOfWeek.
     */
    private String stime;
    private String etime;
    private String date;
    private String dayOfWeek;
    private int sourceType;
    private int turnCount;
    private int snoreDuration;
    private int snoreCount;
    private int breathRate;
    /**
     * The three lists are held by reference: setters keep the caller's list and getters hand back
     * that same object, so changes made on either side show up in the record.
     */
    private List<SleepType> sleepTypes;
    private List<SleepTip> sleepTips;

    private List<SleepLink> links;
    /**
     * A numeric code carried with the report data; this class gives no meaning to its values.
     */
    private int code;

    private String scoreEvaluate;
    private int ranking;
	/**
	 * tips holds a single string, separate from the sleepTips list, and the two are set
	 * independently.
	 */
	private String tips;
    private String sleepDescription;

    public String getUserName() {
        return userName;
    }

    public int getWakeupState() {
        return wakeupState;
    }

    /**
     * Returns the same value as getIsOfficial.
     */
    public int getOfficialFlag() {
        return isOfficial;
    }

    public List<SleepTip> getSleepTips() {
        return sleepTips;
    }

    /**
     * Passing null clears the tips, and later getSleepTips calls then return null rather than an
     * empty list.
     */
    public void setSleepTips(List<SleepTip> list) {
        this.sleepTips = list;
    }

    public int getBreathRate() {
        return breathRate;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setBreathRate(int breathRate) {
        this.breathRate = breathRate;
    }



    public int getCode() {
        return code;
    }

    public void setSleepTypes(List<SleepType> sleepTypes) {
        this.sleepTypes = sleepTypes;
    }


    public void setDayOfWeek(String dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getDate() {
        return date;
    }

    public void setLinks(List<SleepLink> links) {
        this.links = links;
    }

    public void setEtime(String etime) {
        this.etime = etime;
    }

    public void setDeepSleepTime(int deepSleepTime) {
        this.deepSleepTime = deepSleepTime;
    }

    public String getDayOfWeek() {
        return dayOfWeek;
    }

    public void setSleepDescription(String sleepDescription) {
        this.sleepDescription = sleepDescription;
    }

    public void setInbedTime(int inbedTime) {
        this.inbedTime = inbedTime;
    }

    public int getDeepSleepTime() {
        return deepSleepTime;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setIsOfficial(int isOfficial) {
        this.isOfficial = isOfficial;
    }

    public String getEtime() {
        return etime;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public int getInbedTime() {
        return inbedTime;
    }

    public void setScoreEvaluate(String scoreEvaluate) {
        this.scoreEvaluate = scoreEvaluate;
    }

    public void setSleepScore(int sleepScore) {
        this.sleepScore = sleepScore;
    }

    public int getIsOfficial() {
        return isOfficial;
    }

    public void setSleepId(String sleepId) {
        this.sleepId = sleepId;
    }

    public void setSleepTime(int sleepTime) {
        this.sleepTime = sleepTime;
    }

    public String getSleepDescription() {
        return sleepDescription;
    }

    public void setStime(String stime) {
        this.stime = stime;
    }

    public void setSnoreCount(int snoreCount) {
        this.snoreCount = snoreCount;
    }

    public int getRanking() {
        return ranking;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public void setSnoreDuration(int snoreDuration) {
        this.snoreDuration = snoreDuration;
    }

    public String getTips() {
        return tips;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public int getSleepScore() {
        return sleepScore;
    }

    public String getRemark() {
        return remark;
    }

    public void setTurnCount(int turnCount) {
        this.turnCount = turnCount;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public String getScoreEvaluate() {
        return scoreEvaluate;
    }

    public void setWakeupState(int wakeupState) {
        this.wakeupState = wakeupState;
    }

    public String getSleepId() {
        return sleepId;
    }

    public int getSleepTime() {
        return sleepTime;
    }

    public int getSnoreCount() {
        return snoreCount;
    }

    public int getSnoreDuration() {
        return snoreDuration;
    }

    public int getSourceType() {
        return sourceType;
    }

    public String getStime() {
        return stime;
    }

    public int getTurnCount() {
        return turnCount;
    }

    public List<SleepType> getSleepTypes() {
        return sleepTypes;
    }

    public List<SleepLink> getLinks() {
        return links;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public int getUserLevel() {
        return userLevel;
    }

    @Override
    public String toString() {
        // Prints the scalar fields under snake_case labels but leaves out the three lists, tips
        // and sleepDescription, so those must be inspected separately; the snore duration appears
        // under the label snroe_duration.
        return "[sleepId:" + sleepId + ",user_name:" + userName
                + ",user_avatar:" + userAvatar + " ,user_level:" + userLevel
                + ",is_official:" + isOfficial + ",inbed_time:" + inbedTime
                + ",sleep_time:" + sleepTime + ",deep_sleeptime:"
                + deepSleepTime + ",sleep_score:" + sleepScore + ",remark:"
                + remark + ",wakeup_state:" + wakeupState + ",stime:" + stime
                + ",etime:" + etime + ",date:" + date + ",day_of_week:"
                + dayOfWeek + ",source_type:" + sourceType + ",turn_count:"
                + turnCount + ",snroe_duration:" + snoreDuration
                + ",snore_count:" + snoreCount + ",breath_rate:" + breathRate
                + ",code:" + code + ",score_evaluate:" + scoreEvaluate
                + ",ranking:" + ranking + "]";
    }
}
