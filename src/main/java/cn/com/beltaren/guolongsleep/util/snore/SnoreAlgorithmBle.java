/*
 * Turns a stream of timestamped decibel samples into nightly snore, movement and turn counts, and
 * turns lists of per-interval records into a sleep-stage bar chart with deep, light and wake
 * totals. onDecibelSample scales and clamps each raw value, keeps a short window of samples,
 * smooths them and updates a slowly moving baseline, then passes the middle sample's time to
 * judgeSnore. judgeSnore treats each run of samples above the baseline as one wave, checks the
 * time between wave peaks, and either counts snores after five matching waves in a row or counts a
 * movement or turn. Nightly totals go to AppPreferences through saveToStore and come back through
 * loadFromStore, and resetSession clears detection state. handleSnoreRecords and
 * handleSleepRecords share one merge-and-classify path whose results the getters read, while
 * canWakeUp judges the latest activity against smoothed averages.
 */
package cn.com.beltaren.guolongsleep.util.snore;

import android.content.Context;

import common.util.log.DebugLog;
import cn.com.beltaren.guolongsleep.util.callback.CallbackHub;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.model.SleepDetail;
import cn.com.beltaren.guolongsleep.util.model.SnoreRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * One instance keeps detection state across calls to onDecibelSample, so samples are expected in
 * rising time order for the period, gap and debounce differences to make sense.
 */
public class SnoreAlgorithmBle {

    /**
     * 设置灵敏度，影响音量阈值和打鼾系数
     */
    private final int levelOne = 1, levelTwo=2, levelThree=3, levelFour=4;
    /**
     * The three values randomBaseline picks from when the class loads; one of them becomes the
     * starting breathRate.
     */
    private static final float[] candidateLevels = {14f, 15f, 16f};
    /**
     * 灵敏度大小档位
     */
    private int sensitivityLevel = -1;

    /**
     * 打鼾系数
     */
    private float snoreCoefficient = 4.0f;
    Context context;
    /**
     * 判断打鼾的总时长
     */
    private long snoreDurationMs;

    /**
     * 打鼾总分贝
     */
    private double snoreDbSum = 0;


    /**
     * 打鼾总次数
     */
    private int snoreCountAtNight = 0;

    /**
     * 觉醒指数
     */
    private int actCount=0;
    /**
     * Time of the last counted action. recordAct and judgeSnore both read and write it, so an
     * action counted by one moves the debounce window of the other.
     */
    private long lastActTime=0L;
    /**
     * 音量阈值（默认为20）
     */
    private int volumeThreshold = 20;




    private final int cycleLimitMin=600;
    private final int snoreWindowMax=3000;
    /**
     * Static, so it is chosen once per class load and shared by every instance. Until a snore rate
     * is measured or a cached value is loaded, getSnoreFrequency returns this value, which is 14,
     * 15 or 16.
     */
    public static final float randomBaseline = candidateLevels[new Random().nextInt(candidateLevels.length)];
    /**
     * 打鼾周期最小时长(ms)
     */
    private final int cycleRateMin = 1800;
    /**
     * 打鼾周期最大时长(ms)，超出认为不是打鼾
     */
    private final int cycleRateMax=6000;
    private final int gapLimit=4000;

    /**
     * 波形窗口最小值
     */
    private final int windowMin = 5;
    /**
     * 滑动窗口大小
     */
    private int windowSize = windowMin;
    /**
     * 打鼾起始时间
     */
    private long snoreStartTime = 0;
    /**
     * 打鼾峰值
     */
    private double peakDb;
    /**
     * 打鼾当前时间
     */
    private long currentSnoreTime =0L;

    /**
     * 所有翻身次数
     */
    private int totalTurnCount = 0;
    /**
     * 翻身次数
     */
    private int turnCountAtNight = 0;

    /*
     * 基线算法参数
     */
    private double dbInitial = 40.0;
    /**
     * dbBaseline follows dbMinEstimate by a 5 percent exponential blend per smoothed sample, so it
     * moves slowly toward the running low level.
     */
    private double dbBaseline = 40.0;
    /**
     * Drops at once to any lower smoothed value, then rises a little on every smoothed sample.
     * resetSession does not reset it, so it carries over between sessions.
     */
    private double dbMinEstimate = 40.0;

    /**
     * 上一个分贝差值
     */
    private double lastDbDiff = 0.0;

    /**
     * 上一次打鼾时间
     */
    private long lastSnoreTime = 0;


    /**
     * 波形符合数量
     */
    private int consecutiveSnoreCount = 0;


    /**
     * Falling-edge times of the current run of matching waves, at most 6 entries; the span from
     * the first entry to the newest edge gives snoreNTime.
     */
    private List<Long> snoreTimes = new ArrayList<Long>();





    /*
     * 滤波处理
     */
    private List<Double> dbSamples = new ArrayList<Double>();
    /**
     * Parallel to dbSamples, holding one time per sample; both lists grow and shrink together so
     * that equal indices stay paired.
     */
    private List<Long> dbSampleTimes = new ArrayList<Long>();


    /*
     * 鼾声干预 加入计算活动和翻身
     */
    private int snore2ActCountAtNight = 0; //鼾声干预活动次数
    /**
     * Counts only the turns seen by judgeSnore. resetCounts leaves this and snore2ActCountAtNight
     * alone, while resetSession clears them.
     */
    private int snore2TurnCountAtNight = 0; //鼾声干预翻身次数
    /**
     * Updated for every long wave even when no turn is counted, so a string of long waves, each
     * within 30000 ms of the one before, counts as one turn.
     */
    private long lastTurnTime = 0;



