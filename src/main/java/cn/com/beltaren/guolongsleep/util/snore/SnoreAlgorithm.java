/*
 * Turns nightly activity or snore-count records into a three-level sleep-stage bar chart with
 * deep, shallow and wake totals, and also detects snoring live from a stream of decibel samples.
 * For the batch path, analyzeSnoreRecords or analyzeSleepRecords fills the merged arrays and
 * counters that the getters then read. For the live path, addDbSample keeps a short sliding
 * window, tracks a slowly rising noise floor and feeds each window value to onPeakSample.
 * onPeakSample finds pulses above that floor, groups regular pulses into snore runs and updates
 * the snore count, snore duration, breath rate and activity counters. Those counters persist
 * across sessions through saveState and loadState, and reset clears them.
 */
package cn.com.beltaren.guolongsleep.util.snore;

import android.content.Context;
import android.util.Log;

import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.model.SleepDetail;
import cn.com.beltaren.guolongsleep.util.model.SnoreRecord;

import java.util.ArrayList;
import java.util.List;

public class SnoreAlgorithm {
	private long lastActTime;
	private long lastBreathUpdate;
	private long lastLongSnoreTime;
	private long lastPulseEnd;
	private long lastPulseStart;
	private long lastSnoreTime;
	private long pulseEndTime;
	private long pulseStartTime;
	private long snoreDurationMs;
	private long snoreEndTime;
	private long snoreStartTime;

	private final int levelOne = 1;
	private final int levelTwo = 2;
	private final int levelThree = 3;
	private final int levelFour = 4;
	private int flag = 0;
	private int level = -1;
	private double avgDb = 0;
	private double dbSum = 0;
	private int quietCount = 0;
	private int snoreTimes = 0;
	private int snoreCountAtNight = 0;
	private int longTurnCount = 0;
	private int actCount = 0;
    private int waveCount=0;
	/**
	 * A confirmed snore run adds to the night's counts only when its loudest sample exceeds this
	 * level.
	 */
	private int peakThreshold = 50;
	/**
	 * How far a sample must rise above smoothedDb to count as part of a pulse.
	 */
	private float dbMargin = 5.0f;
	private double simpleAvgDb = 40;
	/**
	 * Baseline that onPeakSample compares against; addDbSample moves it a small step toward minDb
	 * on each full window.
	 */
	private double smoothedDb = 40;
	/**
	 * Running floor of the window averages; it gains a small increment on each full window, so it
	 * can follow the room noise back up after a quiet dip.
	 */
	private double minDb = 40;
	/**
	 * Previous sample's height above the baseline; a drop from above dbMargin to at or below it
	 * marks the end of a pulse.
	 */
	private double lastDiff = 0;
	private int consecutivePulseCount = 0;
	/**
	 * End times of recent valid pulses, trimmed to at most repeatCount + 1 entries, so the first
	 * entry is the start of the span being measured.
	 */
	private List<Long> pulseTimes = null;
	/**
	 * Heights of the samples in the pulse now in progress; its size tells whether the current
	 * sample is the first one above the margin.
	 */
	private List<Double> peakDbList = null;
	private List<Double> dbWindow = null;
	private List<Long> timeWindow = null;
	private int snoreActCountAtNight = 0;
	private int snoreTurnCountAtNight = 0;
	private double peakMaxDb = 0;
	/**
	 * Estimated breaths per minute, kept between 12 and 20 by the clamp applied before each 1%
	 * blend.
	 */
	private float breathRate = DEFAULT_BREATH_RATE;
	public static final float DEFAULT_BREATH_RATE = 16;

