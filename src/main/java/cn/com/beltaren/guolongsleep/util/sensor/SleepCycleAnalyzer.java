package cn.com.beltaren.guolongsleep.util.sensor;

import android.util.Log;

import cn.com.beltaren.guolongsleep.util.model.SleepDetail;

import java.util.List;

/**
 * Groups sampled sleep-quality records into sleep states (0 deep, 1 sleep, 2 awake) and decides on
 * a smart wake-up.
 */
public class SleepCycleAnalyzer {

	/* Number of samples per group */
	private int groupSize = 5;

	/* Number of samples in the last, incomplete group */
	private int remainder = 0;

	/* Thresholds of the awake and deep sleep states */
	private double wakeAvg = 0;
	private double deepAvg = 0;

	/* Number of deep sleep groups */
	private int deepCount = 0;

	/* Number of sleep groups */
	private int sleepCount = 0;

	/* Number of awake groups */
	private int wakeCount = 0;

	/* Summed sleep quality of each group */
	private double[] groupSums;

	/* Time of the last sample of each group */
	private String[] groupTimes;
	double threshold = 0;

	public double getThreshold() {
		return threshold;
	}

	/* Sleep state of each group 0: deep sleep 1: sleep 2: awake */
	private int[] states;

	public int[] getStates() {
		return states;
	}

	/* Absolute sleep quality of each sample */
	private double[] amplitudes;

	/* Sampling frequency of each sample */
	private float[] frequencies;

	/* Sample time */
	private String[] times;

	public double[] getAmplitudes() {
		return amplitudes;
	}

	public double[] getGroupSums() {
		return groupSums;
	}

	public String[] getGroupTimes() {
		return groupTimes;
	}

	public float[] getFrequencies() {
		return frequencies;
	}

	public int getDeepCount() {
		return deepCount;
	}

	public int getGroupSize() {
		return groupSize;
	}

	public int getSleepCount() {
		return sleepCount;
	}

	public String[] getTimes() {
		return times;
	}
	private int qualityScore=0;

	public int getQualityScore() {
		return qualityScore;
	}

	public int getRemainder() {
		return remainder;
	}

	public int getWakeCount() {
		return wakeCount;
	}

	public double getWakeAvg() {
		return wakeAvg;
	}

	public void setQualityScore(int qualityScore) {
		this.qualityScore = qualityScore;
	}

	public void setRemainder(int remainder) {
		this.remainder = remainder;
	}

	public void setWakeCount(int wakeCount) {
		this.wakeCount = wakeCount;
	}

	/**
	 * Smooths the sleep data with a weighted moving average over up to eleven points
	 * 
	 * @param SleepQualityAdd  Raw data not smoothed
	 * @return SleepQualityAdd Smoothed data
	 */
	private double[] smoothAmplitudes(double dataVga,
			double[] SleepQualityAdd) {
		// The previous raw value carries across iterations of k, including into the next window.
		double v1 = 0;
		/*
		 * Smooth the amplitude values
		 */
		for (int k = 0; k < SleepQualityAdd.length; k++) {
			double v02 = 0;
			int temposize = 0;
			if (k < 10) {
				for (int i = 0; i <= k; i++) {
					temposize++;
					double vga = SleepQualityAdd[k];
					vga = blend(vga, v1);
					v02 += vga;
					v1 = SleepQualityAdd[k];

				}
			} else {
				for (int i = k - 10; i < k + 1; i++) {
					temposize++;
					double vga = SleepQualityAdd[i];
					vga = blend(vga, v1);
					v02 += vga;
					v1 = SleepQualityAdd[i];
				}

			}
			v02 = v02 / Double.valueOf(temposize);
			SleepQualityAdd[k] = v02;
			Log.e("test", " SleepQualityAdd[" + k + "]::" + SleepQualityAdd[k]);
		}
		return SleepQualityAdd;
	}

	private double averageOfLastFive(double[] arrodouble) {

		double sum = 0;
		double pointsAvg1 = 0;
		// With fewer than five entries all are averaged; an empty array gives 0/0, which is NaN
		// for doubles.
		if (arrodouble.length >= 5) {
			for (int j = arrodouble.length - 5; j < arrodouble.length; j++) {
				sum += arrodouble[j];
			}
			pointsAvg1 = sum / (double) 5;
			
		} else {
			for (int m = 0; m < arrodouble.length; m++) {
				sum += arrodouble[m];
			}
			pointsAvg1 = sum / (double) arrodouble.length;			
		}
		Log.d("test", "pointsAvg::" + pointsAvg1);
		return pointsAvg1;
	}

