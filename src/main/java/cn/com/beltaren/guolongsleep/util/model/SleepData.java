/*
 * Turns stored sleep records into summaries ready for display. loadSleepData reads every record of
 * the current member and, by source type, sends it to a sensor-based or a snore-based converter,
 * which builds one SleepData per record. Both converters reconcile the stage minutes with the
 * in-bed span and score quality. They then merge consecutive equal states into runs and call
 * setSleepDetails before buildDetail. buildDetail turns those runs into a detail string of
 * [seconds,code] pairs and rewrites startTime and endTime from formatted text into epoch-second
 * strings, so the getters return a different format before and after it.
 */
package cn.com.beltaren.guolongsleep.util.model;

import android.content.Context;
import android.util.Log;

import cn.com.beltaren.guolongsleep.util.constant.AppConstants;
import cn.com.beltaren.guolongsleep.util.dao.ifcImpl.MendaleSleepAllIfcImpl;
import cn.com.beltaren.guolongsleep.util.dao.ifcImpl.MendaleSleepIfcImpl;
import cn.com.beltaren.guolongsleep.util.dao.ifcImpl.SnoreIfcImpl;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.common.DisplayUtils;
import cn.com.beltaren.guolongsleep.util.data.TimeUtil;
import cn.com.beltaren.guolongsleep.util.sensor.SleepCycleAnalyzer;
import cn.com.beltaren.guolongsleep.util.snore.SnoreAlgorithm2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SleepData  {

	// 开始时间
    private String startTime;
	// 结束时间
	private String endTime;
	// 卧床时间
	private String totalTime;
	// 浅睡时间
	private String lightSleep;
	// 深睡时间
	private String deepSleep;
	// 清醒时间
	private String awakeSleep;
	// 睡眠得分
	private String sleepQuality;
	// 睡眠记录ID
	private String sleepId;
	// 睡眠情况详情
	private String detail;
	
	/**
	 * One stage code per merged run, as produced by the converters; the list is parallel to
	 * sleepTimes.
	 */
	private ArrayList<Integer> sleepStates;
	/**
	 * One formatted time per run, namely the time of that run's last group; buildDetail shifts
	 * this list in place.
	 */
	private ArrayList<String> sleepTimes;
	
	private Context context;
	/**
	 * Shared instance made by getInstance; release resets it to null.
	 */
	private static SleepData instance;
	
	private SleepData(Context context) {
		this.context = context;
	}
	
	/**
	 * Creates the instance on the first call with the given context; later calls return it and
	 * ignore their argument until release clears it.
	 */
	public static SleepData getInstance(Context context) {
		if(instance ==null)
			instance = new SleepData(context);
		
		return instance;
	}
	
	/**
	 * Stores the lists as given, without copying, so buildDetail's shift also changes the caller's
	 * times list.
	 */
	public void setSleepDetails(ArrayList<Integer> states, ArrayList<String> times) {
		this.sleepStates = states;
		this.sleepTimes = times;
	}
	

	public String getDeepSleep() {
		return deepSleep;
	}
	
	public String getDetail() {
		return detail;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getLightSleep() {
		return lightSleep;
	}

	public String getSleepId() {
		return sleepId;
	}
	
	public String getSleepQuality() {
		return sleepQuality;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getTotalTime() {
		return totalTime;
	}
	
	/**
	 * Needs setSleepDetails and setStartTime/setEndTime first, with sleepTimes holding one entry
	 * per state, and must run only once, because it consumes the list shift and overwrites both
	 * times with timestamps. Example: states [0,2], times [t1,t2], start S gives times [S,t1] and
	 * detail "[S',3],[t1',1]", where ' means converted to seconds.
	 */
	public void buildDetail() {
		
		//先把sleepTimes时间宝所有元素往后移动一位，首元素用startTime占位
		this.sleepTimes.remove(this.sleepTimes.size() - 1);
		// After the shift, each run is labelled with the end time of the run before it, and the
		// first run with the session start.
		this.sleepTimes.add(0, this.startTime);
		
		StringBuilder sb = new StringBuilder();		
		for (int i = 0; i < this.sleepStates.size(); ++i) {
			
			if(i != 0){
				sb.append(",");
			}
			sb.append("[");
			sb.append(toTimestamp(this.sleepTimes.get(i)));
			sb.append(",");
			// Stage codes are inverted into 3, 2, 1; any other code appends nothing, which leaves
			// a pair such as "[123,]".
			switch (this.sleepStates.get(i)) {
			case 0:
				sb.append(3);
				break;
			case 1:
				sb.append(2);
				break;
			case 2:
				sb.append(1);
				break;
			default:
				break;
			}
			sb.append("]");
		}
		
		
		setDetail(sb.toString());
		
		//时间转时间戳
		this.startTime = toTimestamp(this.startTime);
		this.endTime = toTimestamp(this.endTime);
		Log.v("QQSleepData", "detail::" + sb.toString());
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("QQSleepDate [EndTime=");
		sb.append(endTime);
		sb.append(", StartTime=");
		sb.append(startTime);
		sb.append(", TotalTime=");
		sb.append(totalTime);
		sb.append(", LightSleep=");
		sb.append(lightSleep);
		sb.append(", DeepSleep=");
		sb.append(deepSleep);
		sb.append(", AwakeSleep=");
		sb.append(awakeSleep);
		sb.append(", SleepQuality=");
		sb.append(sleepQuality);
		sb.append(", Detail=");
		sb.append(detail);
		sb.append("]");
		return sb.toString();
	}

	public SleepData setDeepSleep(String deepSleep) {
		this.deepSleep = deepSleep;
		return this;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public SleepData setEndTime(String endTime) {
		this.endTime = endTime;
		return this;
	}

	public SleepData setLightSleep(String lightSleep) {
		this.lightSleep = lightSleep;
		return this;
	}

	public void setSleepId(String sleepId) {
		this.sleepId = sleepId;
	}

	public SleepData setSleepQuality(String sleepQuality) {
		this.sleepQuality = sleepQuality;
		return this;
	}

	public SleepData setStartTime(String startTime) {
		this.startTime = startTime;
		return this;
	}

	public SleepData setTotalTime(String totalTime) {
		this.totalTime = totalTime;
		return this;
	}
	
	/**
	 * If sleepStates or sleepTimes was never set, clear() throws; the catch prints the error, and
	 * the fields nulled before that point stay null.
	 */
	public void release() {
		try {
			this.endTime = null;
			this.startTime = null;
			this.totalTime = null;
			this.lightSleep = null;
			this.deepSleep = null;
			this.awakeSleep = null;
			this.sleepQuality = null;
			this.detail = null;
			this.context = null;
			this.instance = null;
			
			this.sleepStates.clear();
			this.sleepStates = null;
			this.sleepTimes.clear();
			this.sleepTimes = null;
			
			System.gc();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	public String getAwakeSleep() {
		return awakeSleep;
	}

	public SleepData setAwakeSleep(String awakeSleep) {
		this.awakeSleep = awakeSleep;
		return this;
	}
	
	/**
	 * Tries the millisecond pattern first and falls back to minute precision; returns null when
	 * both fail.
	 */
	public String toTimestamp(String time) {
		
		String re_time = null; 
		try{  
		    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");  
		    Date d;  
		    d = sdf.parse(time);  
		    long l = d.getTime();  
		    String str = String.valueOf(l);  
		    // Keeps the first 10 digits of the epoch milliseconds, which for a 13-digit value is
		    // the whole count of seconds.
		    re_time = str.substring(0, 10);  
		}catch(Exception e){  
		    e.printStackTrace(); 
		    try {
		    	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");  
			    Date d;  
			    d = sdf.parse(time);  
			    long l = d.getTime();  
			    String str = String.valueOf(l);  
			    re_time = str.substring(0, 10);
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}

		return re_time;
	}
	
	/* 
	 * 加载睡眠记录并转换为SleepData列表
	 */
	public static List<SleepData> loadSleepData(Context context) {
		// Each record gets fresh service, analyzer and algorithm objects only once per call, and
		// the objects are reused across records.
		MendaleSleepIfcImpl sleepService = new MendaleSleepIfcImpl(context);
		MendaleSleepAllIfcImpl sleepAllService = new MendaleSleepAllIfcImpl(context);
		new SnoreIfcImpl(context);
		SleepCycleAnalyzer sleepAnalyzer = new SleepCycleAnalyzer();
		SnoreAlgorithm2 snoreAlgorithm = new SnoreAlgorithm2();
		
		List<SleepData> qqSleepDatas = new ArrayList<SleepData>();

		List<SleepRecord> sleeps = sleepAllService
				.listRecords(AppPreferences.getMemberId(context));
		// An exception while converting one record is printed and that record is skipped, so the
		// result can be shorter than the record list.
		for (SleepRecord sleepRecord : sleeps) {
			try {
				List<SleepDetail> dtos;

				Log.v("getSleepData", "sleep::" + sleepRecord.toString());
				Log.v("getSleepData", "sleepID::" + sleepRecord.getSleepId());

				int sleepType = sleepRecord.getSourceType();
				SleepData qqSleepData;
				// Source types 2 and 3 go through the snore path; every other value goes through
				// the sensor path.
				if (sleepType == 2 || sleepType == 3) {
					List<SleepDetail> entities = sleepService.listNotesByName(
							sleepRecord.getSleepId(),
							AppPreferences.getMemberId(context));
					Log.v("getSleepData", "entities::" + entities.toString());
					Log.v("getSleepData", "entities::" + entities.size());

					qqSleepData = fromSnoreData(context, sleepService, snoreAlgorithm, sleepRecord, entities);
				} else {
					dtos = sleepService.listNotesByName(
							sleepRecord.getSleepId(),
							AppPreferences.getMemberId(context));
					Log.v("getSleepData", "dtos::" + dtos.toString());
					Log.v("getSleepData", "dtos::" + dtos.size());
					
					qqSleepData = fromSensorData(context, sleepService,
							sleepAnalyzer, sleepRecord, dtos);
				}

				qqSleepDatas.add(qqSleepData);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return qqSleepDatas;
	}
	
	/*
	 * 转换重力睡眠数据为SleepData
	 */
	private static SleepData fromSensorData(Context context, MendaleSleepIfcImpl sleepService,
			SleepCycleAnalyzer sleepAnalyzer, SleepRecord sleepRecord, List<SleepDetail> dtos) {
		
		SleepData sleepData = new SleepData(context);
		
		/*
		 * 处理睡眠时间
		 */
		String duration = null;
		// A zero span falls back to the note returned by getNote, which is used as the end time;
		// if that note is null the span stays 0.
		int sleepDuration = TimeUtil.diffMinutes(sleepRecord.getStartDate(), sleepRecord.getEndDate());
		if(sleepDuration == 0) {
			duration = sleepService.getNote(AppPreferences.getMemberId(context), sleepRecord.getSleepId());
			if(duration != null) {
				sleepDuration = TimeUtil.diffMinutes(sleepRecord.getStartDate(), duration);
			}
		}
		sleepAnalyzer.analyzeSamples(dtos);
		// Each counted unit is worth 2 × groupSize minutes, e.g. deepCount 3 with groupSize 5
		// gives 30 minutes.
		int deepSleep = sleepAnalyzer.getDeepCount() * 2 * sleepAnalyzer.getGroupSize();
		int lightSleep = sleepAnalyzer.getSleepCount() * 2 * sleepAnalyzer.getGroupSize();
		int awakeSleep = sleepAnalyzer.getWakeCount() * 2 * sleepAnalyzer.getGroupSize();
		
		int sum = deepSleep + lightSleep + awakeSleep;
		// The excess is taken from awake, then light, then deep, from the first one that stays
		// positive; if none can, the figures are left as they are. Example: deep 120, light 200,
		// awake 40 against 350 gives excess 10 and awake 30. A shortfall is negative, so awake
		// grows.
		if(sum != sleepDuration) {
			if(awakeSleep - (sum - sleepDuration) > 0) {
				awakeSleep -= sum - sleepDuration;
			} else if(lightSleep - (sum - sleepDuration) > 0) {
				lightSleep -= sum - sleepDuration;
			} else if(deepSleep - (sum - sleepDuration) > 0) {
				deepSleep -= sum - sleepDuration;
			}
		}
		
		/*
		 * 处理睡眠质量
		 */
		float effect = (deepSleep + lightSleep) / (float) sleepDuration;
		float deep = 0;
		if(deepSleep != 0) {
			deep = (deepSleep / (float) (deepSleep + lightSleep));
		}
		float deepWeight = 0;
		// Deep ratio below 0.25 scales the score by 0.8, a ratio below 0.3 by 0.9, and any higher
		// ratio by 1.
		if(deep < 0.25) {
			deepWeight = 0.8F;
		} else if(deep < 0.3) {
			deepWeight = 0.9F;
		} else {
			deepWeight = 1F;
		}
		float sleepWeight = 0F;
		// Wake-up states 0–4 step the weight down from 1 to 0.6; any other state counts as 0.9.
		switch (sleepRecord.getWakeupState()) {
			case 0:
				sleepWeight = 1F;
				break;
			case 1:
				sleepWeight = 0.9F;
				break;
			case 2:
				sleepWeight = 0.8F;
				break;
			case 3:
				sleepWeight = 0.7F;
				break;
			case 4:
				sleepWeight = 0.6F;
				break;
			default:
				sleepWeight = 0.9F;
				break;
		}
		// Example: deep 120, light 200, duration 350 give effect 0.914 and ratio 0.375 (weight 1);
		// wake-up state 1 then gives 82.3, stored as "82".
		float quality = effect * 100 * sleepWeight * deepWeight;
		// A zero sleepDuration makes effect infinite, which lands here as 0, or NaN, which the int
		// cast turns into 0.
		if(quality > 100) {
			quality = 0; 
		}
		
		/*
		 * 总在床时间
		 */
		int inBedMinutes = TimeUtil.diffMinutes(sleepRecord.getStartDate(), sleepRecord.getEndDate());
		
		// Recomputes the same in-bed span as sleepDuration, before the stage reconciliation, by
		// the same fallback to the note.
		if (inBedMinutes == 0) {
			if(duration != null) {
				inBedMinutes = TimeUtil.diffMinutes(sleepRecord.getStartDate(), duration);
			}
		} else {
			inBedMinutes = TimeUtil.diffMinutes(
					sleepRecord.getStartDate(), sleepRecord.getEndDate());
		}
		
		ArrayList<Float> sleepTimes = new ArrayList<Float>();
		ArrayList<Integer> detailStates = new ArrayList<Integer>();
		ArrayList<String> detailTimes = new ArrayList<String>();
		
		int[] sleepState = sleepAnalyzer.getStates();
		String[] sleepDate = sleepAnalyzer.getGroupTimes();
		// An analysis with no groups throws on the [0] index here, and loadSleepData then drops
		// the record.
		int currentState = sleepState[0];
		int length = sleepState.length;
		int groupSize = sleepAnalyzer.getGroupSize();
		String currentTime = sleepDate[0];
		float[] timeWeight = new float[length];
		
		// A non-zero remainder means the last group holds only that many units. Example: length
		// 10, groupSize 5 and remainder 3 give 48 units to divide the width by.
		int surPlus = sleepAnalyzer.getRemainder();
		// 每个时间单位对应的显示宽度
		float weight = (float) (AppConstants.repeatMode - DisplayUtils.dpToPx(context, 30F)) / 640 * 594 / (surPlus == 0? (length*groupSize) : ((length-1)*groupSize+surPlus));
		if (surPlus != 0) {
			for (int i = 0; i < length-1; i++) {
				timeWeight[i] = groupSize * weight;
			}
			timeWeight[length-1] = surPlus * weight;
		} else {
			for (int i = 0; i < length; i++) {
				timeWeight[i] = groupSize * weight;
			}
		}
		 
		float weightSum = 0F;
		for (int i = 0; i < length; i++) {
			// The first group always matches currentState, so the first run starts with its own
			// width. Example: states [2,2,1] become the runs (2, time of group 1) and (1, time of
			// group 2).
			if (sleepState[i] != currentState) {
				detailStates.add(currentState);
				detailTimes.add(currentTime);
				
				currentState = sleepState[i];
				currentTime = sleepDate[i];
				sleepTimes.add(weightSum);
				weightSum = 0F + timeWeight[i];
			} else {
				weightSum += timeWeight[i];
				currentTime = sleepDate[i];
			}
		}
		// Flushes the last run, which the loop only accumulates and never adds.
		if (weightSum != 0F) {
			sleepTimes.add(weightSum);
			detailStates.add(currentState);
			detailTimes.add(currentTime);
		}
		
		Log.v("QQSleepData", "sleepDetial::"
				+ detailStates.toString());
		Log.v("QQSleepData", "sleepTime::"
				+ detailTimes.toString());
		
		sleepData.setSleepId(sleepRecord.getSleepId());
		sleepData.setStartTime(sleepRecord.getStartDate())
	     		 .setEndTime(sleepRecord.getEndDate())
	     		 .setTotalTime(String.valueOf(inBedMinutes));
		sleepData.setDeepSleep(String.valueOf(deepSleep))
				 .setLightSleep(String.valueOf(lightSleep))
				 .setAwakeSleep(String.valueOf(awakeSleep));
		sleepData.setSleepQuality(String.valueOf((int) quality));
		sleepData.setSleepDetails(detailStates, detailTimes);
		// buildDetail here turns the start and end into epoch-second strings before the object is
		// returned.
		sleepData.buildDetail();
		
		return sleepData;
	}
	
	/* 
	 * 转换录音睡眠数据为SleepData
	 */
	private static SleepData fromSnoreData(Context context, MendaleSleepIfcImpl sleepService,
			SnoreAlgorithm2 snoreAlgorithm, SleepRecord sleepRecord, List<SleepDetail> dtos) {
		
		SleepData sleepData = new SleepData(context);
		
		String duration = null;
		// Same zero-span fallback to the note as in the sensor path.
		int sleepDuration = TimeUtil.diffMinutes(sleepRecord.getStartDate(), sleepRecord.getEndDate());
		if(sleepDuration == 0) {
			duration = sleepService.getNote(AppPreferences.getMemberId(context), sleepRecord.getSleepId());
			if(duration != null) {
				sleepDuration = TimeUtil.diffMinutes(sleepRecord.getStartDate(), duration);
			}
		}
		snoreAlgorithm.analyzeSnoreRecords(dtos);
		// Minutes come straight from the algorithm, with no unit multiplier, unlike the sensor
		// path.
		int deepSleep = snoreAlgorithm.getDeepTime();
		int lightSleep = snoreAlgorithm.getShallowTime();
		int awakeSleep = snoreAlgorithm.getWakeUpTime();
		
		int sum = deepSleep + lightSleep + awakeSleep;
		// Same reconciliation order as the sensor path: awake, then light, then deep.
		if(sum != sleepDuration) {
			if(awakeSleep - (sum - sleepDuration) > 0) {
				awakeSleep -= sum - sleepDuration;
			} else if(lightSleep - (sum - sleepDuration) > 0) {
				lightSleep -= sum - sleepDuration;
			} else if(deepSleep - (sum - sleepDuration) > 0) {
				deepSleep -= sum - sleepDuration;
			}
		}
		
		/*
		 * 处理睡眠质量
		 */
		float effect = (deepSleep + lightSleep) / (float) sleepDuration;
		float deep = 0;
		if(deepSleep != 0) {
			deep = (deepSleep / (float) (deepSleep + lightSleep));
		}
		float deepWeight = 0;
		if(deep < 0.25) {
			deepWeight = 0.8F;
		} else if(deep < 0.3) {
			deepWeight = 0.9F;
		} else {
			deepWeight = 1F;
		}
		float sleepWeight = 0F;
		switch (sleepRecord.getWakeupState()) {
			case 0:
				sleepWeight = 1F;
				break;
			case 1:
				sleepWeight = 0.9F;
				break;
			case 2:
				sleepWeight = 0.8F;
				break;
			case 3:
				sleepWeight = 0.7F;
				break;
			case 4:
				sleepWeight = 0.6F;
				break;
			default:
				sleepWeight = 0.9F;
				break;
		}
		// Same weighting as the sensor path; a zero duration again ends at 0.
		float quality = effect * 100 * sleepWeight * deepWeight;
		if(quality > 100) {
			quality = 0; 
		}
		
		// Same span as sleepDuration before reconciliation, by the same fallback.
		int inBedMinutes = TimeUtil.diffMinutes(sleepRecord.getStartDate(), sleepRecord.getEndDate());
		
		if (inBedMinutes == 0) {
			if(duration != null) {
				inBedMinutes = TimeUtil.diffMinutes(sleepRecord.getStartDate(), duration);
			}
		} else {
			inBedMinutes = TimeUtil.diffMinutes(sleepRecord.getStartDate(), sleepRecord.getEndDate());
		}

		Log.v("QQSleepData", "handleDataBySnore::StartTime::"
				+ sleepRecord.getStartDate());
		Log.v("QQSleepData", "handleDataBySnore::EndTime::"
				+ sleepRecord.getEndDate());
		Log.v("QQSleepData", "handleDataBySnore::DeepSleep::"
				+ deepSleep);
		Log.v("QQSleepData", "handleDataBySnore::LightSleep::"
				+ lightSleep);
		Log.v("QQSleepData", "handleDataBySnore::AwakeSleep::"
				+ awakeSleep);
		Log.v("QQSleepData", "handleDataBySnore::InBed::"
				+ inBedMinutes);
		Log.v("QQSleepData", "handleDataBySnore::Quality::" + quality);

		ArrayList<Float> sleepTimes = new ArrayList<Float>();
		ArrayList<Integer> detailStates = new ArrayList<Integer>();
		ArrayList<String> detailTimes = new ArrayList<String>();
		Log.v("QQSleepData", "handleDataBySnore::dtos::"
				+ dtos.toString());
		
		int[] snoreList = snoreAlgorithm.getSnoreBarChart();
		String[] mergeDate = snoreAlgorithm.getMergedRecordDates();
		// An empty bar chart throws here, and the caller skips the record.
		int currentState = snoreList[0];
		int length = snoreList.length;
		int groupSize = snoreAlgorithm.getMergedCount();
		String currentTime = mergeDate[0];
		
		float[] timeWeight = new float[length];
		// A non-zero surplus is the unit count of the partial last merged group; the width is
		// divided as in the sensor path.
		int surPlus = snoreAlgorithm.getMergedSurplus();
		// 每个时间单位对应的显示宽度
		float weight = (float) (AppConstants.repeatMode - DisplayUtils.dpToPx(context, 30F)) / 640 * 594 / (surPlus == 0? (length*groupSize) : ((length-1)*groupSize+surPlus));
		if (surPlus != 0) {
			for (int i = 0; i < length-1; i++) {
				timeWeight[i] = groupSize * weight;
			}
			timeWeight[length-1] = surPlus * weight;
		} else {
			for (int i = 0; i < length; i++) {
				timeWeight[i] = groupSize * weight;
			}
		}
		 
		float weightSum = 0F;
		for (int i = 0; i < length; i++) {
			// Merges consecutive equal bar values into runs, each keeping the date of its last
			// group.
			if (snoreList[i] != currentState) {
				detailStates.add(currentState);
				detailTimes.add(currentTime);
				
				currentState = snoreList[i];
				currentTime = mergeDate[i];
				sleepTimes.add(weightSum);
				weightSum = 0F + timeWeight[i];
			} else {
				weightSum += timeWeight[i];
				currentTime = mergeDate[i];
			}
		}
		// Flushes the final run left open by the loop.
		if (weightSum != 0F) {
			sleepTimes.add(weightSum);
			detailStates.add(currentState);
			detailTimes.add(currentTime);
		}
		
		Log.v("QQSleepData", "sleepDetial::"
				+ detailStates.toString());
		Log.v("QQSleepData", "sleepTime::"
				+ detailTimes.toString());
		
		sleepData.setSleepId(sleepRecord.getSleepId());
		sleepData.setStartTime(sleepRecord.getStartDate())
	     		 .setEndTime(sleepRecord.getEndDate())
	     		 .setTotalTime(String.valueOf(inBedMinutes));
		sleepData.setDeepSleep(String.valueOf(deepSleep))
				 .setLightSleep(String.valueOf(lightSleep))
				 .setAwakeSleep(String.valueOf(awakeSleep));
		sleepData.setSleepQuality(String.valueOf((int) quality));
		sleepData.setSleepDetails(detailStates, detailTimes);
		// Consumes the run lists and converts startTime and endTime to epoch seconds.
		sleepData.buildDetail();
		
		return sleepData;
	}

}