	/**
	 * Reads the act count of each SleepDetail, merges them into bins and classifies every bin as 0
	 * (deep), 1 (shallow) or 2 (wake). It writes snoreCounts, mergedRecordDate, snoreBarChar, the
	 * merge fields and the three stage counters. Any exception is printed and swallowed, which can
	 * leave some fields from an earlier run.
	 */
	public void analyzeSnoreRecords(List<SleepDetail> sleepRecords) {
		try{
		int listSize = sleepRecords.size();
		String[] recordDates = new String[listSize];
		int[] snoreCounts = new int[listSize];
		allTurnAroundCount=0;
		for (int i = 0; i < listSize; i++) {
			SleepDetail m1 = sleepRecords.get(i);
			recordDates[i] = m1.getRecordDate();
			snoreCounts[i] = m1.getActCount();
			allTurnAroundCount+=m1.getActCount();
			Log.v("SnoreAlgorithm", "handleData2::recordDate[" + i + "]::" + recordDates[i]);
			Log.v("SnoreAlgorithm", "handleData2::snoreCount[" + i + "]::" + snoreCounts[i]);
		}
		Log.v("SnoreAlgorithm", "handleData2::allTurnAroundCount::" + allTurnAroundCount);
		int merged_recordDate[];
		int m = 1;
		// The merge factor grows with the record count: up to 60 records stay unmerged, 61 to 120
		// use bins of 3, and more than 120 use bins of 5.
		if (listSize > 120) {
			m = 5;
		} else if (listSize > 60) {
			m = 3;
		} else {
			m = 1;
		}
		mergedCount = m;
        final int merged_size;
		// A count that does not divide evenly gets one extra, partial bin, and mergedSurplus
		// records how many records that bin holds.
		if (listSize % m == 0) {
			merged_size = listSize / m;
			mergedSurplus = 0;
		} else {
			merged_size = listSize / m + 1;
			mergedSurplus = listSize % m;
		}
		mergedRecordDate = new String[merged_size];
		merged_recordDate = new int[merged_size];
		this.snoreCounts = merged_recordDate;
		// Each bin sums its records and takes the date of its last record as its label.
		for (int i = 0; i < listSize; i++) {
			merged_recordDate[i / m] += snoreCounts[i];
			if (i % m == m - 1) {
				this.mergedRecordDate[i / m] = recordDates[i];
			}
		}
		// The partial bin is scaled up to a full bin's size using integer division. For example,
		// 127 records use m = 5 and a surplus of 2, so a last-bin sum of 7 becomes 7 / 2 * 5 = 15.
		// That bin's label is the last record's date.
		if (mergedSurplus > 0) {
			mergedRecordDate[merged_size - 1] = recordDates[listSize - 1];
            merged_recordDate[merged_size - 1] = (merged_recordDate[merged_size - 1] / mergedSurplus) * m;
		}
        int sum_size=0;
		double sum = 0;
        double snoreLine = 0;
       double quietLine = 0;
       // Thresholds come only from the interior bins, leaving out the first and last. The overall
       // mean splits them into two groups: the mean of the upper group is snoreLine and the mean
       // of the rest is quietLine.
       if(merged_size>2) {
		   for (int i = 1; i < merged_size - 1; i++) {
			   if (merged_recordDate[i] >= 0) {
				   sum += merged_recordDate[i];
				   sum_size=sum_size+1;
			   }
		   }

		   double average_size = sum / sum_size;
		   int average_size_large = 0;
		   int average_size_small = 0;
		   double snoreLarge = 0;
		   double snoreSmall = 0;
		   for (int i = 1; i < merged_size - 1; i++) {
			   if (merged_recordDate[i] > average_size) {
				   average_size_large++;
				   snoreLarge += merged_recordDate[i];
			   } else {
				   average_size_small++;
				   snoreSmall += merged_recordDate[i];
			   }
		   }
		   if(average_size_large>0) {
			   snoreLine = snoreLarge / average_size_large;
		   }
		   if(average_size_small>0) {
			   quietLine = snoreSmall / average_size_small;
		   }
	   }

		snoreBarChar = new int[merged_size];
		deepCount=0;
		wakeUpCount=0;
		shallowCount=0;
       // With three or more bins, the first and last are always wake, which is why wakeUpCount
       // starts at 2.
       if(merged_size>2) {
		   wakeUpCount=2;
           snoreBarChar[0] = 2;
           snoreBarChar[snoreBarChar.length - 1] = 2;

           // Interior values [0, 10, 4, 2, 20] have a mean of 7.2, so snoreLine = 15 and quietLine
           // = 2. The bins become 0, 1, 1, 0 and 2 in turn.
           for (int i = 1; i < merged_size - 1; i++) {
               if (merged_recordDate[i] <= quietLine) {
                   snoreBarChar[i] = 0;
               } else if (merged_recordDate[i] > snoreLine) {
                   snoreBarChar[i] = 2;
               } else {
                   snoreBarChar[i] = 1;
               }
           }
           // The first shallow bin from the left marks sleep onset; if there is none, the index
           // ends at merged_size and every interior bin is later set to wake.
           int sleepStartIndex = 1;
           for (int i = 1; i < merged_size; i++) {
               if (snoreBarChar[i] == 1) {
                   break;
               }
               sleepStartIndex++;
           }
           // The last shallow bin from the right marks the end of sleep; if there is none, the
           // index falls to 0.
           int sleepStopIndex = merged_size - 2;
           for (int i = merged_size - 2; i > 0; i--) {
               if (snoreBarChar[i] == 1) {
                   break;
               }
               sleepStopIndex--;
           }
           // Bins before sleep onset and after its end count as wake, whatever their own values.
           for (int i = 1; i < sleepStartIndex; i++) {
               snoreBarChar[i] = 2;
           }
           for (int i = merged_size - 2; i > sleepStopIndex; i--) {
               snoreBarChar[i] = 2;
           }
           // A deep bin that directly follows a wake bin is lifted to shallow. The previous entry
           // it tests may already have been lifted, so the change does not cascade.
           for (int i = 2; i < sleepStopIndex; i++) {
               if (snoreBarChar[i] == 0) {
                   if (snoreBarChar[i - 1] == 2) {
                       snoreBarChar[i] = 1;
                   }
               }
           }
           // Tallies only the interior bins, on top of the two wake endpoints already counted.
           for (int i = 1; i < merged_size - 1; i++) {
			   if(snoreBarChar[i]==0) {
				   deepCount++;
			   } else if(snoreBarChar[i]==2) {
			       wakeUpCount++;
			   } else {
			   	shallowCount++;
			   }
           }
       } else {
		   // With two or fewer bins there is no interior to classify, so every bin is wake.
		   wakeUpCount=0;
           for (int i = 0; i < merged_size; i++) {
			   wakeUpCount++;
               snoreBarChar[i] = 2;
           }
       }
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	private int allTurnAroundCount;
	public int getAllTurnAroundCount() {
		Log.v("SnoreAlgorithm", "allTurnAroundCount::" + allTurnAroundCount);
		return allTurnAroundCount;
	}

	public double getDbSum() {
		return dbSum;
	}

	private int deepCount=0;
	public int getDeepTime() {
		Log.v("SnoreAlgorithm", "DeepTime::" + deepCount);
		// Returns the deep-bin count multiplied by 2 and by the merge factor; the shallow and wake
		// getters follow the same rule.
		return deepCount*2*mergedCount;
	}

	public int getLevel() {
		return level;
	}

	private int mergedCount=5;
	public int getMergedCount() {
		Log.v("SnoreAlgorithm", "mergedCount::" + mergedCount);
		return mergedCount;
	}

	private String mergedRecordDate[];
	public String[] getMergedRecordDate() {
		Log.v("SnoreAlgorithm", "merged_recordDate::" + mergedRecordDate.toString());
		return mergedRecordDate;
	}

	private int mergedSurplus = 0;
	public int getMergedSurplus() {
		Log.v("SnoreAlgorithm", "mergedSurplus::" + mergedSurplus);
		return mergedSurplus;
	}

	private int shallowCount=0;
	public int getShallowTime() {
		Log.v("SnoreAlgorithm", "ShallowTime::" + shallowCount);
		return shallowCount*2*mergedCount;
	}

	public int getSnoreActCountAtNight() {
		Log.v("SnoreAlgorithm", "getSnore2ActCountAtNight::" + snoreActCountAtNight);
		return snoreActCountAtNight;
	}

	public int getSnoreTurnCountAtNight() {
		Log.v("SnoreAlgorithm", "getSnore2TurnCountAtNight::" + snoreTurnCountAtNight);
		return snoreTurnCountAtNight;
	}

	private int snoreBarChar[];
	public int[] getSnoreBarChar() {
		Log.v("SnoreAlgorithm", "SnoreBarChar::" + snoreBarChar);
		return snoreBarChar;
	}

	/**
	 * After an analysis this points to the merged, surplus-scaled bin array, not to the raw
	 * per-record counts.
	 */
	private int[] snoreCounts;
	public int[] getSnoreCount() {
		Log.v("SnoreAlgorithm", "SnoreCount::" + snoreCounts);
		return snoreCounts;
	}

	public int getSnoreCountAtNight() {
		Log.v("SnoreAlgorithm", "snoreCountAtNight::" + snoreCountAtNight);
		return snoreCountAtNight;
	}

	public int getSnoreFrequency() {
		int bpm = (int) breathRate;
		Log.v("SnoreAlgorithm", "SnoreFrequency::" + bpm);
		return bpm;
	}

	public int getSnoreTimeMinutes() {
		// Division of the long duration truncates to whole minutes before the rounding, so 119999
		// ms gives 1.
		int snoreMinutes = Math.round(snoreDurationMs / 60000);
		Log.v("SnoreAlgorithm", "snoreAccountTime::" + snoreMinutes);
		return snoreMinutes;
	}

	private int wakeUpCount=0;
	public int getWakeUpTime() {
		Log.v("SnoreAlgorithm", "WakeUpTime::" + wakeUpCount);
		return wakeUpCount*2*mergedCount;
	}

	private int defaultMergeLow = 4;
	private int defaultMergeMid = 3;
	private final int minPulseMs = 600;
	private final int maxPulseMs = 3000;
	private final int minCycleMs = 2800;
	private final int maxCycleMs = 6000;
	private final int longSnoreMs = 4000;
	private final int repeatCount = 3;

	/**
	 * Reads back the same five values that saveState writes and overwrites the in-memory counters
	 * with them.
	 */
	public void loadState(Context ctx) {
		snoreDurationMs = AppPreferences.getCacheSnoreTime(ctx);
		snoreCountAtNight = AppPreferences.getCacheSnoreCount(ctx);
		snoreActCountAtNight = AppPreferences.getCacheSnoreActCount(ctx);
		snoreTurnCountAtNight = AppPreferences.getCacheSnoreTurnCount(ctx);
		breathRate = AppPreferences.getCacheSnoreFrequency(ctx);
	}

	/**
	 * Works like analyzeSnoreRecords but takes each SnoreRecord's snore count as its value. It
	 * also sends a bin that equals snoreLine to wake rather than shallow.
	 */
	public void analyzeSleepRecords(List<SnoreRecord> sleepRecords) {
		try{
		int listSize = sleepRecords.size();
		String[] recordDates = new String[listSize];
		int[] snoreCounts = new int[listSize];
		for (int i = 0; i < listSize; i++) {
			SnoreRecord m1 = sleepRecords.get(i);
			recordDates[i] = m1.getRecordDate();
			snoreCounts[i] = m1.getSnoreCount();
			Log.v("SnoreAlgorithm", "handleData::recordDate[" + i + "]::" + recordDates[i]);
			Log.v("SnoreAlgorithm", "handleData::snoreCount[" + i + "]::" + snoreCounts[i]);
			Log.v("SnoreAlgorithm", "handleData::decibels[" + i + "]::" + m1.getDecibels());
		}
		int merged_recordDate[];
		int m = 1;
		if (listSize > 120) {
			m = 5;
		} else if (listSize > 60) {
			m = 3;
		} else {
			m = 1;
		}
		mergedCount = m;
		Log.v("SnoreAlgorithm", "handleData::mergedCount::" + mergedCount);
		final int merged_size;
		if (listSize % m == 0) {
			merged_size = listSize / m;
			mergedSurplus = 0;
		} else {
			merged_size = listSize / m + 1;
			mergedSurplus = listSize % m;
		}
		Log.v("SnoreAlgorithm", "handleData::mergedSize::" + merged_size);
		Log.v("SnoreAlgorithm", "handleData::mergedSurplus::" + mergedSurplus);
		mergedRecordDate = new String[merged_size];
		merged_recordDate = new int[merged_size];
		this.snoreCounts = merged_recordDate;
		for (int i = 0; i < listSize; i++) {
			merged_recordDate[i / m] += snoreCounts[i];
			if (i % m == m - 1) {
				this.mergedRecordDate[i / m] = recordDates[i];
			}
		}
		if (mergedSurplus > 0) {
			mergedRecordDate[merged_size - 1] = recordDates[listSize - 1];
			merged_recordDate[merged_size - 1] = (merged_recordDate[merged_size - 1] / mergedSurplus) * m;
		}
        int sum_size=0;
		double sum = 0;
        double snoreLine = 0;
        double quietLine = 0;
        if(merged_size>2) {
			for (int i = 1; i < merged_size - 1; i++) {
				if (merged_recordDate[i] >= 0) {
					sum += merged_recordDate[i];
					sum_size=sum_size+1;
				} else {
					Log.v("SnoreAlgorithm", "handleData::合并点::异常值");
				}
			}

			double average_size = sum / sum_size;
			int average_size_large = 0;
			int average_size_small = 0;
			double snoreLarge = 0;
			double snoreSmall = 0;
			for (int i = 1; i < merged_size - 1; i++) {
				if (merged_recordDate[i] > average_size) {
					average_size_large++;
					snoreLarge += merged_recordDate[i];
					Log.v("SnoreAlgorithm", "handleData::average_size_large::" + average_size_large);
				} else {
					average_size_small++;
					snoreSmall += merged_recordDate[i];
					Log.v("SnoreAlgorithm", "handleData::average_size_small::" + average_size_small);
				}
			}
			if(average_size_large>0) {
				snoreLine = snoreLarge / average_size_large;
			}
			if(average_size_small>0) {
				quietLine = snoreSmall / average_size_small;
			}
		}
		Log.v("SnoreAlgorithm", "handleData::snoreLine::" + snoreLine);
		Log.v("SnoreAlgorithm", "handleData::quietLine::" + quietLine);
		snoreBarChar = new int[merged_size];
		deepCount=0;
		wakeUpCount=0;
		shallowCount=0;
		if(merged_size>2) {
			wakeUpCount=2;
			snoreBarChar[0] = 2;
			snoreBarChar[snoreBarChar.length - 1] = 2;

			for (int i = 1; i < merged_size - 1; i++) {
				if (merged_recordDate[i] <= quietLine) {
					snoreBarChar[i] = 0;
				} else if (merged_recordDate[i] >= snoreLine) {
					snoreBarChar[i] = 2;
				} else {
					snoreBarChar[i] = 1;
				}
			}
			int sleepStartIndex = 1;
			for (int i = 1; i < merged_size; i++) {
				if (snoreBarChar[i] == 1) {
					break;
				}
				Log.e("handleData", "sleepStartIndex::" + i);
				sleepStartIndex++;
			}
			int sleepStopIndex = merged_size - 2;
			for (int i = merged_size - 2; i > 0; i--) {
				if (snoreBarChar[i] == 1) {
					break;
				}
				Log.e("handleData", "sleepStpoIndex::" + i);
				sleepStopIndex--;
			}
			for (int i = 1; i < sleepStartIndex; i++) {
				snoreBarChar[i] = 2;
			}
			for (int i = merged_size - 2; i > sleepStopIndex; i--) {
				snoreBarChar[i] = 2;
			}
			for (int i = 2; i < sleepStopIndex; i++) {
				if (snoreBarChar[i] == 0) {
					if (snoreBarChar[i - 1] == 2) {
						snoreBarChar[i] = 1;
					}
				}
			}
			for (int i = 1; i < merged_size - 1; i++) {
				if(snoreBarChar[i]==0) {
					deepCount++;
				} else if(snoreBarChar[i]==2) {
					wakeUpCount++;
				} else {
					shallowCount++;
				}
			}
		} else {
			wakeUpCount=0;
			for (int i = 0; i < merged_size; i++) {
				wakeUpCount++;
				snoreBarChar[i] = 2;
			}
		}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Decides from act counts whether the latest point is a good moment to wake. It returns true
	 * when the last raw value lies above a low reference level but not above the average of the
	 * last five smoothed points. The list must hold at least one record.
	 */
	public boolean canWakeUp(List<SleepDetail> sleepRecords) {
		int listSize = sleepRecords.size();
		double[] sleepQuality = new double[listSize];
		double dataLast = sleepRecords.get(listSize - 1).getActCount();
		double dataMin = 100000;
		double dataSum = 0;
		double dataMax = 0;
		for (int i = 0; i < listSize; i++) {
			double value = sleepRecords.get(i).getActCount();
			dataSum += value;
			if (dataMax <= value) {
				dataMax = value;
			}
			if (dataMin >= value) {
				dataMin = value;
			}
		}
		double average = dataSum / listSize;
		int largeCount = 0;
		int smallCount = 0;
		double largeSum = 0;
		double smallSum = 0;
		for (int i = 0; i < listSize; i++) {
			double value = sleepRecords.get(i).getActCount();
			if (value > average) {
				largeCount++;
				largeSum += value;
			} else {
				smallCount++;
				smallSum += value;
			}
		}
		// The mean of the values above the overall average and the mean of those at or below it
		// bound the middle band.
		double largeAvg = largeSum / largeCount;
		double smallAvg = smallSum / smallCount;
		int middleCount = 0;
		double middleSum = 0;
		for (int i = 0; i < listSize; i++) {
			double value = sleepRecords.get(i).getActCount();
			if (value <= largeAvg && value >= smallAvg) {
				middleCount++;
				middleSum += value;
			}
			sleepQuality[i] = value;
		}
		// The reference level is halfway between the middle-band mean and the lower-group mean.
		double dataAvg = (middleSum / middleCount + smallAvg) / 2.0;
		smoothPoints(dataAvg, sleepQuality);
		Log.v("SnoreAlgorithm::canWakeUp", "dataAvg::" + dataAvg);
		Log.v("SnoreAlgorithm::canWakeUp", "sleepQuality.length::" + sleepQuality.length);
		double dataLastAvg = getPointsAvg(sleepQuality);
		Log.v("SnoreAlgorithm::canWakeUp", "dataLastAvg::" + dataLastAvg);
		Log.v("SnoreAlgorithm::canWakeUp", "dataLast::" + dataLast);
		boolean canWakeUp;
		if (dataLast > dataAvg && dataLast <= dataLastAvg) {
			canWakeUp = true;
		} else {
			canWakeUp = false;
		}
		Log.v("SnoreAlgorithm::canWakeUp", "canWakeUp::" + canWakeUp);
		return canWakeUp;
	}

	// average of the last five points, or of all points when there are fewer
	private double getPointsAvg(double[] points) {
		double sum = 0;
		double count;
		if (points.length >= 5) {
			for (int i = points.length - 5; i < points.length; i++) {
				sum += points[i];
			}
			count = 5;
		} else {
			for (int i = 0; i < points.length; i++) {
				sum += points[i];
			}
			count = points.length;
		}
		double pointsAvg = sum / count;
		Log.d("test", "pointsAvg::" + pointsAvg);
		return pointsAvg;
	}

	// smooths the points in place with a weighted moving window of up to eleven points
	private double[] smoothPoints(double dataAvg, double[] points) {
		double previous = 0;
		for (int i = 0; i < points.length; i++) {
			double sum;
			int count;
			// The first ten outputs average every point so far; later outputs average the last
			// eleven.
			if (i < 10) {
				sum = 0;
				int j = 0;
				count = 0;
				while (j <= i) {
					count++;
					double current = points[j];
					// The previous value carries over between windows and starts at 0, so the
					// first output is 70% of the first point; a first value of 10 becomes 7.
					sum += weighted(current, previous);
					j++;
					previous = current;
				}
			} else {
				int j = i - 10;
				sum = 0;
				count = 0;
				while (j < i + 1) {
					count++;
					double current = points[j];
					sum += weighted(current, previous);
					j++;
					previous = current;
				}
			}
			// The array is written as the loop runs, so later windows read entries that have
			// already been smoothed.
			points[i] = sum / count;
		}
		return points;
	}

	/**
	 * Blends 70% of the current value with 30% of the previous one.
	 */
	private double weighted(double current, double previous) {
		return current * 0.7 + previous * 0.3;
	}

	public int getActCount() {
		return actCount;
	}

	public void resetActCount() {
		actCount = 0;
	}

	/**
	 * Counts at most one activity per 2000 ms. It shares lastActTime with onPeakSample, so
	 * activity counted there also delays counting here.
	 */
	public void countActivity(long currentTime) {
		 
		if (currentTime - this.lastActTime > 2000) {
			this.lastActTime = currentTime;
			actCount++;
			Log.d("test", "actCountFor2min动作次数::" + actCount);
		}
	}

	/**
	 * Updates the slow decibel baseline from readings strictly between 0 and 200. While asleep it
	 * uses a 10% blend. While awake, a deviation over 1.5 dB counts an activity, adds the
	 * deviation to the list and moves the baseline only 1%. For example, a baseline of 40 and a
	 * reading of 45 record 5 and give a baseline of 40.05.
	 */
	public void updateDbAverage(double dbTmp, List<Double> actDbListFor2min, boolean sleepState) {
		 
		if (dbTmp > 0 && dbTmp < 200) {
			Log.d("db", "db::" + dbTmp + "\tsimpleAvg::" + simpleAvgDb);
			if (sleepState) { 
				simpleAvgDb = simpleAvgDb * 0.9 + dbTmp * 0.1;
			} else {
				double compareTmp = Math.abs(dbTmp - simpleAvgDb);
				Log.d("db", "compareTmp::" + compareTmp); 
				if (compareTmp <= 1.5) {
					compareTmp = 0;
				}
				if (compareTmp > 0) {
					countActivity(System.currentTimeMillis());
					actDbListFor2min.add(compareTmp);
					simpleAvgDb = simpleAvgDb * 0.99 + dbTmp * 0.01;
				} else {
					simpleAvgDb = simpleAvgDb * 0.9 + dbTmp * 0.1;
				}
			}
		}
	}

	/**
	 * Accepts readings strictly between 0 and 120 and runs two windowing passes over the same
	 * dbWindow and timeWindow lists, so each accepted call adds two entries. Each pass can call
	 * onPeakSample once its window is full.
	 */
	public void addDbSample(double db, long currentTime) {
		double dbTmp = 0;
		Log.v("calculateSnore", "db::" + db + " , time::" + currentTime);
		// NaN and both infinities print with the letter n, so this test drops them.
		if (String.valueOf(db).contains("n")) {
			return;
		} else if (db > 0 && db < 120) {
			if (dbWindow == null) {
				dbWindow = new ArrayList<Double>();
			}
			dbWindow.add(db);
			if (timeWindow == null) {
				timeWindow = new ArrayList<Long>();
			}
			timeWindow.add(currentTime);
			if (dbWindow.size() > 4) {
				double dbAvg = 0;
				for (int i = 0; i < dbWindow.size(); i++) {
					dbAvg += dbWindow.get(i);
				} 
				dbAvg = (double) dbAvg / (double) dbWindow.size();
				// The floor takes the lower of itself and the window mean, then rises 0.1, and the
				// baseline moves 10% toward it.
				this.minDb = Math.min(this.minDb, dbAvg);
				this.minDb = this.minDb + 0.1; 
				this.smoothedDb = this.smoothedDb * 0.9 + this.minDb * 0.1;
				// With the window at five entries, index 2 is the middle timestamp, so the peak is
				// dated at the window's centre.
				onPeakSample(dbAvg, timeWindow.get(2));
				dbWindow.remove(0);
				timeWindow.remove(0);
			}
		}
		if (String.valueOf(db).contains("n")) {
			return;
		} else if (db > 0 && db < 120) {
 
			// Rounds to one decimal place, so 63.47 becomes 63.5.
			dbTmp = (float) Math.round(db * 10) / 10;
			if (dbWindow == null) {
				dbWindow = new ArrayList<Double>();
			}
			dbWindow.add(dbTmp);
			if (timeWindow == null) {
				timeWindow = new ArrayList<Long>();
			}
			timeWindow.add(currentTime);
			this.windowSize = 4;
			if (dbWindow.size() > this.windowSize) {
				double dbAvg = 0; 
				double dbMaxvg = 0;
				for (int i = 0; i < dbWindow.size(); i++) {
					dbAvg += dbWindow.get(i);
					dbMaxvg = Math.max(dbMaxvg, dbWindow.get(i));
				} 
				dbAvg = (double) dbAvg / (double) dbWindow.size();
				// Adds the window maximum with a 20% weight; for 40, 40, 40, 40 and 60 the value
				// is 44 * 0.8 + 60 * 0.2 = 47.2.
				dbAvg = dbAvg * 0.8f + dbMaxvg * 0.2f;
			    this.minDb = Math.min(this.minDb, dbAvg);
			    // With windowSize 4, the floor gains 0.125 each time, and the baseline moves 5%
			    // toward it.
			    this.minDb = this.minDb + ((1.0f / (double) this.windowSize) * 0.5); 
			    Log.d("sherlock", "minDBAvg::" + this.minDb);
			    this.smoothedDb = this.smoothedDb * 0.95f + this.minDb * 0.05f;
			    onPeakSample(dbAvg, timeWindow.get(timeWindow.size() / 2));
			     
			}
			// Trims the oldest entries until at most windowSize remain, keeping both lists the
			// same length.
			while (dbWindow.size() > this.windowSize) {
				dbWindow.remove(0);
				timeWindow.remove(0);
			}
		}
	}

	private double minDbAvg = 0;
	private double dbForSnoreTimeTmp = 50;
	private int actCountFor2min = 0;
	private int dbCountFor2min = 0;

	private int mFirstDangerCount=0;
	/**
	 * Replaces dbSum with the sum of the positive entries in the list; zero and negative entries
	 * are skipped.
	 */
	public void sumDbFor2min(List<Double> dbListFor2min, int wakeDetectionLevel2) {
		 
		dbCountFor2min = 0;
		dbSum = 0;
		for (Double db : dbListFor2min) {
			if (db > 0) {
				dbSum += db;
			}
		} 
		Log.d("test", "handleDataFor2min::dbSumFor2min::" + dbSum);
	}
 
    /**
     * Clears the night's snore counters, the pulse state and the sample windows. breathRate,
     * minDb, actCount, lastActTime, lastPulseEnd and lastBreathUpdate keep their values.
     */
    public void reset() { 

        simpleAvgDb = 40;
        smoothedDb = 40;        
        snoreCountAtNight = 0; 
        lastDiff = 0;
        lastPulseStart = 0;
        consecutivePulseCount = 0;
        snoreDurationMs = 0;
        pulseStartTime = 0;
        pulseEndTime = 0;
        pulseTimes = null;
        peakDbList = null;
        snoreActCountAtNight = 0;
        snoreTurnCountAtNight = 0;
		lastLongSnoreTime = 0;
        lastSnoreTime = 0;

        dbWindow = null;
        timeWindow = null; 
    }

    public void setDbMargin(float margin) {
        dbMargin = margin;
    }
 
    /**
     * Every case, including the default, sets peakThreshold to 50 and dbMargin to 5, so the level
     * stored here changes only what getLevel returns.
     */
    public void setLevel(int level) {  
        this.level = level; 
		switch(level) {
		case levelOne:
			peakThreshold = 50;
			dbMargin = 5f;
			break;  
		case levelTwo:
			peakThreshold = 50;
			dbMargin = 5f;
			break;  
		case levelThree:
			peakThreshold = 50;
			dbMargin = 5f;
			break;  
		case levelFour:
			peakThreshold = 50;
			dbMargin = 5f;
			break;  
		default:
			peakThreshold = 50;
			dbMargin = 5f;
			break;
		}  
    }
 
    public void setPeakThreshold(int peak) {
        peakThreshold = peak;
    }

    /**
     * Persists the snore duration, count, breath rate, snore activity count and turn count so that
     * loadState can restore them.
     */
    public void saveState(Context ctx) {
		AppPreferences.saveSnoreCache(ctx, snoreDurationMs, snoreCountAtNight, breathRate, snoreActCountAtNight,
				snoreTurnCountAtNight);
    }

	private int windowSize = 5;
 
    /**
     * Handles one windowed decibel value. Samples above baseline + dbMargin build a pulse, and the
     * first sample at or below the margin ends it. A pulse that passes the timing checks extends a
     * run, and a run of repeatCount regular pulses is counted as snoring. A pulse that fails the
     * checks counts as activity or, if long, as a turn.
     */
    private void onPeakSample(double value, long time) { 
        if (value <= 0 || value >= 120) {
			Log.d("sherlock", "声音异常"); 
            return;
        } 
        if (peakDbList == null) {
            peakDbList = new ArrayList<Double>();
        }
		if (pulseTimes == null) {
			pulseTimes = new ArrayList<Long>();
		} 
 
        // Height above the slow baseline; the peak maximum tracks the raw value, not this
        // difference.
        double diff = value - smoothedDb;
        if (diff > dbMargin) {
            peakDbList.add(diff);
            peakMaxDb = Math.max(peakMaxDb, value);
			// The first sample above the margin sets the pulse start time.
			if (peakDbList.size() == 1) {
				pulseStartTime = time;
			}
        } else {
            // 处理峰值脉冲
            if (lastDiff > dbMargin) {
				// A falling edge: the pulse is measured from its first high sample to this one,
				// and the cycle is measured from the previous pulse's end.
				pulseEndTime = time;
				long pulseDuration = pulseEndTime - pulseStartTime;
				long cycleDuration = pulseEndTime - lastPulseEnd;
			    Log.d("sherlock", "波峰" + peakDbList.size() + "个点::时长::" + pulseDuration + "周期时长::" + cycleDuration);
				boolean isPulse = true;
                // A valid pulse lasts strictly between 600 and 3000 ms, and the time from the
                // previous pulse end must be strictly between 2800 and 6000 ms.
                if (pulseDuration >= maxPulseMs || pulseDuration <= minPulseMs || cycleDuration <= minCycleMs || cycleDuration >= maxCycleMs) {
	                isPulse = false;
                }

				if (isPulse) { // 脉冲正常                  
					// A gap of more than 6000 ms since the last stored pulse end starts a new run.
					if (pulseTimes.size() > 0 && (pulseEndTime - pulseTimes.get(pulseTimes.size() - 1)) > maxCycleMs) {
						consecutivePulseCount = 0;
						pulseTimes.clear();
					}
					++consecutivePulseCount;
					pulseTimes.add(pulseEndTime);
					if (pulseTimes.size() > repeatCount + 1) {
						pulseTimes.remove(0);
					}
					long pulseSetDuration = pulseEndTime - pulseTimes.get(0);
					// For example, three valid pulses ending at 0, 4500 and 9000 ms give a count
					// of 3 and a span of 9000. That span lies between 8400 and 18000, so the run
					// is confirmed and, if loud enough, adds 3 snores and 9000 ms of snoring.
					if (consecutivePulseCount >= repeatCount) {
						if (pulseSetDuration > (minCycleMs * repeatCount) && pulseSetDuration < (maxCycleMs * repeatCount)) { 
							onPulseConfirmed();							   
							if (peakMaxDb > peakThreshold) { 
								// Once the run is confirmed it adds all three pulses together;
								// each later pulse in the same run adds one snore and its own
								// cycle time.
								if (consecutivePulseCount == repeatCount) {
									snoreCountAtNight += repeatCount;
									snoreDurationMs += time - pulseTimes.get(0);
								} else {
									snoreCountAtNight++;
									snoreDurationMs += (pulseEndTime - pulseTimes.get(pulseTimes.size() - 2));
								}
							} else {
								Log.d ("sherlock", "声音太小::" + peakMaxDb);
							}
							// Treats the span as three cycles, so a span of 9000 ms gives 20 per
							// minute after the clamp. Starting from 16, the 1% blend moves the
							// rate to 16.04.
							float tmpBreathRate = Math.min(Math.max(60000 * 3 / pulseSetDuration, 12.0f), 20.0f);
							breathRate = (float) (breathRate * 0.99 + tmpBreathRate * 0.01);
						    Log.d("sherlock", "breathRateTmp::" + breathRate);  
							reportValue(11, snoreCountAtNight);  
							// Divides the duration down to tenths of a minute, then by 10, giving
							// minutes with one decimal; 9000 ms reports 0.1.
							reportValue(12, (double) Math.round(snoreDurationMs / 6000) / 10);
							reportValue(15, Math.round(breathRate));
							lastBreathUpdate = time;
						} else {
							Log.d ("sherlock", "N个鼾声时长不符合::" + pulseSetDuration);
						}
					}
				} else { // 脉冲不正常
					// An irregular pulse breaks the run. It counts as activity only if more than
					// 5000 ms have passed since the last activity, and a pulse longer than 4000 ms
					// counts as a turn at most once every 10000 ms.
					consecutivePulseCount = 0;
					pulseTimes.clear();         
					if (time - lastActTime > 5000) {
						actCount++;
						snoreActCountAtNight++; 
						reportValue(16, snoreActCountAtNight);
					}
					if (pulseDuration > longSnoreMs) {
                        if(time - lastLongSnoreTime > 10000) {
						longTurnCount++;
						snoreTurnCountAtNight++; 
						lastLongSnoreTime = time; 
						reportValue(17, snoreTurnCountAtNight);						
                        }
					}
					lastActTime = time;
                }
                // Kept for the cycle check on the next pulse, whether or not this one was valid.
                lastPulseStart = pulseStartTime; 
                lastPulseEnd = pulseEndTime;             
            }
            // Clears the per-pulse data on every sample at or below the margin, so the next high
            // sample starts a new pulse.
            peakDbList.clear();
			peakMaxDb = 0;
			
			// Runs when more than a minute has passed since the last confirmed run updated the
			// breath rate.
			if (time - lastBreathUpdate > 60000) {
                onWindowElapsed();
            }
			markTime(time);
        } 
        // Stored so the next call can tell whether this sample was still inside a pulse.
        lastDiff = diff;
        Math.round(diff * 10);
    }
 
	private void onWindowElapsed() {

	}
    private void onPulseConfirmed() {

    }
 
	private void reportStatus(int key, Object value) {

	}
    private void reportValue(int key, Object value) {

    }
    private void markTime(long time) {

    } 
   
}
