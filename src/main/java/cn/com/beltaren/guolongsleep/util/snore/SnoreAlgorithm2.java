/*
 * Turns a live stream of decibel readings into snore, activity and wake counts, and turns stored
 * per-interval records into a deep/shallow/awake bar chart. calculateSnore smooths each reading in
 * a five-sample window and keeps an adaptive baseline, then hands every window to processPeak.
 * processPeak finds where the level rises above and falls back below the baseline, and counts
 * snores when such peaks repeat at a steady spacing. saveState and loadState carry the night
 * totals across instances through AppPreferences, and reset clears them. analyzeSnoreRecords or
 * analyzeDecibelRecords must run before the chart getters, which read the arrays and counts those
 * methods fill.
 */
package cn.com.beltaren.guolongsleep.util.snore;

import android.content.Context;

import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.model.SleepDetail;
import cn.com.beltaren.guolongsleep.util.model.SnoreRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import common.util.log.DebugLog;

public class SnoreAlgorithm2 {

	/**
	 * Picked once when the class loads, so every instance starts with the same 14, 15 or 16 until
	 * loadState or processPeak changes breathRate.
	 */
	private static final float[] SNORE_LEVELS = new float[] { 14, 15, 16 };
	public static final float randomBreathRate = SNORE_LEVELS[new Random()
			.nextInt(SNORE_LEVELS.length)];
	private final int LEVEL_ONE = 1;
	private final int LEVEL_TWO = 2;
	private final int LEVEL_THREE = 3;
	private final int LEVEL_FOUR = 4;

	private int sleepLevel;

	private double dbSumFor2min = 0;
	private int snoreCountAtNight = 0;
	private int actCountFor2min = 0;
	private long lastActTime = 0;

	private int loudnessThreshold, turnCountAtNight;
	private final int MIN_PERIOD_MS = 2800;
	private final int MAX_PERIOD_MS = 6000;
	private final int PEAK_GAP_MS = 4 * 1000;
	private float snoreCoefficient;
	private final int SAMPLE_SIZE = 5;
	private float compareAvg;
	private int windowSize;
	private long lastPeakTime = 0, currentPeakTime = 0;
	private int allTurnAroundCount = 0, wakeUpCount = 0;
	/**
	 * trackedMinDb drifts slowly upward in calculateSnore and is blended into baselineDb, so a
	 * rise in room noise lifts the baseline over time.
	 */
	private double trackedBaseline = 40, baselineDb = 40, trackedMinDb = 40.0;
	private double lastCompareDiff = 0;
	private long lastSnoreTime = 0;
	private int consecutiveSnoreCount = 0;
	private long snoreDurationMs = 0;

	/**
	 * peakTimes holds the falling-edge times of the current run of evenly spaced peaks, at most
	 * six; dbHistory and timeHistory are the parallel sliding window of readings.
	 */
	private List<Long> peakTimes = new ArrayList<Long>();
	private List<Double> dbHistory = new ArrayList<Double>();
	private List<Long> timeHistory = new ArrayList<Long>();

	private int snoreActCountAtNight = 0;
	private long lastLongPeakTime = 0;
	private float breathRate;
	private double loudestPeak = 0;
	private long loudestPeakTime = 0, previousLoudestTime = 0;

	private String[] merged_recordDates;
	private int[] snoreCounts, snoreBarChart;
	/**
	 * mergedCount is how many raw records make one bar (1, 3 or 5); mergedSurplus is how many
	 * records fill the last, partial bar.
	 */
	private int mergedCount = 5, mergedSurplus = 0;
	private int deepCount = 0, wakeUpBars = 0, shallowCount = 0;

	public SnoreAlgorithm2() {
		sleepLevel = -1;
		loudnessThreshold = 20;
		snoreCoefficient = 4;
		compareAvg = 18;
		windowSize = SAMPLE_SIZE;
		breathRate = randomBreathRate;

		mergedCount = 5;
		mergedSurplus = 0;
		snoreCounts = null;
	}

	/**
	 * Levels 1 and 2 and any unknown level all use threshold 50; level 2 lowers the coefficient to
	 * 2. processPeak replaces both values on every below-baseline sample, so these hold only until
	 * then.
	 */
	public void setSleepLevel(int level) {
		this.sleepLevel = level;
		switch (sleepLevel) {
		case 1:
			loudnessThreshold = 50;
			snoreCoefficient = 5;
			break;
		case 2:
			loudnessThreshold = 50;
			snoreCoefficient = 2;
			break;
		case 3:
			loudnessThreshold = 45;
			snoreCoefficient = 4;
			break;
		case 4:
			loudnessThreshold = 45;
			snoreCoefficient = 4;
			break;
		default:
			loudnessThreshold = 50;
			snoreCoefficient = 5;
			break;
		}
	}

