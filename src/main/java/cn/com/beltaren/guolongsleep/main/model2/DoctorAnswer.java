/*
 * Holds one doctor's reply: the customer id, the reply text, a read flag, the answering doctor's
 * name, title, department, hospital, introduction and picture URL, and answer and creation dates
 * kept as strings. Question keeps a list of these, and toString renders every field with
 * snake_case labels.
 */
package cn.com.beltaren.guolongsleep.main.model2;

public class DoctorAnswer {
    private String customerId;
    private String content;
    /**
     * Defaults to false until setRead is called; isRead is its getter.
     */
    private boolean read;
    private String doctorName;
    private String doctorTitle;
    private String doctorDepartment;
    private String doctorHospital;
    private String doctorIntroduction;
    private String doctorPicUrl;
    /**
     * Both dates stay strings as given; nothing here parses or compares them.
     */
    private String answerDate;
    private String createdDate;


    public void setRead(boolean read) {
        this.read = read;
    }

    public String getContent() {
        return content;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getDoctorDepartment() {
        return doctorDepartment;
    }

    public String getDoctorHospital() {
        return doctorHospital;
    }

    public String getDoctorIntroduction() {
        return doctorIntroduction;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getDoctorPicUrl() {
        return doctorPicUrl;
    }

    public String getDoctorTitle() {
        return doctorTitle;
    }

    public boolean isRead() {
        return read;
    }

    /**
     * customerId is printed under the label customer_id_in_provider and read under is_read; null
     * fields print as "null" because string concatenation accepts them.
     */
    @Override
    public String toString() {
        return
                "[" +
                        "customer_id_in_provider :" + customerId +
                        "," + "content :" +content +
                        "," + "is_read :" +read +
                        "," + "doctor_name :" +doctorName +
                        "," + "doctor_title :" +doctorTitle +
                        "," + "doctor_department :" +doctorDepartment +
                        "," + "doctor_hospital :" +doctorHospital +
                        "," + "doctor_introduction :" +doctorIntroduction +
                        "," + "doctor_pic_url :" +doctorPicUrl +
                        "," + "answer_date :" +answerDate +
                        "," + "created_date :" +createdDate +
                        "]";
    }

    public String getAnswerDate() {
        return answerDate;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setDoctorDepartment(String doctorDepartment) {
        this.doctorDepartment = doctorDepartment;
    }

    public void setDoctorHospital(String doctorHospital) {
        this.doctorHospital = doctorHospital;
    }

    public void setDoctorIntroduction(String doctorIntroduction) {
        this.doctorIntroduction = doctorIntroduction;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public void setDoctorPicUrl(String doctorPicUrl) {
        this.doctorPicUrl = doctorPicUrl;
    }

    public void setDoctorTitle(String doctorTitle) {
        this.doctorTitle = doctorTitle;
    }

    public void setAnswerDate(String answerDate) {
        this.answerDate = answerDate;
    }
}
