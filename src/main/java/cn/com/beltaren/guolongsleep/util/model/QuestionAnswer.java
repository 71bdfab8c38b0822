package cn.com.beltaren.guolongsleep.util.model;

/**
 * The answer given to one questionnaire step: the option chosen and the score it counts for.
 */
public class QuestionAnswer {

	/**
	 * Both start at 0, so an unanswered step reads as choice 0 with score 0.
	 */
	private int choice;
	private int value;

	public int getChoice() {
		return choice;
	}

	public void setChoice(int choice) {
		this.choice = choice;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}
}
