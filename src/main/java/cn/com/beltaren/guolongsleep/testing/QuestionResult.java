/*
 * Holds four strings filled in by XmlQuestionHandler: the question values, the option attributes,
 * the answer text and the answer scores. Each field starts as null and changes only through its
 * setter, and no value is checked or converted.
 */
package cn.com.beltaren.guolongsleep.testing;

public class QuestionResult {
     
    private String question = null;
    private String text=null;
    private String score=null;
    private String option=null;
             
     public QuestionResult(){
     }
     
     // ===========================================================
     // Getter & Setter
     // ===========================================================

    public String getText() {
		return text;
	}

	public String getQuestion() {
     return question;
     }
	
	
	 public String getOption() {
		     return option;
		     }
	 
	 
     public String getScore() {
          return score;
     }
     
     // ===========================================================
     // Methods
     // ===========================================================

     @Override
     public String toString() {
          // Option is left out of this text. Only question, text and score appear.
          return   "String from XML= " + question +
         "\nNumber from XML= " + text + "\nScore is =" + score;
     }

    public void setText(String text) {
		this.text = text;
	}

	public void setQuestion(String question) {
		this.question = question;
	}
     
	public void setOption(String option) {
		this.option = option;
	}

	public void setScore(String score) {
		this.score = score;
	}
}
