/*
 * Data holder for one family member's profile: ids, relation and level codes, name, sex, birthday,
 * age, avatar, address, ID card number, phone, a selection flag and a list of Segment records, all
 * set through setters.
 */
package cn.com.beltaren.guolongsleep.main.model2;

import java.util.List;

public class Family {
    private  String address;
    /**
     * Stored apart from birthday; nothing here derives one from the other, so the two can disagree
     * if only one is set.
     */
    private int age ;
    private int familyId;
    private int level;
    private String avatar;
    private String sex;
    private String birthday;
    private String name;
    private int memberId;
    private int relation;
    /**
     * Selection flag, false until setSelected is called with true.
     */
    private boolean selected;
    private String idCard;
    private  String phone;
    /**
     * Stored and returned by reference, so edits made through getRecords change this object's
     * records; null until set.
     */
    private List<Segment> records;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public void setFamilyId(int familyId) {
        this.familyId = familyId;
    }

    public void setRelation(int relation) {
        this.relation = relation;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getMemberId() {
        return memberId;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public int getFamilyId() {
        return familyId;
    }

    public int getRelation() {
        return relation;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSex() {
        return sex;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getLevel() {
        return level;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getIdCard() {
        return idCard;
    }

    public int getAge() {
        return age;
    }

    public List<Segment> getRecords() {
        return records;
    }

    public void setRecords(List<Segment> records) {
        this.records = records;
    }
}
