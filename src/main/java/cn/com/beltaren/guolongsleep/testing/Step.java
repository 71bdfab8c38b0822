/*
 * Holds the state of the multi-step sleep quality questionnaire: an answers map keyed by step
 * index, the current position and the step titles. The constructor loads the titles from the
 * test_step array, and getStepArrayRes maps a step index to the string array that holds that
 * step's choices. DoSelectActivity creates one per screen, reads the answers and position when it
 * starts, and resets both in finish. Most other fields are plain values exposed through getters
 * and setters.
 */
package cn.com.beltaren.guolongsleep.testing;

import android.content.Context;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.config.ForumConfig;
import cn.com.beltaren.guolongsleep.util.model.QuestionAnswer;
import cn.com.beltaren.guolongsleep.util.model.User;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.Condition;

public class Step extends ForumConfig{
	public String hint;
	public String tag;
	private User result;
	private Condition condition;
	Context context;
	private int lastStep;
	private int questionType = 1;
	private int mode = 1;
	public int maxCount = 0;
	public int minCount = 0;
	public float[] thresholds = { -1, -1, -1, -1, -1, -1 };
	public String[] labels = { "", "", "", "", "", "" };
	public int offset = 0;
	public int progress = 0;
	/**
	 * Public, and replaced wholesale by setAnswers. A caller that kept the old map reference, such
	 * as DoSelectActivity.answers, keeps seeing the old contents.
	 */
	public Map<Integer, QuestionAnswer> answers = new HashMap<Integer, QuestionAnswer>();
	private int position = 0;
	public int count = 0;
	private int currentStep;
	private String title;
	public int selected = -1;
	String[] stepNames;

	public Step(Context context) {
		this.context = context;
		// Needs a context with resources at construction; the length of this array is the step
		// count that callers display.
		stepNames = context.getResources().getStringArray(R.array.test_step);
	}

	public int getStepArrayRes(int step_index) {
		// This local holds a resource id and hides the field with the same name.
		int currentStep = 0;
	
		// Switches on the 1-based step number. Index 0, and any index outside 1–17, falls to the
		// default SleepQuality choices. Index 1 gives ToSleepTime, 3 gives ActualSleepTime, 15
		// gives NoEnoughEnergy, 16 and 17 give SleepTime, and 2 and 4–14 give SleepTrouble.
		// Example: step_index 16 becomes case 17, which gives SleepTime.
		switch(step_index+1)
		{
			case 2:
				//入睡时间
				currentStep=R.array.ToSleepTime;  
				break;
			case 3:
				//睡眠障碍
				currentStep=R.array.SleepTrouble;
				break;
			case 4:
				//实际睡眠时间
				currentStep=R.array.ActualSleepTime;
				break;
			case 5:
				//睡眠障碍
				currentStep=R.array.SleepTrouble;
				break;
			case 6:
				//睡眠障碍
				currentStep=R.array.SleepTrouble;
				break;
			case 7:
				//睡眠障碍
				currentStep=R.array.SleepTrouble;
				break;
			case 8:
				//睡眠障碍
				currentStep=R.array.SleepTrouble;
				break;
			case 9:
				//睡眠障碍
				currentStep=R.array.SleepTrouble;
				break;
			case 10:
				//睡眠障碍
				currentStep=R.array.SleepTrouble;
				break;
			case 11:
				//睡眠障碍
				currentStep=R.array.SleepTrouble;
				break;
			case 12:
				//睡眠障碍
				currentStep=R.array.SleepTrouble;
				break;
			case 13:
				//睡眠障碍
				currentStep=R.array.SleepTrouble;
				break;
			case 14:
				//睡眠障碍
				currentStep=R.array.SleepTrouble;
				break;
			case 15:
				//睡眠障碍
				currentStep=R.array.SleepTrouble;
				break;
			case 16:
				//日间功能障碍
				currentStep=R.array.NoEnoughEnergy;
				break;
			case 17:
				currentStep=R.array.SleepTime;
				break;
			case 18:
				currentStep=R.array.SleepTime;
				break;
			default:
				//睡眠质量
				currentStep=R.array.SleepQuality;
				break;
		}
		return currentStep;
	}

	public void setAnswers(Map<Integer, QuestionAnswer> answers) {
		this.answers = answers;
	}

	public Condition getCondition() {
		return condition;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public int getCurrentStep() {
		return currentStep;
	}

	public int getPosition() {
		return position;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public int getProgress() {
		return progress;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setCurrentStep(int currentStep) {
		this.currentStep = currentStep;
	}

	public void setSelected(int selected) {
		this.selected = selected;
	}

	public int getSelected() {
		return selected;
	}

	public void setCondition(Condition condition) {
		this.condition = condition;
	}

	public Map<Integer, QuestionAnswer> getAnswers() {
		return answers;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public int getMode() {
		return mode;
	}

	public String[] getStepNames() {
		return stepNames;
	}

	public void setLastStep(int lastStep) {
		this.lastStep = lastStep;
	}

	public int getLastStep() {
		return lastStep;
	}

	public String getTitle() {
		return title;
	}

	public void setQuestionType(int questionType) {
		this.questionType = questionType;
	}

	public int getQuestionType() {
		return questionType;
	}

	public void setResult(User result) {
		this.result = result;
	}

	public User getResult() {
		return result;
	}
}