    /*
     * 参考 CallbackHub 的格式
     * 支持监听实时分贝和波形
     */
    private float compareAvg = 18.0f;
    /**
     * Slow average (0.95 old, 0.05 new) of the smoothed level on quiet samples; judgeSnore uses it
     * to pick the threshold and coefficient tier.
     */
    private float breathRate = randomBaseline;
    /**
     * Time of the loudest window maximum in the current loud run. The gap from lastPeakTime, the
     * previous run's peak, is the wave period that judgeSnore tests.
     */
    private long peakTime = 0;
    private long lastPeakTime = 0;
    /**
     * Counts snores after five matching waves in a row. Any wave outside the period range resets
     * it to 0.
     */
    private int sleepAssistantSnoreCount = 0;
    /**
     * Wall-clock time of the last push to CallbackHub, so pushes happen at most once per 200 ms
     * whatever the sample times are.
     */
    private long lastCallbackTime = 0;
    /**
     * recentPeaks holds the middle raw sample of each window and recentSmoothed the smoothed
     * value. Each drops its oldest entry only when it is above 50 entries and above historyLimit,
     * so with historyLimit at or below 50 both stay at 50.
     */
    private ArrayList<Double> recentPeaks = new ArrayList<>();
    private ArrayList<Double> recentSmoothed = new ArrayList<>();
    /**
     * Public and static, so one setting applies to every instance; values above 50 let the history
     * lists grow to that size.
     */
    public static int historyLimit = 0;
    /**
     * Bucket size picked by the handle methods (1, 3 or 5). The time getters multiply by it, so it
     * must match the bar counts from the same call.
     */
    private int mergeSize = 5;
    /**
     * Number of records in the last partial bucket, or 0 when the record count divides evenly.
     */
    private int mergeSurplus = 0;

    /**
     * Date of the last record in each bucket; null until a handle method has run.
     */
    private String mergedRecordDates[];
    /**
     * Bar totals from the last handle call: deepCount for bars of 0, wakeCount for 2, shallowCount
     * for 1; all three together add up to the number of buckets.
     */
    private int deepCount=0;
    private int wakeCount=0;
    private int shallowCount=0;
    /**
     * One value per merged bucket: 0 deep, 1 light, 2 wake.
     */
    private int[] snoreBarChart;
    /**
     * Summed (and for a partial last bucket, scaled) record values per bucket; the bar chart is
     * classified from these.
     */
    private int[] snoreCounts = null;
    /**
     * 是否正在干预
     */
    boolean interfering = false;



    /**
     * Stores the context for later use; the store methods take their own context argument instead.
     */
    public SnoreAlgorithmBle(Context context){
        super();
        this.context = context;
    }

    public SnoreAlgorithmBle() {
        super();
    }

    /**
     * Clears the count of snores after five in a row, but only while the interfering flag is set.
     */
    private void stopInterference(){
        if(interfering){
            sleepAssistantSnoreCount = 0;

            DebugLog.debug("snoreTrace", "停止干预:。。。。。。: ");
        }
    }

    /**
     * 设置灵敏度档位
     *
     * @param sensitivityLevel
     */
    public void setSensitivity(int sensitivityLevel){
        // Levels 1 to 4 set the volume threshold and snore coefficient, and any other value falls
        // back to the level-one pair. judgeSnore overwrites both fields on every quiet sample, so
        // these settings hold only until the first quiet sample.
        this.sensitivityLevel = sensitivityLevel;
        switch (sensitivityLevel){
            case levelOne:{
                this.volumeThreshold = 50;
                this.snoreCoefficient = 5;
                break;
            }
            case levelTwo:{
                this.volumeThreshold = 50;
                this.snoreCoefficient = 2;
                break;
            }
            case levelThree:{
                this.volumeThreshold = 45;
                this.snoreCoefficient = 4;
                break;
            }
            case levelFour:{
                this.volumeThreshold = 45;
                this.snoreCoefficient = 4;
                break;
            }
            default:{
                this.volumeThreshold = 50;
                this.snoreCoefficient = 5;
            }
        }
    }

    /**
     * judgeSnore replaces this value on the next quiet sample, in the same way as with
     * setSensitivity.
     */
    public void setVolumeThreshold(int volumeThreshold){
        this.volumeThreshold = volumeThreshold;
    }


