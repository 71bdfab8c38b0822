/*
 * Holds a question posted for a family member: ids, title, description, attached Pic images, a
 * creation date string and the list of DoctorAnswer replies.
 */
package cn.com.beltaren.guolongsleep.main.model2;

import cn.com.beltaren.guolongsleep.community.entity.Pic;

import java.util.List;

public class Question {
    private int id;
    private int familyId;
    private String title;
    private String description;
    /**
     * Pic comes from the community package; the list is kept by reference as passed to setPics.
     */
    private List<Pic> pics;
    private String createdDate;
    private  List<DoctorAnswer> answers;

    public void setFamilyId(int familyId) {
        this.familyId = familyId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getFamilyId() {
        return familyId;
    }

    public List<Pic> getPics() {
        return pics;
    }

    public String getTitle() {
        return title;
    }

    public int getId() {
        return id;
    }

    /**
     * Calls toString on pics and answers directly, so both lists must be set before this is used;
     * a null list throws NullPointerException.
     */
    @Override
    public String toString() {
        return "[" +
                " _id :"+ id +
                "," + "family_id:"+ familyId +
                "," + "title:"+title  +
                "," + "description:"+ description +
                "," + "pics:"+ pics.toString() +
                "," + "created_date:"+ createdDate +
                "," + "answers:"+answers.toString() +
                "]";
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public List<DoctorAnswer> getAnswers() {
        return answers;
    }

    public void setPics(List<Pic> pics) {
        this.pics = pics;
    }

    public void setAnswers(List<DoctorAnswer> answers) {
        this.answers = answers;
    }

    public String getCreatedDate() {
        return createdDate;
    }
}