	public void setLoudnessThreshold(int threshold) {
		this.loudnessThreshold = threshold;
	}

	/**
	 * 处理录音数据
	 * 
	 * @param sleepDetails
	 *            原始数据
	 */
	public void analyzeSnoreRecords(List<SleepDetail> sleepDetails) {
		try {
			// The counts are action counts, and their total is kept as allTurnAroundCount.
			int size = sleepDetails.size();
			String[] tempDetail_recordDate = new String[size];
			int[] tempDetail_snoreCount = new int[size];
			allTurnAroundCount = 0;

			for (int i = 0; i < size; ++i) {
				SleepDetail tempDetail = sleepDetails.get(i);
				tempDetail_recordDate[i] = tempDetail.getRecordDate();
				tempDetail_snoreCount[i] = tempDetail.getActCount();
				allTurnAroundCount += tempDetail.getActCount();

				DebugLog.trace("SnoreAlgorithm", "handleData2::recordDate[" + i
						+ "]::" + tempDetail_recordDate[i]);
				DebugLog.trace("SnoreAlgorithm", "handleData2::snoreCount[" + i
						+ "]::" + tempDetail_snoreCount[i]);
			}
			DebugLog.trace("SnoreAlgorithm", "handleData2::allTurnAroundCount::"
					+ allTurnAroundCount);

			// 合并点
			if (size > 120)
				mergedCount = 5;
			else if (size > 60)
				mergedCount = 3;
			else
				mergedCount = 1;
			// Rounds up. For example 62 records give mergedCount 3, mergedSize 21 and
			// mergedSurplus 2; 130 records give 5, 26 and 0.
			int mergedSize;
			if (size % mergedCount == 0) {
				mergedSize = size / mergedCount;
				mergedSurplus = 0;
			} else {
				mergedSize = size / mergedCount + 1;
				mergedSurplus = size % mergedCount;
			}
			merged_recordDates = new String[mergedSize];
			snoreCounts = new int[mergedSize];

			// 合并统计结果
			for (int i = 0; i < size; i++) {
				// Each bar takes the date of its last raw record.
				snoreCounts[i / mergedCount] += tempDetail_snoreCount[i];
				if (i % mergedCount == mergedCount - 1)
					merged_recordDates[i / mergedCount] = tempDetail_recordDate[i];
			}
			// Scales the partial bar to a full one with integer division done first: a sum of 7
			// over 2 records with mergedCount 3 gives 7/2*3 = 9.
			if (mergedSurplus > 0) {// 剩余点均摊
				merged_recordDates[mergedSize - 1] = tempDetail_recordDate[size - 1];
				snoreCounts[mergedSize - 1] = snoreCounts[mergedSize - 1]
						/ mergedSurplus * mergedCount;
			}

			// 计算打鼾分界线
			double snoreLine = 0, quietLine = 0;
			int average_size_large = 0, average_size_small = 0;
			// Only interior bars set the lines. snoreLine is the mean of the bars above their
			// average and quietLine the mean of the rest, so at least three bars are needed.
			if (mergedSize > 2) {
				double countSum = 0;
				int countSize = 0;
				for (int i = 1; i < mergedSize - 1; i++) {
					if (snoreCounts[i] < 0) {
					} else {
						countSum += snoreCounts[i];
						countSize++;
					}
				}
				double average = countSum / countSize;

				for (int i = 1; i < mergedSize - 1; i++) {
					if (snoreCounts[i] > average) {
						average_size_large++;
						snoreLine += snoreCounts[i];
					} else {
						average_size_small++;
						quietLine += snoreCounts[i];
					}
				}
				if (average_size_large > 0)
					snoreLine = snoreLine / average_size_large;
				else
					snoreLine = 0;// 全是长鼾声，或回醒
				if (average_size_small > 0)
					quietLine = quietLine / average_size_small;
				else
					quietLine = 0;// 没有安静残片
			}

			snoreBarChart = new int[mergedSize];
			deepCount = 0;
			wakeUpBars = 0;
			shallowCount = 0;
			// Both end bars are always awake. Interior bars at or below quietLine are deep (0),
			// those above snoreLine are awake (2), and the rest are shallow (1).
			if (mergedSize > 2) {
				wakeUpBars = 2;
				snoreBarChart[0] = 2;
				snoreBarChart[snoreBarChart.length - 1] = 2;
				for (int i = 1; i < mergedSize - 1; i++) {
					if (snoreCounts[i] <= quietLine) // 深睡眠
						snoreBarChart[i] = 0;
					else if (snoreCounts[i] > snoreLine)// 回醒
						snoreBarChart[i] = 2;
					else
						// 浅睡眠
						snoreBarChart[i] = 1;
				}

				// Everything before the first shallow bar is marked awake; with no shallow bar at
				// all, the whole chart becomes awake.
				for (int i = 1; i < mergedSize; i++) { // 寻找第一个在睡状态
					if (snoreBarChart[i] == 1)
						break;
					else
						snoreBarChart[i] = 2;
				}
				int temp2 = mergedSize - 2;
				for (int i = temp2; i > 0; i--) { // 寻找第一个在睡状态
					if (snoreBarChart[i] == 1)
						break;
					else
						snoreBarChart[i] = 2;
				}
				// A deep bar right after an awake bar becomes shallow. Because the change is to 1,
				// it never spreads to the next bar.
				for (int i = 2; i < temp2; i++) {
					if (snoreBarChart[i] == 0 && snoreBarChart[i - 1] == 2)
						snoreBarChart[i] = 1;
				}

				// wakeUpBars already holds 2 for the end bars. In the example above this gives 5
				// awake and 2 shallow.
				for (int i = 1; i < mergedSize - 1; i++) {
					if (snoreBarChart[i] == 0)
						deepCount++;
					else if (snoreBarChart[i] == 2)
						wakeUpBars++;
					else
						shallowCount++;
				}
			} else {
				// With two or fewer bars no lines can be computed, so every bar counts as awake.
				// An empty list leaves the arrays empty and all counts at 0.
				wakeUpBars = 0;
				for (int i = 0; i < mergedSize; i++) {
					wakeUpBars++;
					snoreBarChart[i] = 2;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void onEvent(int paramInt, Object data) {

	}

	private void onEventDetail(int paramInt, Object data) {

	}

	public int getAllTurnAroundCount() {
		DebugLog.trace("SnoreAlgorithm", "allTurnAroundCount::" + allTurnAroundCount);
		return allTurnAroundCount;
	}

	public double getDbSumFor2min() {
		return dbSumFor2min;
	}

	public int getDeepTime() {
		DebugLog.trace("SnoreAlgorithm", "DeepTime::" + deepCount);
		// Each bar stands for mergedCount records at two units each, so the total does not depend
		// on how the records were merged.
		return deepCount * 2 * mergedCount;
	}

	public int getSleepLevel() {
		return sleepLevel;
	}

	public int getMergedCount() {
		DebugLog.trace("SnoreAlgorithm", "mergedCount::" + mergedCount);
		return mergedCount;
	}

	public String[] getMergedRecordDates() {
		// Must follow an analyze call; before that merged_recordDates is null.
		DebugLog.trace("SnoreAlgorithm", "merged_recordDate::" + merged_recordDates.toString());
		return merged_recordDates;
	}

	public int getMergedSurplus() {
		DebugLog.trace("SnoreAlgorithm", "mergedSurplus::" + mergedSurplus);
		return mergedSurplus;
	}

	public int getShallowTime() {
		DebugLog.trace("SnoreAlgorithm", "ShallowTime::" + shallowCount);
		return shallowCount * 2 * mergedCount;
	}

	public int getSnoreActCountAtNight() {
		DebugLog.trace("SnoreAlgorithm", "getSnore2ActCountAtNight::" + snoreActCountAtNight);
		return snoreActCountAtNight;
	}

	public int getWakeUpCount() {
		return wakeUpCount;
	}

	public int getTurnCountAtNight() {
		DebugLog.trace("SnoreAlgorithm", "getSnore2TurnCountAtNight::" + turnCountAtNight);
		return turnCountAtNight;
	}

	public int[] getSnoreBarChart() {
		DebugLog.trace("SnoreAlgorithm", "SnoreBarChar::" + snoreBarChart);
		return snoreBarChart;
	}

	public int[] getSnoreCounts() {
		DebugLog.trace("SnoreAlgorithm", "SnoreCount::" + snoreCounts);
		return snoreCounts;
	}

	public int getSnoreCountAtNight() {
		DebugLog.trace("SnoreAlgorithm", "snoreCountAtNight::" + snoreCountAtNight);
		return snoreCountAtNight;
	}

	public int getSnoreFrequency() {
		int snoreFrequency = (int) breathRate;
		DebugLog.trace("SnoreAlgorithm", "SnoreFrequency::" + snoreFrequency);
		return snoreFrequency;
	}

	public int getSnoreDurationMinutes() {
		// The divisions are on a long, so whole minutes are cut off before rounding: 119999 ms
		// gives 1.
		int snoreAccountTime = Math.round(snoreDurationMs / 1000 / 60);
		DebugLog.trace("SnoreAlgorithm", "snoreAccountTime::" + snoreAccountTime);
		return snoreAccountTime;
	}

	public int getWakeUpTime() {
		DebugLog.trace("SnoreAlgorithm", "WakeUpTime::" + wakeUpBars);
		return wakeUpBars * 2 * mergedCount;
	}

	/**
	 * Restores the values written by saveState. breathRate is replaced too, overriding the random
	 * start value.
	 */
	public void loadState(Context context) {
		this.snoreDurationMs = AppPreferences.getCacheSnoreTime(context);
		this.snoreCountAtNight = AppPreferences.getCacheSnoreCount(context);
		this.snoreActCountAtNight = AppPreferences.getCacheSnoreActCount(context);
		this.turnCountAtNight = AppPreferences.getCacheSnoreTurnCount(context);
		breathRate = AppPreferences.getCacheSnoreFrequency(context);
	}

	/**
	 * 处理录音数据
	 * 
	 * @param handleDatas
	 *            数据
	 */
	public void analyzeDecibelRecords(List<SnoreRecord> handleDatas) {
		try {
			// Same merging and labelling as analyzeSnoreRecords, but it uses snore counts, does
			// not touch allTurnAroundCount, and a bar equal to snoreLine counts as awake.
			int size = handleDatas.size();
			// 临时存放数据
			String[] tempRecordDate = new String[size];
			int[] tempSnoreCount = new int[size];
			for (int i = 0; i < size; ++i) {
				SnoreRecord handleData = handleDatas.get(i);
				tempRecordDate[i] = handleData.getRecordDate();
				tempSnoreCount[i] = handleData.getSnoreCount();

				DebugLog.trace("SnoreAlgorithm", "handleData::recordDate[" + i
						+ "]::" + tempRecordDate[i]);
				DebugLog.trace("SnoreAlgorithm", "handleData::snoreCount[" + i
						+ "]::" + tempSnoreCount[i]);
				DebugLog.trace("SnoreAlgorithm", "handleData::decibels[" + i
						+ "]::" + handleData.getDecibels());
			}

			// 合并点
			if (size > 120)
				mergedCount = 5;
			else if (size > 60)
				mergedCount = 3;
			else
				mergedCount = 1;
			DebugLog.trace("SnoreAlgorithm", "handleData::mergedCount::" + mergedCount);
			int mergedSize;
			if (size % mergedCount == 0) {
				mergedSize = size / mergedCount;
				mergedSurplus = 0;
			} else {
				mergedSize = size / mergedCount + 1;
				mergedSurplus = size % mergedCount;
			}
			DebugLog.trace("SnoreAlgorithm", "handleData::mergedSize::" + mergedSize);
			DebugLog.trace("SnoreAlgorithm", "handleData::mergedSurplus::" + mergedSurplus);

			merged_recordDates = new String[mergedSize];
			snoreCounts = new int[mergedSize];

			// 合并统计结果
			for (int i = 0; i < size; i++) {
				snoreCounts[i / mergedCount] += tempSnoreCount[i];
				if (i % mergedCount == mergedCount - 1)
					merged_recordDates[i / mergedCount] = tempRecordDate[i];
			}
			if (mergedSurplus > 0) {// 剩余点均摊
				merged_recordDates[mergedSize - 1] = tempRecordDate[size - 1];
				snoreCounts[mergedSize - 1] = snoreCounts[mergedSize - 1]
						/ mergedSurplus * mergedCount;
			}

			// 计算打鼾分界线
			double snoreLine = 0, quietLine = 0;
			int average_size_large = 0, average_size_small = 0;
			if (mergedSize > 2) {
				double countSum = 0;
				int countSize = 0;
				for (int i = 1; i < mergedSize - 1; i++) {
					if (snoreCounts[i] < 0) {
						DebugLog.trace("SnoreAlgorithm", "handleData::合并点::异常值");
					} else {
						countSum += snoreCounts[i];
						countSize++;
					}
				}
				double average = countSum / countSize;

				for (int i = 1; i < mergedSize - 1; i++) {
					if (snoreCounts[i] > average) {
						average_size_large++;
						snoreLine += snoreCounts[i];
						DebugLog.trace("SnoreAlgorithm", "handleData::average_size_large::" + average_size_large);
					} else {
						average_size_small++;
						quietLine += snoreCounts[i];
						DebugLog.trace("SnoreAlgorithm", "handleData::average_size_small::" + average_size_small);
					}
				}
				if (average_size_large > 0)
					snoreLine = snoreLine / average_size_large;
				else
					snoreLine = 0;// 全是长鼾声，或回醒
				if (average_size_small > 0)
					quietLine = quietLine / average_size_small;
				else
					quietLine = 0;// 没有安静残片
			}

			// 转化为柱形图
			DebugLog.trace("SnoreAlgorithm", "handleData::snoreLine::" + snoreLine);
			DebugLog.trace("SnoreAlgorithm", "handleData::quietLine::" + quietLine);
			snoreBarChart = new int[mergedSize];
			deepCount = 0;
			wakeUpBars = 0;
			shallowCount = 0;
			if (mergedSize > 2) {
				wakeUpBars = 2;
				snoreBarChart[0] = 2;
				snoreBarChart[snoreBarChart.length - 1] = 2;
				for (int i = 1; i < mergedSize - 1; i++) {
					if (snoreCounts[i] <= quietLine) // 深睡眠
						snoreBarChart[i] = 0;
					else if (snoreCounts[i] >= snoreLine)// 回醒
						snoreBarChart[i] = 2;
					else
						// 浅睡眠
						snoreBarChart[i] = 1;
				}

				for (int i = 1; i < mergedSize; i++) { // 寻找第一个在睡状态
					if (snoreBarChart[i] == 1)
						break;
					else{
						snoreBarChart[i] = 2;
						DebugLog.info("handleData", "sleepStartIndex::"+i);
					}
				}
				int temp2 = mergedSize - 2;
				for (int i = temp2; i > 0; i--) { // 寻找第一个在睡状态
					if (snoreBarChart[i] == 1)
						break;
					else{
						snoreBarChart[i] = 2;
						DebugLog.info("handleData", "sleepStpoIndex::"+i);
					}
				}
				for (int i = 2; i < temp2; i++) {
					if (snoreBarChart[i] == 0 && snoreBarChart[i - 1] == 2)
						snoreBarChart[i] = 1;
				}

				for (int i = 1; i < mergedSize - 1; i++) {
					if (snoreBarChart[i] == 0)
						deepCount++;
					else if (snoreBarChart[i] == 2)
						wakeUpBars++;
					else
						shallowCount++;
				}
			} else {
				wakeUpBars = 0;
				for (int i = 0; i < mergedSize; i++) {
					wakeUpBars++;
					snoreBarChart[i] = 2;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setSnoreCoefficient(float snoreCoefficient) {
		this.snoreCoefficient = snoreCoefficient;
	}

	/**
	 * 累计两分钟内的正分贝数
	 */
	public void calcDbSumFor2min(List<Double> dbs, int size) {
		// Negative and zero values are left out; the size argument is not read.
		this.dbSumFor2min = 0;
		for (Double db : dbs) {
			double dbValue = db.doubleValue();
			if (dbValue > 0)
				this.dbSumFor2min += dbValue;
		}
		DebugLog.debug("test", "handleDataFor2min::dbSumFor2min::" + this.dbSumFor2min);
	}

	/**
	 * 记录动作，两次动作间隔需大于2s
	 * 
	 * @param actTime
	 *            动作时间
	 */
	public void recordActivity(long actTime) {
		// An action is counted only when more than 2000 ms have passed since the last counted one.
		// processPeak also moves lastActTime, so both paths share the gap.
		if (actTime - lastActTime > 2000) {
			lastActTime = actTime;
			this.actCountFor2min += 1;
			DebugLog.debug("test", "actCountFor2min动作次数::" + actCountFor2min);
		}
	}

	/**
	 * 重置计数器
	 */
	public void reset() {
		// Clears the night totals and the detection window. breathRate, compareAvg, trackedMinDb,
		// actCountFor2min and wakeUpCount are left as they are.
		trackedBaseline = 40;
		baselineDb = 40;
		snoreCountAtNight = 0;
		lastCompareDiff = 0;
		consecutiveSnoreCount = 0;
		snoreDurationMs = 0;
		lastPeakTime = 0;
		currentPeakTime = 0;
		peakTimes = new ArrayList<Long>();
		snoreActCountAtNight = 0;
		turnCountAtNight = 0;
		lastLongPeakTime = 0;

		dbHistory = new ArrayList<Double>();
		timeHistory = new ArrayList<Long>();
	}

	public void saveState(Context context) {
		AppPreferences.saveSnoreCache(context, snoreDurationMs,
				snoreCountAtNight, breathRate, snoreActCountAtNight,
				turnCountAtNight);
	}

	/**
	 * 计算基础分贝数
	 * 
	 * @param dbValue
	 *            分贝数
	 * @param eventTime
	 *            分贝发生的时间
	 */
	public void calculateSnore(double dbValue, long eventTime) {

		DebugLog.trace("calculateSnore", "db::" + dbValue + " , time::" + eventTime);
		// Infinite values print as "Infinity" and are dropped here; NaN fails the range check
		// below.
		if (String.valueOf(dbValue).contains("n")) {
			return;
		}

		if (dbValue > 0 && dbValue < 120) {
			// Rounds to one decimal through float division, so 63.27 becomes about 63.3.
			dbValue = Math.round(dbValue * 10) / (float) 10;
			if (dbHistory == null) {
				dbHistory = new ArrayList<Double>();
			}
			dbHistory.add(dbValue);
			if (timeHistory == null) {
				timeHistory = new ArrayList<Long>();
			}
			timeHistory.add(eventTime);
			windowSize = 4;
			// Processing starts once five readings are held and then runs on every reading,
			// because the loop below trims the window back to four.
			if (dbHistory.size() > windowSize) {
				double normalTime = windowSize * 1.0f;
				double dbSum = 0;
				double maxDb = 0;
				for (int j = 0; j < dbHistory.size(); j++) {
					dbSum += dbHistory.get(j);
					maxDb = Math.max(maxDb, dbHistory.get(j));
				}
				double avgDb = dbSum / dbHistory.size();
				// Weighted toward the window peak. For 40,42,44,46,48 the mean 44 and max 48 give
				// 44.8.
				double smoothDb = Math
						.round((avgDb * 0.8f + maxDb * 0.2f) * 10)
						/ (float) 10;
				trackedMinDb = Math.min(trackedMinDb, smoothDb);
				// With coefficient 4 this adds 0.05 per window. In the example trackedMinDb goes
				// from 40 to 40.05 and baselineDb to about 40.0025.
				trackedMinDb += snoreCoefficient * 0.05f / normalTime;
				baselineDb = baselineDb * 0.95f + trackedMinDb * 0.05f;

				// 处理主波峰
				long TIME = timeHistory.get(timeHistory.size() / 2);
				// The middle timestamp of the five is used as the window time.
				processPeak(TIME, smoothDb, maxDb);
			}
			while (dbHistory.size() > windowSize) {
				dbHistory.remove(0);
				timeHistory.remove(0);
			}
		}

	}

	/**
	 * 处理波峰
	 * 
	 * @param timeMs
	 *            分贝发生的时间
	 * @param peakDb
	 *            平滑后的分贝数
	 * @param baseDb
	 *            窗口内的最大分贝数
	 */
	private void processPeak(long timeMs, double peakDb, double baseDb) {
		if (peakDb > 0 && peakDb < 120) {
			// A window counts as above the baseline when it exceeds it by more than
			// snoreCoefficient.
			double compareTmp = peakDb - baselineDb;

			DebugLog.debug("sherlock", "compareTmp::" + compareTmp);
			if (compareTmp > snoreCoefficient) {
				// -------------第一级 如果超过这个阀值-----------------------
				DebugLog.debug("sherlock", "compareTmp::大");
				// loudestPeak is cleared after every below-baseline window, so a value of zero
				// here marks the first window of a new peak and records its start.
				if (loudestPeak <= 0)
					lastPeakTime = timeMs;
				if (loudestPeak < baseDb) {
					loudestPeak = baseDb;
					loudestPeakTime = timeMs;
				}

			} else {
				// -------------第二级 如果不超过这个阀值-----------------------
				DebugLog.debug("sherlock", "compareTmp::小");
				// Slow average of quiet windows. A quieter room gives a lower loudness threshold
				// and a higher coefficient: an average under 20 gives 25 and 7, and 50 or above
				// gives 55 and 1.
				compareAvg = (float) (0.95f * compareAvg + 0.05f * peakDb);
				DebugLog.debug("sherlock", "compareTmpAvg::" + compareAvg);
				if (compareAvg < 20) {
					loudnessThreshold = 25;
					snoreCoefficient = 7;
				} else if (compareAvg < 30) {
					loudnessThreshold = 35;
					snoreCoefficient = 6;
				} else if (compareAvg < 40) {
					loudnessThreshold = 45;
					snoreCoefficient = 5;
				} else if (compareAvg < 50) {
					loudnessThreshold = 50;
					snoreCoefficient = 3;
				} else {
					loudnessThreshold = 55;
					snoreCoefficient = 1;
				}

				// A previous window above the coefficient means this window is the falling edge of
				// a peak. The coefficient may have just changed above.
				if (lastCompareDiff > snoreCoefficient) {
					DebugLog.debug("sherlock", "lastCompareTmp > SnoreCoefficient=true");
					currentPeakTime = timeMs;
					// timePeak is how long the peak stayed above the baseline. period is the
					// spacing between the loudest points of this peak and the previous one.
					long timePeak = currentPeakTime - lastPeakTime;
					long period = loudestPeakTime - previousLoudestTime;

					DebugLog.info("sherlock", "波峰时长::" + timePeak
							+ "周期时长::" + period);
					// Only peaks 2.8 to 6 s apart extend a snore run.
					if (period > MIN_PERIOD_MS && period < MAX_PERIOD_MS) {
						// A gap of more than 6 s since the last peak in the run starts a new run.
						if ((peakTimes.size() > 0)
								&& (currentPeakTime - ((Long) peakTimes
										.get(peakTimes.size() - 1))
										.longValue() > MAX_PERIOD_MS)) {
							consecutiveSnoreCount = 0;
							peakTimes.clear();
						}
						consecutiveSnoreCount += 1;
						peakTimes.add(Long.valueOf(currentPeakTime));
						if (peakTimes.size() > 6)
							peakTimes.remove(0);
						// Span from the oldest kept peak to this one. With six kept it covers five
						// spacings.
						long bzTime = currentPeakTime
								- ((Long) peakTimes.get(0)).longValue();// 连续打鼾时长
						// -------------第三级 连续打鼾数量达到SAMPLE_SIZE
						if (consecutiveSnoreCount >= SAMPLE_SIZE) {
							// -------------第四级 连续打鼾时长大于14s小于30s
							if (bzTime > 14000 && bzTime < 30000) {
								onLoudPeak();

								// -------------第五级 周期峰值大于打鼾的阀值
								if (loudestPeak > loudnessThreshold) {
									// The fifth peak of a run adds all five snores and the whole
									// span at once. Each later peak adds one snore and the spacing
									// since the previous peak.
									if (consecutiveSnoreCount == SAMPLE_SIZE) {
										snoreCountAtNight += SAMPLE_SIZE;
										snoreDurationMs += timeMs
												- ((Long) peakTimes.get(0))
														.longValue();
									} else {
										snoreCountAtNight += 1;
										snoreDurationMs += currentPeakTime
												- ((Long) peakTimes
														.get(peakTimes.size() - 2))
														.longValue();// 鼾声时长
									}

								} else {
									DebugLog.debug("sherlock", "声音太小::" + loudestPeak);
								}

								// 300000 divided by the span, limited to 12..20: a 20000 ms span
								// gives 15, which moves breathRate by 5 % toward it.
								float rateTmp = Math.min(
										Math.max(300000L / bzTime, 12.0F), 20.0F);
								breathRate = ((float) ((0.95d * breathRate) + (0.05d * rateTmp)));
								DebugLog.debug("sherlock", "breathRateTmp::" + breathRate);
								lastSnoreTime = timeMs;
							} else {
								DebugLog.debug("sherlock", "N个鼾声时长不符合::" + bzTime);
							}
						}
					} else {
						// An irregular spacing ends the run. It counts as an action if more than 3
						// s have passed since the last one.
						consecutiveSnoreCount = 0;
						peakTimes.clear();
						if (timeMs - this.lastActTime > 3000) {
							actCountFor2min += 1;
							this.snoreActCountAtNight += 1;
						}

						// A peak longer than 4 s also counts as a wake-up and a turn, but at most
						// once per 30 s of long peaks.
						if (timePeak > PEAK_GAP_MS) {
							if (timeMs - this.lastLongPeakTime > 30000) {
								this.wakeUpCount += 1;
								this.turnCountAtNight += 1;
							}
							lastLongPeakTime = timeMs;
						}
						lastActTime = timeMs;
					}
					// These overwrite the snore time from every falling edge, so the 60 s quiet
					// check below measures time since the last falling edge.
					lastSnoreTime = currentPeakTime;
					previousLoudestTime = loudestPeakTime;
				} else {
					DebugLog.debug("sherlock", "lastCompareTmp > SnoreCoefficient=false");
				}

				// -------是否长时间(60s)未打鼾-------
				if (timeMs - lastSnoreTime > 60000L) {
					this.onLongQuiet();
				}

				this.onPeakDetected(timeMs);
				// The loudest-peak fields are cleared here, only after their time was copied into
				// previousLoudestTime, so the next rise starts fresh.
				loudestPeakTime = 0;
				loudestPeak = 0;
			}

			// Kept so the next window can tell whether it is a falling edge.
			lastCompareDiff = compareTmp;
			Math.round(compareTmp * 10);
		} else {
			DebugLog.debug("sherlock", "声音异常");
		}
	}

	private void onPeakDetected(long timeMs) {
	
	}

	private void onLongQuiet() {
	}

	private void onLoudPeak() {
	}

	public int getActCountFor2min() {
		return actCountFor2min;
	}

	public void resetCounters() {
		// Clears only these two counters; reset handles the night totals.
		actCountFor2min = 0;
		wakeUpCount = 0;
	}

	/**
	 * 判断当前睡眠质量是否可以唤醒用户
	 */
	public boolean canWakeUp(List<SleepDetail> list) {
		// An empty list throws at the get of the last entry.
		int size = list.size();
		double[] sleepQuality = new double[size];
		double dataLast = (list.get(size - 1)).getActCount();
		double sum = 0;
		double min = 100000;
		double max = 0;
		for (int i = 0; i < size; i++) {
			double tmp = (list.get(i)).getActCount();
			sum += tmp;
			if (max < tmp) {
				max = tmp;
			}
			if (min > tmp) {
				min = tmp;
			}
		}
		double dataAvg = sum / size;
		int sizeHight = 0;
		int sizeLow = 0;
		double sumHight = 0;
		double sumLow = 0;
		for (int i = 0; i < size; i++) {
			double tmp = (list.get(i)).getActCount();
			if (tmp > dataAvg) {
				sizeHight++;
				sumHight += tmp;
			} else {
				sizeLow++;
				sumLow += tmp;
			}
		}
		// When all counts are equal no value is above the mean, this becomes NaN, and the method
		// returns false.
		double dataAvgHight = sumHight / sizeHight;
		double dataAvgLow = sumLow / sizeLow;
		sum = 0;
		int sizeMiddle = 0;
		for (int i = 0; i < size; i++) {
			double tmp = (list.get(i)).getActCount();
			if (tmp <= dataAvgHight && tmp >= dataAvgLow) {
				sum += tmp;
				sizeMiddle++;
			}
			sleepQuality[i] = tmp;
		}
		// The reference level sits between the low-group mean and the mean of the values lying
		// between the low and high group means.
		dataAvg = ((sum / sizeMiddle) + dataAvgLow) / 2;
		sleepQuality = smoothData(dataAvg, sleepQuality);

		DebugLog.trace("SnoreAlgorithm::canWakeUp", "dataAvg::" + dataAvg);
		DebugLog.trace("SnoreAlgorithm::canWakeUp", "sleepQuality.length::" + sleepQuality.length);
		double dataLastAvg = getLastAvg(sleepQuality);
		DebugLog.trace("SnoreAlgorithm::canWakeUp", "dataLastAvg::" + dataLastAvg);
		DebugLog.trace("SnoreAlgorithm::canWakeUp", "dataLast::" + dataLast);
		// Wake is allowed when the latest raw count is above the reference but not above the
		// average of the last five smoothed points.
		boolean canWakeUp = (dataLast > dataAvg && dataLast <= dataLastAvg) ? true
				: false;
		DebugLog.trace("SnoreAlgorithm::canWakeUp", "canWakeUp::" + canWakeUp);
		return canWakeUp;
	}

	private double getLastAvg(double sleepQuality[]) {
		double received = 0;
		int numberPoints = 5;
		// Averages the last five points, or all of them when there are fewer.
		if (sleepQuality.length < numberPoints) {
			for (int i = 0; i < sleepQuality.length; i++) {
				received += sleepQuality[i];
			}
			numberPoints = sleepQuality.length;
		} else {
			for (int i = sleepQuality.length - numberPoints; i < sleepQuality.length; i++) {
				received += sleepQuality[i];
			}
		}
		double average = received / numberPoints;
		DebugLog.debug("test", "pointsAvg::" + average);
		return average;
	}

	/**
	 * 平滑数据曲线
	 * 
	 * @param avg
	 *            平均值
	 * @param sleepQuality
	 *            曲线点集合
	 */
	private double[] smoothData(double avg, double sleepQuality[]) {
		final int intervalGaps = 10;
		double PointBefore = 0;
		for (int i = 0; i < sleepQuality.length; i++) {
			double acc = 0;
			int c = 0;
			// Each point becomes the average of the weighted mixes over up to eleven points ending
			// at it. The array is changed in place, so earlier slots are already smoothed when a
			// later window reads them.
			if (i < intervalGaps) {
				for (int j = 0; j <= i; j++) {
					c++;
					// PointBefore carries over between windows and starts at 0, so the first point
					// is scaled by 0.7: a count of 10 becomes 7.
					acc += weightedMix(sleepQuality[j], PointBefore);
					PointBefore = sleepQuality[j];
				}
			} else {
				for (int j = (i - intervalGaps); j < (i + 1); j++) {
					c++;
					acc += weightedMix(sleepQuality[j], PointBefore);
					PointBefore = sleepQuality[j];
				}
			}
			sleepQuality[i] = acc / Double.valueOf(c);
		}
		return sleepQuality;
	}

	/**
	 * Seventy percent of the current point plus thirty percent of the previous one.
	 */
	private double weightedMix(double ACoordinate, double PointBefore) {
		double a = 0.7;
		double d = 0.3;
		return (ACoordinate * a) + (PointBefore * d);
	}
}