    /**
     * Builds the bar chart from SleepDetail records, using each record's act count as the bucket
     * value, and also sums those counts into totalTurnCount. An empty list gives zero buckets,
     * empty arrays and all bar totals at 0. Any exception is caught and printed, which can leave
     * some fields from this call and some from the one before.
     */
    public void handleSnoreRecords(List<SleepDetail> sleepDetailList) {
        try {
            int length = sleepDetailList.size();
            String[] recordDate = new String[length];
            int snoreCount[] = new int[length];
            // Reset before summing so that a repeated call does not add onto the previous total.
            totalTurnCount=0;
            for (int i = 0; i < length; i++) {
                SleepDetail snore = sleepDetailList.get(i);
                recordDate[i] = snore.getRecordDate();
                snoreCount[i] = snore.getActCount();
                totalTurnCount += snore.getActCount();
                DebugLog.info(TAG,"handleData2::" + "recordDate[" + i + "]::" + recordDate[i]);
                DebugLog.info(TAG,"handleData2::" + "snoreCount[" + i + "]::" + snoreCount[i]);
            }
            DebugLog.info(TAG,"handleData2::" + "allTurnAroundCount::" + String.valueOf(totalTurnCount));

            int mergedSize;
            // Example: 130 records give buckets of 5, 26 buckets and a surplus of 0; 131 records
            // give 27 buckets with a surplus of 1; 60 or fewer records keep one record per bucket.
            if(length>120){
                mergeSize = 5;
            }else if(length>60){
                mergeSize = 3;
            }else{
                mergeSize = 1;
            }
            if(length%mergeSize==0){
                mergedSize = length/mergeSize;
                mergeSurplus = 0;
            }else{
                mergedSize = length/mergeSize +1;
                // mergeSurplus holds the size of the partial last group, and is 0 when the length
                // fits exactly.
                mergeSurplus = length%mergeSize;
            }

            mergedRecordDates = new String[mergedSize];
            snoreCounts = new int[mergedSize];

            for(int i=0;i<length;i++) {
                // Record i goes into bucket i / mergeSize, and a full bucket takes the date of its
                // last record.
                snoreCounts[i / mergeSize] += snoreCount[i];
                if (i % mergeSize == mergeSize - 1) {
                    mergedRecordDates[i / mergeSize] = recordDate[i];
                }
            }
            if(mergeSurplus>0){
                mergedRecordDates[mergedSize-1] = recordDate[length-1];
                // Scales the partial bucket as if it were full. Integer division runs first: with
                // buckets of 5, a surplus of 2 and a sum of 7, the result is 7 / 2 = 3, then 3 * 5
                // = 15.
                snoreCounts[mergedSize-1] = snoreCounts[mergedSize-1]/mergeSurplus*mergeSize;
            }

            // With two or fewer buckets both lines stay 0 and every bar is later marked wake.
            double snoreLine = 0,quietLine = 0,average = 0;
            //计算判断阈值

            if(mergedSize<=2){}else{
                int count = 0;

                // The first and last buckets are left out. Negative values are left out of the
                // mean but not out of the split below.
                for (int i = 1; i < mergedSize - 1; i++) {
                    if (snoreCounts[i]<0){
                        continue;
                    }
                    average += snoreCounts[i];
                    count++;
                }

                average = average / count;
                int count_small = 0,count_large = 0;

                double largeValueSum = 0;
                double smallValueSum = 0;
                // Splits the inner buckets around the mean. snoreLine is the mean of those above
                // it and quietLine the mean of the rest. Example: inner values 2, 4, 9 have a mean
                // of 5, so snoreLine is 9 and quietLine is (2 + 4) / 2 = 3.
                for (int i = 1; i < mergedSize - 1; i++) {//大的时候就单独算一个平均，否则就单独算一个平均
                    if(snoreCounts[i]>average){
                        largeValueSum += snoreCounts[i];
                        count_large++;
                    }else{
                        smallValueSum += snoreCounts[i];
                        count_small++;
                    }
                }

                if(count_large>0){
                    snoreLine = largeValueSum / count_large;
                }

                if(count_small>0){quietLine = smallValueSum / count_small;}

            }

            snoreBarChart = new int[mergedSize];
            deepCount = 0;
            wakeCount = 0;
            shallowCount = 0;

            //画睡眠质量柱状图
            if (mergedSize > 2) {

                // Starts at 2 for the first and last bars, which are forced to wake and skipped by
                // the counting loop below.
                wakeCount = 2;
                snoreBarChart[0] = 2;
                snoreBarChart[snoreBarChart.length - 1] = 2;
                //对snore的柱状值进行分类赋值,0,1,2
                for (int i = 1; i < mergedSize - 1; i++)
                {


                    // At or below quietLine is deep, strictly above snoreLine is wake, and
                    // anything else is light. With the example lines, 2 becomes 0, 4 becomes 1 and
                    // 9 becomes 1, since 9 is not above 9.
                    if (snoreCounts[i] <= quietLine)
                        snoreBarChart[i] = 0;

                    else if (snoreCounts[i] > snoreLine)
                        snoreBarChart[i] = 2;
                    else
                        snoreBarChart[i] = 1;
                }

                int sleepStartIndex = 1;

                // Marks every bar before the first light bar as wake. If no bar is light, this
                // walk reaches the end and every bar becomes wake.
                while (sleepStartIndex < mergedSize && snoreBarChart[sleepStartIndex] != 1) {//开头未入睡部分标记为清醒
                    snoreBarChart[sleepStartIndex] = 2;
                    sleepStartIndex++;
                }


                int sleepStpoIndex = mergedSize - 2;

                // Does the same from the end backward, so deep bars after the last light bar also
                // become wake.
                while (sleepStpoIndex > 0 && snoreBarChart[sleepStpoIndex] != 1) {
                    snoreBarChart[sleepStpoIndex] = 2;
                    sleepStpoIndex--;
                }

                // Raises a deep bar that directly follows a wake bar to light. The check reads
                // only the left neighbour's final value, so the sequence 2, 0, 0 becomes 2, 1, 0
                // and the change does not spread.
                for (int i = 2; i < mergedSize - 2; i++)
                    if (snoreBarChart[i] == 0 && snoreBarChart[i - 1] == 2) {
                        snoreBarChart[i] = 1;
                    }

                // Counts only the inner bars; the 2 already in wakeCount covers the two edge bars.
                for (int i = 1; i < mergedSize - 1; i++) {
                    if (snoreBarChart[i] == 0) {
                        deepCount++;
                    } else if (snoreBarChart[i] == 2) {
                        wakeCount++;
                    } else {
                        shallowCount++;
                    }
                }
            } else {

                // With two or fewer buckets, every bar is wake and wakeCount equals the bucket
                // count.
                wakeCount = 0;

                for (int i = 0; i < mergedSize; i++) {
                    wakeCount++;
                    snoreBarChart[i] = 2;
                }
            }

        } catch (Exception e) {
            // Exceptions stop the method here without being rethrown, so callers get no sign of
            // failure apart from stale or partly filled results.
            e.printStackTrace();
        }

    }

    /**
     * Returns the sum of act counts from the last handleSnoreRecords call; handleSleepRecords does
     * not change it.
     */
    public int getTurnCount(){
        DebugLog.info(TAG,"allTurnAroundCount::" + totalTurnCount);
        return totalTurnCount;
    }

    public double getSnoreDbSum(){
        return snoreDbSum;
    }
    public int getDeepTime(){
        DebugLog.info(TAG,"DeepTime::" + deepCount);
        // Bars times 2 times the bucket size. For example, 4 deep bars with buckets of 3 give 24.
        return deepCount * 2 * mergeSize;
    }

    public int getSensitivityLevel(){
        return sensitivityLevel;
    }

    public int getMergedCount(){
        DebugLog.info(TAG,"mergedCount::" + mergeSize);
        // Returns the bucket size, not the number of buckets.
        return mergeSize;
    }

