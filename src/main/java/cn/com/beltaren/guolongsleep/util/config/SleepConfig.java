/*
 * Holds the state of an eighteen-item sleep questionnaire on top of ForumConfig: the prompt texts,
 * the answer and score slots, the progress counters, and a way to pick the Android string-array
 * resource that supplies each question's answer options. Most members are plain fields. Callers
 * reach them either directly, since they are public, or through getter and setter pairs that only
 * read or assign, so every caller shares and changes the same instance. getQuestionArrayRes is the
 * only method with logic of its own.
 */
package cn.com.beltaren.guolongsleep.util.config;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.model.QuestionAnswer;
import cn.com.beltaren.guolongsleep.util.model.User;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.Condition;

public class SleepConfig extends ForumConfig {
    public int count = 0;
    public int selected = -1;
    public int answered = 0;
    public int skipped = 0;
    public int flags = 0;
    public int bonus = 0;
    public boolean finished = false;
    /**
     * Both arrays have six slots, fewer than the eighteen questions, and scores starts every slot
     * at -1f rather than 0.
     */
    public String[] answers = {"", "", "", "", "", ""};
    public float[] scores = {-1f, -1f, -1f, -1f, -1f, -1f};
    public String value;
    public String title;
    /**
     * Starts as an empty HashMap, but setQuestionMap replaces the reference outright, so a null
     * passed there makes getQuestionMap return null.
     */
    public Map<Integer, QuestionAnswer> questionMap = new HashMap<>();

    //question set here
    String[] questions = {
            "1、近1个月，通常晚上上床睡觉时间是：",
            "2、近1个月，从上床到入睡通常需要多少分钟：",
            "3、近1个月，通常早上起床时间是：",
            "4、近1个月，每晚通常实际睡眠小时数（≤卧床时间）：",
            "5、近1个月，因下列情况影响睡眠而烦恼：\na.入睡困难（30分钟内不能入睡）：",
            "5、近1个月，因下列情况影响睡眠而烦恼：\nb.夜间易醒或早醒：",
            "5、近1个月，因下列情况影响睡眠而烦恼：\nc.夜间去厕所：",
            "5、近1个月，因下列情况影响睡眠而烦恼：\nd.呼吸不畅：",
            "5、近1个月，因下列情况影响睡眠而烦恼：\ne.咳嗽或鼾声高：",
            "5、近1个月，因下列情况影响睡眠而烦恼：\nf.感觉冷：",
            "5、近1个月，因下列情况影响睡眠而烦恼：\ng.感觉热：",
            "5、近1个月，因下列情况影响睡眠而烦恼：\nh.做噩梦：",
            "5、近1个月，因下列情况影响睡眠而烦恼：\ni.疼痛不适：",
            "5、近1个月，因下列情况影响睡眠而烦恼：\nj.其它影响睡眠的事情：",
            "6、近1个月，你认为自己的睡眠质量：",
            "7、近1个月，你用药物催眠的情况：",
            "8、近1个月，你常感到困倦吗？",
            "9、近1个月，你做事的精力不足吗？"};

    private User record;

    public String[] items;
    public float[] weights;
    /**
     * stage and mode start at 1 and score starts at 0; these private values change only through
     * their setters.
     */
    private int stage = 1;
    private int mode = 1;
    private int score = 0;
    private int currentIndex;
    private int itemCount;
    /**
     * This class only stores the Condition and hands it back; no method here awaits or signals it.
     */
    private Condition condition;
    private String tag;

    public void setOptions(String[] items) {
        this.items = items;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setBonus(int bonus) {
        this.bonus = bonus;
    }

    public String[] getOptions() {
        return items;
    }

    public float[] getWeights() {
        return weights;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public int getBonus() {
        return bonus;
    }

    public int getItemCount() {
        return itemCount;
    }

    public Map<Integer, QuestionAnswer> getQuestionMap() {
        return questionMap;
    }

    public int getStage() {
        return stage;
    }

    public int getSelected() {
        return selected;
    }

    public int getMode() {
        return mode;
    }

    /**
     * Returns the array itself rather than a copy, so a caller that writes into it changes the
     * prompts that every later caller sees.
     */
    public String[] getQuestions() {
        return questions;
    }

    public String getTag() {
        return tag;
    }

    public User getRecord() {
        return record;
    }

    public void setWeights(float[] weights) {
        this.weights = weights;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public Condition getCondition() {
        return condition;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public int getScore() {
        return score;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setQuestionMap(Map<Integer, QuestionAnswer> questionMap) {
        this.questionMap = questionMap;
    }

    public void setRecord(User record) {
        this.record = record;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setCondition(Condition condition) {
        this.condition = condition;
    }

    /**
     * Maps a zero-based question index to the resource id of the array holding that question's
     * answer options. For example, index 0 (question 1) and index 2 (question 3) both give
     * R.array.SleepTime, index 14 gives SleepQuality, indexes 15 and 16 join the SleepTrouble
     * group, and index 17 gives NoEnoughEnergy.
     */
    public int getQuestionArrayRes(int index) {
        int value;
        // Adding 1 lets the cases match the printed question numbers 1 to 18 rather than the array
        // positions.
        switch (index + 1) {
            case 1:
            case 3:
                value = R.array.SleepTime;
                break;
            case 2:
                value = R.array.ToSleepTime;
                break;
            case 4:
                value = R.array.ActualSleepTime;
                break;
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 16:
            case 17:
                value = R.array.SleepTrouble;
                break;
            case 15:
                value = R.array.SleepQuality;
                break;
            case 18:
                value = R.array.NoEnoughEnergy;
                break;
            // Any index outside 0 to 17, negative ones included, falls back to SleepTime instead
            // of failing.
            default:
                value = R.array.SleepTime;
        }
        return value;
    }
}