	/**
	 * Computes the sleep quality threshold of the records
	 * 
	 * @param list sampled records
	 */

	public double computeThreshold(List<SleepDetail> list) {
		// Worked example for the values 1, 2, 3, 10. The mean is 4, the upper part {10} averages
		// 10 and the lower part {1, 2, 3} averages 2. The values in [2, 10] average 5, so the
		// threshold is (5 + 2) / 2 = 3.5.
		this.threshold = 0;
		int length2 = list.size();

		double nuli = 0;
		double min = 100000;
		double max = 0;
		double v1 = 0;
		for (int u = 0; u < length2; u++) {

			double valueNuli = Math.abs(list.get(u).getSleepQuality());
			v1 += valueNuli;

			if (!(max > valueNuli)) {
				max = valueNuli;
			}

			if (!(min < valueNuli)) {
				min = valueNuli;
			}

		}
		// Split the values at the mean, average the values between the two
		// partial means and combine that with the lower partial mean.

		double vgaAvg = v1 / Double.valueOf(length2);
		double disAvg1 = 0, v1Avg1 = 0, disAvg2 = 0;
		int size1 = 0, size2 = 0;
		for (int b = 0; b < length2; b++) {

			double dataVga = Math.abs(list.get(b).getSleepQuality());
			if (dataVga > vgaAvg) {
				size1++;
				disAvg1 += dataVga;
			} else {
				size2++;
				disAvg2 += dataVga;
			}

		}
		disAvg1 = disAvg1 / (double) size1;

		disAvg2 = disAvg2 / (double) size2;

		int size3 = 0;
		for (int a = 0; a < length2; a++) {
			double dataVga = Math.abs(list.get(a).getSleepQuality());
			if (dataVga <= disAvg1 && dataVga >= disAvg2) {
				size3++;
				v1Avg1 += dataVga;
			}
		}
		// Calculate the sleep quality threshold
		threshold = v1Avg1 / Double.valueOf(size3);
		// Calculate the average of the two final values
		threshold = (threshold + disAvg2) / 2.0;
		Log.d("tese", "vga1::" + vgaAvg);
		Log.d("tese", "dataMax::" + max);
		Log.d("tese", "dataMin::" + min);
		Log.d("tese", "vgaMax::" + disAvg1);
		Log.d("tese", "vgaMin::" + disAvg2);
		Log.d("tese", "dataVga::" + threshold);

		return threshold;
	}

	/**
	 * Analyze data and return whether to wake up the user
	 * 
	 * @param list sampled records
	 */
	public boolean shouldWakeUp(List<SleepDetail> list) {
		this.threshold = 0;
		int length = list.size();
		double[] SleepQualityAdd = new double[length];
		// The last value is taken as an absolute value, like all comparisons below.
		double SleepQualityAddLast = Math.abs(list.get(length - 1).getSleepQuality());

		double dataMin = 100000;// 睡眠质量最大值 最小值
		double dataMax = 0;

		double vgaMax = 0;
		double vAdd = 0;// 睡眠值累计
		for (int j = 0; j < length; j++) {
			double dataVga = Math.abs(list.get(j).getSleepQuality());
			vAdd += dataVga;// 睡眠累加
			if (!(dataMax > dataVga)) {
				dataMax = dataVga;
			}

			if (!(dataMin < dataVga)) {
				dataMin = dataVga;
			}

		}
		
		double vga1 = vAdd / Double.valueOf(length);
		int size1 = 0, size2 = 0;
		double vAdd1 = 0, vAdd2 = 0;
		double vgaMin = 0;
		for (int a = 0; a < length; a++) {
			double dataVga = Math.abs(list.get(a).getSleepQuality());
			if (dataVga > vga1) {
				size1++;
				vAdd1 += dataVga;
			} else {
				size2++;
				vAdd2 += dataVga;
			}

		}
		vgaMax = vAdd1 / (double) size1;

		vgaMin = vAdd2 / (double) size2;

		int size3 = 0;
		double vAdd3 = 0;
		for (int k = 0; k < length; k++) {
			double dataVga = Math.abs(list.get(k).getSleepQuality());
			if (dataVga <= vgaMax && dataVga >= vgaMin) {
				size3++;
				vAdd3 += dataVga;
			}
			SleepQualityAdd[k] = dataVga;
		}
		threshold = vAdd3 / Double.valueOf(size3);
		// Calculate the average of the two final values
		threshold = (threshold + vgaMin) / 2.0;
		Log.d("tese", "vga1::" + vga1);
		Log.d("tese", "dataMax::" + dataMax);
		Log.d("tese", "dataMin::" + dataMin);
		Log.d("tese", "vgaMax::" + vgaMax);
		Log.d("tese", "vgaMin::" + vgaMin);
		Log.d("tese", "dataVga::" + threshold);

		// Smoothing runs only after the threshold is computed from the raw absolute values, so it
		// does not affect the threshold.
		SleepQualityAdd = smoothAmplitudes(threshold, SleepQualityAdd);
		double pointsAvg1 = averageOfLastFive(SleepQualityAdd);	

		// Wakes when the latest raw value is above the threshold but not above the average of the
		// last five smoothed values.
		boolean shouldWakeUp = SleepQualityAddLast > threshold
				&& SleepQualityAddLast <= pointsAvg1;
		return shouldWakeUp;
	}