    public String[] getMergedRecordDates(){
        DebugLog.info(TAG,"merged_recordDate::" + mergedRecordDates.toString());
        return mergedRecordDates;
    }

    public int getMergedSurplus(){
        DebugLog.info(TAG,"mergedSurplus::" + mergeSurplus);
        return mergeSurplus;
    }

    public int getShallowTime(){
        DebugLog.info(TAG,"ShallowTime::" + shallowCount);
        return shallowCount * 2 * mergeSize;
    }
    public int getSnore2ActCountAtNight(){
        DebugLog.info(TAG,"getSnore2ActCountAtNight::" + snore2ActCountAtNight);
        return snore2ActCountAtNight;
    }

    public int getTurnCountAtNight(){//获取翻身次数
        return turnCountAtNight;
    }

    public int getSnore2TurnCountAtNight(){
        DebugLog.info(TAG,"getSnore2TurnCountAtNight::" + snore2TurnCountAtNight);
        return snore2TurnCountAtNight;
    }
    public int[] getSnoreBarChart(){
        DebugLog.info(TAG,"SnoreBarChar::" + snoreBarChart);
        return snoreBarChart;
    }
    public int[] getSnoreCounts(){
        DebugLog.info(TAG,"SnoreCount::" + snoreCounts);
        return snoreCounts;
    }
    public int getSnoreCountAtNight(){
        DebugLog.info(TAG,"snoreCountAtNight::" + snoreCountAtNight);
        return snoreCountAtNight;
    }
    public int getSnoreFrequency(){
        // The cast drops the fraction, so a rate of 15.9 reads as 15.
        int sf=(int)breathRate;
        DebugLog.info(TAG,"SnoreFrequency::" + sf);
        return sf;
    }
    public int getSnoreAccountTime(){
        // snoreDurationMs / 60000 is long division, so Math.round only sees whole minutes; 119999
        // ms gives 1.
        int st=Math.round(snoreDurationMs/60000);
        DebugLog.info(TAG,"snoreAccountTime::" + st);
        return st;
    }
    public int getWakeUpTime(){
        DebugLog.info(TAG,"WakeUpTime::" + wakeCount);
        return wakeCount * 2 * mergeSize;
    }
    public int getActCount(){
        return actCount;
    }
    /**
     * Restores the same five values that saveToStore writes, so the nightly totals and the rate
     * keep adding up across instances.
     */
    public void loadFromStore(Context context){
        snoreDurationMs = AppPreferences.getCacheSnoreTime(context);
        snoreCountAtNight = AppPreferences.getCacheSnoreCount(context);
        snore2ActCountAtNight = AppPreferences.getCacheSnoreActCount(context);
        snore2TurnCountAtNight = AppPreferences.getCacheSnoreTurnCount(context);
        breathRate = AppPreferences.getCacheSnoreFrequency(context);
    }

