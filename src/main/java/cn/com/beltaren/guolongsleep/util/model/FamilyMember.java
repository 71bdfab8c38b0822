/*
 * Holds one family member's profile as a plain value with a getter and setter per field, and turns
 * itself into JSON for storage. It is Serializable with a fixed serialVersionUID, so a member can
 * go through Java serialization whole; no setter checks or converts what it stores.
 */
package cn.com.beltaren.guolongsleep.util.model;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 家庭成员: one row of the Family table (MX_Family.db / MendaleSleep.db) and the member part of
 * the login reply. Name is the nickname shown in the app; Avatar is the server's picture name or URL.
 */
public class FamilyMember implements Serializable {

	/**
	 * Fixed so serialized copies stay readable while the field set stays compatible; Gson leaves
	 * this static field out of the JSON.
	 */
	private static final long serialVersionUID = 1L;

	private int id;
	private int familyId;
	private int memberId;
	private String name;
	private String realName;
	private int gender;
	private String birthday;
	private float weight;
	private int height;
	private int waistline;
	private int hipline;
	private String avatar;
	private String phone;
	private int archiveId;
	private int cloudId;
	private int status;
	private String createdDate;
	private String updatedDate;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getFamilyId() {
		return familyId;
	}

	public void setFamilyId(int familyId) {
		this.familyId = familyId;
	}

	public int getMemberId() {
		return memberId;
	}

	public void setMemberId(int memberId) {
		this.memberId = memberId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public float getWeight() {
		return weight;
	}

	public void setWeight(float weight) {
		this.weight = weight;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getWaistline() {
		return waistline;
	}

	public void setWaistline(int waistline) {
		this.waistline = waistline;
	}

	public int getHipline() {
		return hipline;
	}

	public void setHipline(int hipline) {
		this.hipline = hipline;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public int getArchiveId() {
		return archiveId;
	}

	public void setArchiveId(int archiveId) {
		this.archiveId = archiveId;
	}

	public int getCloudId() {
		return cloudId;
	}

	public void setCloudId(int cloudId) {
		this.cloudId = cloudId;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * createdDate and updatedDate have setters but no getters; they still appear in
	 * getFamilyInfo's JSON and in Java serialization, both of which read the fields directly.
	 */
	public void setCreatedDate(String createdDate) {
		this.createdDate = createdDate;
	}

	public void setUpdatedDate(String updatedDate) {
		this.updatedDate = updatedDate;
	}

	/**
	 * The member as JSON, the form kept in the preferences (family info / login family info).
	 */
	public String getFamilyInfo() {
		// Gson works from the fields, not the getters, so every instance field is written, and
		// with Gson's defaults null fields are left out; a member with only name set gives JSON
		// with name plus each number field at 0.
		return new Gson().toJson(this);
	}
}