	public void analyzeSamples(List<SleepDetail> list) {
		int length = list.size();
		this.amplitudes = new double[length];
		this.frequencies = new float[length];
		this.times = new String[length];
		// Take the values of each sample from the list
		

		for (int i = 0; i < length; i++) {
			SleepDetail note = list.get(i);
			double kk = note.getSleepQuality();
			Log.v("Sleep", "qty::" + kk);
			amplitudes[i] = Math.abs(kk);// Get the absolute value of the amplitude
			frequencies[i] = note.getSampleCount();
			times[i] = note.getCreatedDate();
			Log.v("tese", "采样时间::" + times[i] + "::频率::" + frequencies[i]
					+ "::质量::" + kk);
		}

		// Choose the group size from the number of samples
		if (length > 120) {
			this.groupSize = 5;
		} else if (length > 60) {
			this.groupSize = 3;
		} else {
			this.groupSize = 2;
		}
		int groups;
		if (length % this.groupSize == 0) {
			groups = length / this.groupSize;
		} else {
			groups = length / this.groupSize + 1;
			// remainder is assigned only here; when length divides evenly it keeps any earlier
			// value.
			this.remainder = length % this.groupSize;
		}

		// Sum the amplitudes of each group
		this.groupSums = new double[groups];
		this.groupTimes = new String[groups];
		for (int i = 0; i < length; i++) {
			this.groupSums[i / this.groupSize] += this.amplitudes[i];
			// A group's time is the time of its last member.
			if (i % this.groupSize == this.groupSize - 1) {
				this.groupTimes[i / this.groupSize] = this.times[i];
				Log.v("tese", "采样时间::" + this.groupTimes[i / this.groupSize]
						+ "睡眠质量" + this.groupSize + "个点::"
						+ this.groupSums[i / this.groupSize]);
			}
		}
		// Scale the last, incomplete group up to a full group
		if (this.remainder > 0) {
			this.groupTimes[groups - 1] = times[length - 1];
			// A partial group is averaged and scaled to a full group. For example, one leftover
			// value of 4 with group size 2 becomes 8.
			this.groupSums[groups - 1] = (this.groupSums[groups - 1] / (double) this.remainder)
					* (double) this.groupSize;
			Log.v("tese", "最后时间::" + this.groupTimes[groups - 1] + "睡眠质量"
					+ this.groupSize + "个点::" + this.groupSums[groups - 1]);
		}

		double v1 = 0, v2 = 0, leiji1 = 0, leiji2 = 0;
		if (groups > 2) {
			Log.d("test", "有效数据");
			double vAdd = 0;
			// The first and last groups are left out of the averages, since they are forced to
			// awake later.
			for (int i = 1; i < this.groupSums.length - 1; i++) {
				double f = this.groupSums[i];
				vAdd += this.groupSums[i];
			}
			double vAddAvg = vAdd / (double) (this.groupSums.length - 2);
			Log.d("tese", "vAddAvg::" + vAddAvg);
			int size1 = 0, size2 = 0;
			for (int j = 1; j < this.groupSums.length - 1; j++) {
				if (this.groupSums[j] > vAddAvg) {
					size1++;
					leiji1 += this.groupSums[j];
					Log.i("test", " SleepQualityAdd[" + j + "]::"
							+ this.groupSums[j]);
				} else {
					size2++;
					leiji2 += this.groupSums[j];
					Log.i("test", " SleepQualityAdd[" + j + "]::"
							+ this.groupSums[j]);
				}
			}

			v1 = leiji1 / (double) size1;
			v2 = leiji2 / (double) size2;
			Log.e("tese", "leiji1::" + leiji1 + "::size1::" + size1 + "::v1::"
					+ v1);
			Log.e("tese", "leiji2::" + leiji2 + "::size2::" + size2 + "::v2::"
					+ v2);
			this.wakeAvg = v1;// 大
			this.deepAvg = v2;// 小
			Log.v("llll", "WakeUp::" + this.wakeAvg + "::DeepSleep::"
					+ this.deepAvg + "::vAddAvg::" + vAddAvg);
		} else {
			this.wakeAvg = 0;// Too few groups to tell the states apart
			this.deepAvg = 0;
			Log.v("tese", "WakeUp::" + this.wakeAvg + "::DeepSleep::"
					+ this.deepAvg);
		}

		//Sleep status inspection
		classifyStates(groups, v1, v2);
	}