    /**
     * Same merge-and-classify path as handleSnoreRecords, but it reads each SnoreRecord's snore
     * count and leaves totalTurnCount alone.
     */
    public void handleSleepRecords(List<SnoreRecord> sleepRecordList) {
        try {
            int length = sleepRecordList.size();
            String[] recordDate = new String[length];
            int snoreCount[] = new int[length];
            for (int i = 0; i < length; i++) {
                SnoreRecord snore = sleepRecordList.get(i);
                recordDate[i] = snore.getRecordDate();
                snoreCount[i] = snore.getSnoreCount();
                DebugLog.info(TAG,"handleData::" + "recordDate[" + i + "]::" + recordDate[i]);
                DebugLog.info(TAG,"handleData::" + "snoreCount[" + i + "]::" + snoreCount[i]);
                DebugLog.info(TAG,"handleData::" + "decibels[" + i + "]::" + snore.getDecibels());
            }
            int mergedSize;
            if(length>120){//数据长度大于120时每5个点合并为一个
                mergeSize = 5;
            }else if(length>60){
                mergeSize = 3;
            }else{
                mergeSize = 1;
            }
            DebugLog.info(TAG,"handleData::mergedCount::" + mergeSize);
            if(length%mergeSize==0){
                mergedSize = length/mergeSize;
                mergeSurplus = 0;
            }else{
                mergedSize = length/mergeSize +1;
                mergeSurplus = length%mergeSize;
            }
            DebugLog.info(TAG,"handleData::mergedSize::" + mergedSize);
            DebugLog.info(TAG,"handleData::mergedSurplus::" + mergeSurplus);
            mergedRecordDates = new String[mergedSize];
            snoreCounts = new int[mergedSize];
            for(int i=0;i<length;i++) {
                snoreCounts[i / mergeSize] += snoreCount[i];
                if (i % mergeSize == mergeSize - 1) {
                    mergedRecordDates[i / mergeSize] = recordDate[i];//将合并点时刻作为点的时刻
                }
            }
            if(mergeSurplus>0){
                mergedRecordDates[mergedSize-1] = recordDate[length-1];
                snoreCounts[mergedSize-1] = snoreCounts[mergedSize-1]/mergeSurplus*mergeSize;
            }

            double snoreLine = 0,quietLine = 0;

            if(mergedSize<=2){}else{
                int count = 0;
                double average = 0;
                for (int i = 1; i < mergedSize - 1; i++) {//异常值不计入平均
                    if (snoreCounts[i]<0){
                        DebugLog.info(TAG,"handleData::合并点::异常值");
                        continue;
                    }
                    average += snoreCounts[i];
                    count++;
                }

                average = average / count;//总合并点的平均值

                int count_small = 0,count_large = 0;

                double largeValueSum = 0;
                double smallValueSum = 0;

                for (int i = 1; i < mergedSize - 1; i++) {//大的时候就单独算一个平均，否则就单独算一个平均。
                    if(snoreCounts[i]>average){
                        largeValueSum += snoreCounts[i];
                        count_large++;
                        DebugLog.info(TAG,"handleData::average_size_large::" + count_large);
                    }else{
                        smallValueSum += snoreCounts[i];
                        count_small++;
                        DebugLog.info(TAG,"handleData::average_size_small::" + count_small);
                    }
                }

                if(count_large>0){
                    snoreLine = largeValueSum / count_large;
                }

                if(count_small>0){quietLine = smallValueSum / count_small;}

            }
            DebugLog.info(TAG,"handleData::snoreLine::" + snoreLine);
            DebugLog.info(TAG,"handleData::quietLine::" + quietLine);
            snoreBarChart = new int[mergedSize];
            deepCount = 0;
            wakeCount = 0;
            shallowCount = 0;


            if (mergedSize > 2) {

                wakeCount = 2;
                snoreBarChart[0] = 2;
                snoreBarChart[snoreBarChart.length - 1] = 2;
                //对snore的柱状值进行分类赋值,0,1,2
                for (int i = 1; i < mergedSize - 1; i++)
                {
                    // Unlike handleSnoreRecords, a bucket equal to snoreLine counts as wake here:
                    // with inner values 2, 4, 9 the 9 becomes 2, not 1.
                    if (snoreCounts[i] <= quietLine)
                        snoreBarChart[i] = 0;

                    else if (snoreCounts[i] >= snoreLine)
                        snoreBarChart[i] = 2;
                    else
                        snoreBarChart[i] = 1;
                }


                int sleepStartIndex = 1;

                while (sleepStartIndex < mergedSize && snoreBarChart[sleepStartIndex] != 1) {//假定起始点
                    DebugLog.debug("handleData","sleepStartIndex::"+sleepStartIndex);
                    snoreBarChart[sleepStartIndex] = 2;
                    sleepStartIndex++;
                }


                int sleepStpoIndex = mergedSize - 2;

                while (sleepStpoIndex > 0 && snoreBarChart[sleepStpoIndex] != 1) {
                    DebugLog.debug("handleData","sleepStpoIndex::"+sleepStpoIndex);
                    snoreBarChart[sleepStpoIndex] = 2;
                    sleepStpoIndex--;
                }

                for (int i = 2; i < mergedSize - 2; i++)
                    if (snoreBarChart[i] == 0 && snoreBarChart[i - 1] == 2) {
                        snoreBarChart[i] = 1;
                    }

                for (int i = 1; i < mergedSize - 1; i++) {
                    if (snoreBarChart[i] == 0) {
                        deepCount++;
                    } else if (snoreBarChart[i] == 2) {
                        wakeCount++;
                    } else {
                        shallowCount++;
                    }
                }
            } else {

                wakeCount = 0;

                for (int i = 0; i < mergedSize; i++) {
                    wakeCount++;
                    snoreBarChart[i] = 2;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static final String TAG = "SnoreAlgorithm";


    public void setSnoreCoefficient(float snoreCoefficient){
        this.snoreCoefficient = snoreCoefficient;
    }

    /**
     * 累加两分钟内的正分贝值
     *
     * @param dbFor2minsList 分贝数组
     */
    public void sumDbFor2min(List<Double> dbFor2minsList, int sumSize){
        // Replaces the previous sum instead of adding to it. Zero and negative values are skipped,
        // and a null element throws when it is unboxed. Only the list is read.
        snoreDbSum = 0;
        for (Double dbValue : dbFor2minsList) {
            double value = dbValue;
            if (value > 0) {
                snoreDbSum += value;
            }
        }
        DebugLog.verbose("test", "handleDataFor2min::" + "dbSumFor2min::" + snoreDbSum);
    }

    public void recordAct(long time){
        // Debounces actions: after one is counted at 10000, a call at 11500 is ignored and one at
        // 12001 counts. Ignored calls do not move lastActTime, so the window runs from the last
        // counted action.
        if(time-lastActTime <=2000){
            return;
        }
        lastActTime=time;
        actCount++;
        DebugLog.verbose("test", "actCountFor2min动作次数::" + actCount);

    }

    public void resetCounts(){
        // Clears only these two counts; the snore-driven action and turn counts are kept until
        // resetSession.
        actCount = 0;
        turnCountAtNight = 0;
    }

    /**
     * 开始重新匹配打鼾
     */
    public void resetSession(){
        // Clears the nightly snore totals and the run state, but keeps breathRate, compareAvg, the
        // current threshold and coefficient, dbMinEstimate, the peak times, the action count and
        // the history lists.
        dbInitial = 40.0;
        dbBaseline = 40.0;
        snoreCountAtNight = 0;
        lastDbDiff = 0.0;
        consecutiveSnoreCount = 0;
        snoreDurationMs = 0;
        snoreStartTime = 0;
        currentSnoreTime=0;
        // New lists are made instead of clearing the old ones.
        snoreTimes = new ArrayList<Long>();

        /*
         * 唤醒功能相关数据
         */
        snore2ActCountAtNight = 0; //鼾声干预活动次数
        snore2TurnCountAtNight = 0; //鼾声干预翻身次数
        lastTurnTime = 0;

        /*
         * 滤波数据
         */
        dbSamples = new ArrayList<Double>();
        dbSampleTimes = new ArrayList<Long>();

    }

    public void saveToStore(Context context){
        AppPreferences.saveSnoreCache(context,snoreDurationMs,snoreCountAtNight,breathRate,snore2ActCountAtNight,snore2TurnCountAtNight);
    }

    /**
     * deal with sample point with time, decibels
     * @param db
     * @param time
     */
    public void onDecibelSample(double db, long time){
        // Uses wall-clock time, not the sample time. It passes the two history list objects
        // themselves, so they keep changing after the call.
        if(System.currentTimeMillis()-lastCallbackTime > 200){
            lastCallbackTime = System.currentTimeMillis();
            //callback value
            if(CallbackHub.getInstance().getValueCallback()!=null){
                CallbackHub.getInstance().getValueCallback().sendDesValues(new Object[] { recentPeaks, recentSmoothed });
            }
        }

        DebugLog.info("calculateSnore","db::"+db+" , time::"+time);

        double dbTmp = db;
        // Piecewise scaling on the raw value: 10 becomes 12, 20 becomes 32 and 30 becomes 90,
        // while 40 becomes 128 and is then clamped.
        if(dbTmp<16){
            dbTmp = dbTmp*1.2;
        }else if(dbTmp<22) {
            dbTmp = dbTmp*1.6;
        }else if(dbTmp<28) {
            dbTmp = dbTmp*2;
        }else if(dbTmp<33){
            dbTmp = dbTmp*3;
        }else{
            dbTmp = dbTmp*3.2;
        }

        // Values above 120 become 119 and negative ones become 0. A result of exactly 120 (raw
        // 37.5 times 3.2) is not clamped and is then dropped by the range check below, as is 0.
        if(dbTmp > 120){
            dbTmp = 119;
        }else if(dbTmp<0){
            dbTmp = 0;
        }

        DebugLog.debug("calculateSnore","db::"+dbTmp+" , time::"+time);

        if(dbTmp > 0 && dbTmp < 120){//exclude out-of-range values
            // Rounds to one decimal through a float, so the stored value has float precision.
            dbTmp = Math.round(dbTmp*10)/10.0f;//保留一位小数
            //窗口平滑
            if(dbSamples == null){
                dbSamples = new ArrayList<Double>();
            }
            dbSamples.add(dbTmp);
            if(dbSampleTimes == null){
                dbSampleTimes = new ArrayList<Long>();
            }
            dbSampleTimes.add(time);

            // Forced to 4 on every sample, so smoothing starts with the fifth stored sample. From
            // then on it averages every stored sample, up to 11 before the trim below.
            windowSize = 4;
            if(dbSamples.size()>windowSize){
                float windowSizeFloat = windowSize * 1.0f;

                double db_sum = 0.0;
                double db_max = 0.0;
                for(int i=0;i<dbSamples.size();i++){//求和及最大值
                    db_sum += dbSamples.get(i);
                    db_max = Math.max(db_max, dbSamples.get(i));
                }
                db_sum = db_sum/dbSamples.size();
                // Blends the mean with the loudest sample. For example, samples 40, 42, 44, 46 and
                // 60 have a mean of 46.4 and a maximum of 60, so 0.8 * 46.4 + 0.2 * 60 = 49.12,
                // which rounds to 49.1.
                db_sum = 0.8f*db_sum + 0.2f*db_max;
                db_sum = Math.round(db_sum*10)/10.0f;

                //derive baseline
                dbMinEstimate = Math.min(dbMinEstimate, db_sum);
                // With a coefficient of 4 the estimate rises by 4 * 0.05 / 4 = 0.05 per sample.
                // For example, 40 becomes 40.05, and the baseline becomes 40 * 0.95 + 40.05 *
                // 0.05, about 40.0025.
                dbMinEstimate += snoreCoefficient * 0.05f / (double) windowSizeFloat;
                dbBaseline = dbBaseline * 0.95f + dbMinEstimate * 0.05f;

                //verbose DB history
                recentPeaks.add(dbSamples.get(dbSamples.size()/2));//置中点值，同时方便时间对照
                if(recentPeaks.size()>50) {
                    if (recentPeaks.size() > historyLimit) {
                        recentPeaks.remove(0);
                    }
                }
                //verbose DB History
                recentSmoothed.add(db_sum);//平均值线
                if(recentSmoothed.size()>50) {
                    if (recentSmoothed.size() > historyLimit) {
                        recentSmoothed.remove(0);
                    }
                }


                // Passes the middle sample's time, the smoothed level and the window maximum; the
                // maximum becomes the run's peak.
                judgeSnore(dbSampleTimes.get(dbSampleTimes.size()/2), db_sum, db_max);
            }
            // Trims both lists together to keep their indices paired.
            while(dbSamples.size() > 10){
                dbSamples.remove(0);
                dbSampleTimes.remove(0);
            }
        }
    }

    private void onEventB(int eventType, Object eventData) {
    }

    private void onTimeTick(long currentTime) {
    }

    private void onEventA(int eventType, Object eventData) {
    }

    private void onIdle() {

    }

    /**
     * Gives 70 percent weight to the new value; for example, a new value of 10 and an old value of
     * 0 give 7.
     */
    private double weightedMix(double newVal, double oldVal){
        return oldVal * 0.3 + newVal * 0.7;
    }

    /**
     * A loud run is a stretch of samples whose smoothed level is more than snoreCoefficient above
     * the baseline. The first quiet sample after such a run is a falling edge that ends one wave.
     * Each edge is judged by the gap between its peak and the previous wave's peak. Samples at or
     * outside 0 to 120 change no state.
     */
    private void judgeSnore(long dbTime, double db, double db_max){
        if(db > 0 && db < 120){
            double compareTmp = db - dbBaseline;
            DebugLog.verbose("snoreTrace", "compareTmp::" + compareTmp);
            if(compareTmp > snoreCoefficient){
                DebugLog.verbose("snoreTrace", "compareTmp::" + "大");
                // peakDb is reset to 0 after each falling edge, so the first loud sample marks the
                // start time. When db_max is not positive the peak stays 0 and the start time is
                // re-marked.
                if(peakDb <= 0.0){//初次
                    snoreStartTime = dbTime;
                }
                if(peakDb < db_max){
                    peakDb = db_max;
                    peakTime = dbTime;
                }
            }
            else{
                DebugLog.verbose("snoreTrace", "compareTmp::" + "小");

                // Every quiet sample moves compareAvg and resets the tier. From the initial 18, a
                // quiet level of 30 gives 18 * 0.95 + 30 * 0.05 = 18.6, which is below 20, so the
                // threshold becomes 25 and the coefficient 7.
                compareAvg = (float) (compareAvg * 0.95f + db * 0.05f);
                DebugLog.verbose("snoreTrace", "compareTmpAvg::" + compareAvg);
                if(compareAvg < 20){
                    volumeThreshold = 25;
                    snoreCoefficient = 7;
                }
                else if(compareAvg < 30){
                    volumeThreshold = 35;
                    snoreCoefficient = 6;
                }
                else if(compareAvg < 40){
                    volumeThreshold = 45;
                    snoreCoefficient = 5;
                }
                else if(compareAvg < 50){
                    volumeThreshold = 50;
                    snoreCoefficient = 3;
                }else{
                    volumeThreshold = 55;
                    snoreCoefficient = 1;
                }
                // The previous sample is tested against the coefficient just chosen above. If the
                // tier moves from 4 to 7, a previous difference of 5 no longer counts as loud and
                // the run ends without being judged.
                if(lastDbDiff > snoreCoefficient) {
                    DebugLog.verbose("snoreTrace", "lastCompareTmp > SnoreCoefficient" + "=true");
                    currentSnoreTime = dbTime;
                    //波峰时长
                    long diffcount=  currentSnoreTime - snoreStartTime;
                    //周期时长
                    long rate = peakTime - lastPeakTime;

                    DebugLog.debug("snoreTrace", "波峰时长::" + diffcount + "周期时长::" + rate);
                    DebugLog.debug("snoreTrace", "snoreCycleTime:: " + rate + " TSnoreRateMin:: " + cycleRateMin + " TSnoreRateMax " + cycleRateMax);
                    // Periods between 1800 and 6000 ms, both ends excluded, count as snore waves;
                    // peaks at 10000 and 13000 give 3000 and pass. The first wave after a start
                    // has lastPeakTime at 0, so its period is far too long and it counts as
                    // movement.
                    if (rate <= cycleRateMin || rate >= cycleRateMax) {//周期不在打鼾范围内
                        DebugLog.debug("xx","不在鼾声波形范围内 " + dbTime + " lastActTime "+ lastActTime +" diff "+ (dbTime-lastActTime));
                        consecutiveSnoreCount = 0;
                        sleepAssistantSnoreCount = 0;
                        snoreTimes.clear();

                        //距上次动作超过3秒记为一次动作
                        if(dbTime-lastActTime>3000l) {
                            actCount++;
                            snore2ActCountAtNight++;
                        }
                        // A run longer than 4000 ms, from its first loud sample to the falling
                        // edge, counts as a turn when more than 30000 ms have passed since the
                        // last long run.
                        if(diffcount> 4000l) {
                            if(dbTime-lastTurnTime>30000l) {
                                turnCountAtNight++;
                                snore2TurnCountAtNight++;
                            }
                            lastTurnTime = dbTime;
                        }
                        DebugLog.debug("xx","动作  " + actCount + "   " +snore2ActCountAtNight);
                        DebugLog.debug("xx","翻身  " + turnCountAtNight + "   " +snore2TurnCountAtNight);
                        lastActTime = dbTime;
                    } else {
                        // A gap of more than 6000 ms since the previous matching edge starts a new
                        // run of matching waves.
                        if(snoreTimes.size() > 0){
                            if(currentSnoreTime - snoreTimes.get(snoreTimes.size() -1)> 6000){
                                consecutiveSnoreCount = 0;
                                snoreTimes.clear();
                            }
                        }
                        consecutiveSnoreCount++;
                        snoreTimes.add(currentSnoreTime);
                        DebugLog.debug("snoreTrace", "波形符合::" + consecutiveSnoreCount);
                        // Keeps the last 6 edge times, so snoreNTime spans at most five periods.
                        if(snoreTimes.size()>6){
                            snoreTimes.remove(0);
                        }
                        //鼾声时长
                        Long snoreNTime = currentSnoreTime - snoreTimes.get(0);
                        DebugLog.debug("snoreTrace", "波形符合::" + consecutiveSnoreCount + " SnoreCountCon 5");
                        // At the fifth matching wave in a row the earlier four are counted along
                        // with it. For example, edges at 0, 3000, 6000, 9000 and 12000 add 5
                        // snores and 12000 ms. An edge at 15000 then adds 1 and 3000 ms, and so
                        // does one at 18000, after the entry for 0 has been dropped.
                        if (consecutiveSnoreCount >= 5) {
                            DebugLog.debug("snoreTrace", "snoreNTime:: " + snoreNTime + " sleepAssistantSnoreCount:: " + sleepAssistantSnoreCount );
                            if (snoreNTime > 0) {
                                sleepAssistantSnoreCount++;
                                // peakDb is the loudest window maximum of the run that just ended;
                                // quieter runs still move breathRate but add no snores or time.
                                if (peakDb > volumeThreshold) {//若符合鼾声声音以上判断标准時进行加总。
                                    if (consecutiveSnoreCount == 5) {
                                        snoreCountAtNight = snoreCountAtNight + 5;
                                        snoreDurationMs = snoreDurationMs + (dbTime - snoreTimes.get(0));
                                    } else {
                                        snoreCountAtNight = snoreCountAtNight + 1;
                                        snoreDurationMs = snoreDurationMs + (currentSnoreTime - snoreTimes.get(snoreTimes.size() - 2));
                                    }
                                }else{
                                    DebugLog.verbose("snoreTrace", "声音太小::" + peakDb);
                                }

                                // Long division by the span, then clamped to 12 to 20. For
                                // example, a span of 20000 ms gives 15, and 12000 ms gives 25,
                                // which is clamped to 20. The check above keeps the divisor
                                // positive.
                                float tmpRate = 300000L/snoreNTime;
                                tmpRate = Math.max(tmpRate, 12);
                                tmpRate = Math.min(tmpRate, 20);

                                // Each measurement moves the stored rate by 5 percent; the rate is
                                // also saved and restored through the store methods.
                                breathRate = (float) (breathRate * 0.95 + tmpRate * 0.05);

                                DebugLog.verbose("snoreTrace", "breathRateTmp::" + breathRate);
                                lastSnoreTime = dbTime;
                            } else {
                                DebugLog.verbose("snoreTrace", "N个鼾声时长不符合::" + snoreNTime);
                            }

                        }
                    }
                    lastSnoreTime = currentSnoreTime;
                    // Updated on every falling edge, matching or not, so the next period is always
                    // measured from this wave.
                    lastPeakTime = peakTime;
                }else{
                    DebugLog.verbose("snoreTrace", "lastCompareTmp > SnoreCoefficient" + "=false");
                }
                long diffcount= lastSnoreTime;
                // Cleared on every quiet sample, so the next loud sample starts a new run and
                // marks its start time.
                peakTime = 0;
                peakDb = 0;
            }
            // Stored for every in-range sample, loud or quiet, so that the next call can spot a
            // falling edge.
            lastDbDiff = compareTmp;
            Math.round(compareTmp*10);
        }else{
            DebugLog.verbose("snoreTrace", "声音异常");
        }
    }

    /**
     * For each index, averages weightedMix over up to 11 entries ending there. tmp_last carries
     * over from the previous window, and results are written back in place, so later windows read
     * values that are already smoothed. For example, [10, 10] becomes [7, 8.5]: 7 is 0.7 * 10, and
     * 8.5 is the mean of mix(7, 10) = 7.9 and mix(10, 7) = 9.1.
     */
    private double[] smoothData(double dataAvg, double[] sleepQuality) {
        int smoothSize = 10;
        double tmp_last = 0;

        for (int i = 0; i < sleepQuality.length; i++) {
            double sum = 0;
            int size = 0;
            if(i<smoothSize) {
                for (int index = 0; index <= i; index++) {
                    size += 1;
                    double value = sleepQuality[index];
                    sum += weightedMix(value, tmp_last);
                    tmp_last = value;
                }
            }
            else{
                for (int index = i-smoothSize; index < i + 1; index++) {
                    size += 1;
                    double value = sleepQuality[index];
                    sum += weightedMix(value, tmp_last);
                    tmp_last = value;
                }
            }

            sleepQuality[i] =  sum/Double.valueOf(size);
        }
        return sleepQuality;
    }

    /**
     * Reads each SleepDetail's act count. The list must not be empty, because get(length - 1)
     * throws on an empty one and nothing here catches it.
     */
    public boolean canWakeUp(List<SleepDetail> sleepDetails) {
        int length = sleepDetails.size();
        double sleepQuality[] = new double[length];
        boolean canWakeUp = false;

        double dataLast = sleepDetails.get(length - 1).getActCount();
        double max = 0, min = 100000, sum = 0;
        for (int i = 0; i < length; i++) {
            // The local mergedSize holds one record's act count here, not a bucket size.
            double mergedSize = sleepDetails.get(i).getActCount();
            sum += mergedSize;
            if (!(max > mergedSize)) {
                max = mergedSize;
            }
            if (!(min < mergedSize)) {
                min = mergedSize;
            }
        }
        double average = sum / length;

        double dataSum1 = 0;
        double dataSum2 = 0;
        int count1 = 0;
        int count2 = 0;

        for (int i = 0; i < length; i++) {
            double mergedSize = sleepDetails.get(i).getActCount();
            // Splits the counts around their mean into a higher group (dataAvg1) and the rest
            // (dataAvg2). When every count is equal, nothing is above the mean, dataAvg1 is NaN,
            // and the method returns false.
            if(mergedSize>average){
                count1++;
                dataSum1 += mergedSize;
            }
            else{
                count2++;
                dataSum2+= mergedSize;
            }
        }
        double dataAvg1 = dataSum1/count1;
        double dataAvg2 = dataSum2/count2;

        double sum_cal = 0;
        int count_cal = 0;
        for (int i = 0; i < length; i++) {
            double mergedSize = sleepDetails.get(i).getActCount();
            if(mergedSize<=dataAvg1 && mergedSize>=dataAvg2){
                count_cal++;
                sum_cal += mergedSize;
            }
            sleepQuality[i] = mergedSize;
        }
        // Example: counts 1, 2, 3 and 10 have a mean of 4, so dataAvg1 is 10 and dataAvg2 is 2.
        // The band from 2 to 10 holds 2, 3 and 10 with a mean of 5, so dataAvg is (5 + 2) / 2 =
        // 3.5.
        double dataAvg= (sum_cal/count_cal + dataAvg2)/2;
        // The return value is ignored because smoothData changes sleepQuality in place.
        smoothData(dataAvg, sleepQuality);
        DebugLog.info("SnoreAlgorithm::canWakeUp", "dataAvg::" + dataAvg);
        DebugLog.info("SnoreAlgorithm::canWakeUp", "sleepQuality.length::" + sleepQuality.length);
        double dataLastAvg = averageLast5(sleepQuality);
        DebugLog.info("SnoreAlgorithm::canWakeUp", "dataLastAvg::" + dataLastAvg);
        DebugLog.info("SnoreAlgorithm::canWakeUp", "dataLast::" + dataLast);
        // True only when the last raw count is above dataAvg but not above the mean of the last
        // five smoothed values.
        if(dataLast>dataAvg && dataLast<=dataLastAvg){
            canWakeUp = true;
        }else{
            canWakeUp = false;
        }

        DebugLog.info("SnoreAlgorithm::canWakeUp", "canWakeUp::" + canWakeUp);
        return canWakeUp;

    }

    /**
     * Averages the last five entries, or every entry when there are fewer than five.
     */
    private double averageLast5(double[] dataAvg) {
        double points5AvgSum = 0;
        double points5AvgSize = 5;

        if(dataAvg.length>=5) {
            for (int i = dataAvg.length-5; i < dataAvg.length; i++) {
                points5AvgSum +=dataAvg[i];
            }
            points5AvgSize = 5;
        }else{
            for (int i = 0; i < dataAvg.length; i++) {
                points5AvgSum +=dataAvg[i];
            }
            points5AvgSize = dataAvg.length;
        }
        double dataLastAvg = points5AvgSum/points5AvgSize;
        DebugLog.verbose("test", "pointsAvg::" + dataLastAvg);
        return dataLastAvg;

    }
}