	/**
	 * Determine the wake-up time of the user
	 * 
	 * @param list sampled records
	 * @param wakeUpRange Alarm clock setting range
	 * @return The wake-up time, at most wakeUpRange
	 */
	public int calculateWakeUpTime(List<SleepDetail> list, int wakeUpRange) {
		analyzeSamples(list);
		// Read after analyzeSamples, so these counts come from this list.
		int totalSleepCount = sleepCount + deepCount;
		int lastDeepSleepIndex = 0;
		int sleepCycles = 0;
		// Record if there is a sleep state between state switches
		int sleepFlag = 0;
		for (int i = 0; i < this.states.length; i++) {
			if (this.states[i] == 0) {
				// For jumping from sleep to deep sleep
				if (sleepFlag != 0) {
					sleepCycles++;
					sleepFlag = 0;
				}
				lastDeepSleepIndex = i;
			} else {
				sleepFlag = 1;
			}
		}
		// The average length of a sleep cycle
		int averageSleepCycleLength;
		if (sleepCycles > 1) {
			// Each group is counted as 2 * groupSize units. For example, groupSize 3, 20 sleep and
			// deep groups and 3 cycles give 2 * 3 * 20 / 2 = 60.
			averageSleepCycleLength = (2 * this.groupSize * totalSleepCount)
					/ (sleepCycles - 1);
		} else {
			averageSleepCycleLength = 45; // default sleep cycle
		}

		// Time passed since the last deep sleep group
		int timeSinceLastCycle = 2 * this.groupSize
				* (this.states.length - lastDeepSleepIndex - 1);
		// For example, 12 units since deep sleep, a range of 30 and a cycle of 60 give 42. That is
		// above 30, so it becomes 12.
		int wakeUpTime = (timeSinceLastCycle + wakeUpRange)
				% averageSleepCycleLength;
		if (wakeUpTime > averageSleepCycleLength / 2) {
			wakeUpTime -= averageSleepCycleLength / 2;
		}
		Log.d("test", "wakeUpTime::" + wakeUpTime);
		Log.d("test", "wakeUpRange::" + wakeUpRange);
		Log.d("aaaa", "wakeUpTime::" + wakeUpTime);
		Log.d("aaaa", "wakeUpRange::" + wakeUpRange);
		// The result never exceeds wakeUpRange.
		if (wakeUpTime >= wakeUpRange) {
			wakeUpTime = wakeUpRange;
		}

		return wakeUpTime;
	}

	/**
	 * Classify sleep patterns
	 * 
	 * @param groups number of groups
	 * @param wakeThreshold threshold of the awake state
	 * @param deepThreshold threshold of the deep sleep state
	 */
	private void classifyStates(int groups, double wakeThreshold, double deepThreshold) {
		this.states = new int[groups];
		for (int i = 0; i < groups; i++) {
			// The deep test comes first, so a group that meets both bounds is classified as deep.
			if (this.groupSums[i] <= deepThreshold) {
				this.states[i] = 0;
				Log.d("test", i + "DeepSleep");
			} else if (this.groupSums[i] >= wakeThreshold) {
				this.states[i] = 2;
				Log.d("test", i + "WakeUp");
			} else {
				this.states[i] = 1;
				Log.d("test", i + "Sleep");
			}
		}
		/* Correction status */
		if (groups <= 2) {
			// Too few groups: all are treated as awake
			for (int i = 0; i < this.states.length; i++) {
				this.states[i] = 2;
			}
		} else {
			// Both ends are always awake. Trimming then marks awake every group from each end up
			// to the first plain-sleep group, so deep groups at the edges become awake too.
			this.states[0] = 2;
			this.states[groups - 1] = 2;
			// Mark the groups at both ends as awake up to the first sleep group
			int sleepStartIndex = 1;
			while (sleepStartIndex < groups) {
				if (this.states[sleepStartIndex] == 1) {
					break;
				}
				Log.d("test", "sleepStartIndex::" + sleepStartIndex);
				this.states[sleepStartIndex] = 2;
				sleepStartIndex++;
			}
			int sleepStopIndex = groups - 2;
			while (sleepStopIndex > 0) {
				if (this.states[sleepStopIndex] == 1) {
					break;
				}
				Log.d("test", "sleepStpoIndex::" + sleepStopIndex);
				this.states[sleepStopIndex] = 2;
				sleepStopIndex--;
			}

			// A deep sleep group right after an awake group becomes sleep
			for (int i = 2; i < groups - 2; i++) {
				if (this.states[i] == 0 && this.states[i - 1] == 2) {
					this.states[i] = 1;
				}
			}

		}
		// Counts are taken after all corrections, so they match states.
		this.deepCount = 0;
		this.wakeCount = 0;
		this.sleepCount = 0;
		// classification count
		for (int i = 0; i < groups; i++) {
			if (this.states[i] == 0) {
				this.deepCount++;
			} else if (this.states[i] == 2) {
				this.wakeCount++;
			} else {
				this.sleepCount++;
			}
		}
	}

	/**
	 * @param groupSize the groupSize to set
	 */
	public void setGroupSize(int groupSize) {
		this.groupSize = groupSize;
	}

	/**
	 * @param groupSums the groupSums to set
	 */
	public void setGroupSums(double[] groupSums) {
		this.groupSums = groupSums;
	}

	/**
	 * @param groupTimes the groupTimes to set
	 */
	public void setGroupTimes(String[] groupTimes) {
		this.groupTimes = groupTimes;
	}

	/**
	 * @param deepAvg the deepAvg to set
	 */
	public void setDeepAvg(double deepAvg) {
		this.deepAvg = deepAvg;
	}

	/**
	 * @param wakeAvg the wakeAvg to set
	 */
	public void setWakeAvg(double wakeAvg) {
		this.wakeAvg = wakeAvg;
	}

	public double getDeepAvg() {
		return deepAvg;
	}

	/**
	 * @param states the states to set
	 */
	public void setStates(int[] states) {
		this.states = states;
	}

	/**
	 * @param threshold the threshold to set
	 */
	public void setThreshold(double threshold) {
		this.threshold = threshold;
	}

	/**
	 * @param deepCount the deepCount to set
	 */
	public void setDeepCount(int deepCount) {
		this.deepCount = deepCount;
	}

	/**
	 * @param sleepCount the sleepCount to set
	 */
	public void setSleepCount(int sleepCount) {
		this.sleepCount = sleepCount;
	}

	/**
	 * @param amplitudes the amplitudes to set
	 */
	public void setAmplitudes(double[] amplitudes) {
		this.amplitudes = amplitudes;
	}

	/**
	 * @param frequencies the frequencies to set
	 */
	public void setFrequencies(float[] frequencies) {
		this.frequencies = frequencies;
	}

	/**
	 * @param times the times to set
	 */
	public void setTimes(String[] times) {
		this.times = times;
	}

	// Weighted combination of the current and the previous value
	private double blend(double current, double previous) {
		// 70% current and 30% previous. For example, 10 after 0 gives 7.
		return current * 0.7 + previous * 0.3;
	}

}
