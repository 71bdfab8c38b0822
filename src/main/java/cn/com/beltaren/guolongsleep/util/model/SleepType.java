/*
 * Names one sleep type by name and id; SleepRecord2 keeps a list of these.
 */
package cn.com.beltaren.guolongsleep.util.model;

public class SleepType {
	private String typeName;
	private String typeId;

	public String getTypeId() {
		return typeId;
	}

	public String getTypeName() {
		return typeName;
	}

	@Override
	public String toString() {
		// Prints only typeName; typeId is omitted.
		return "[type_name:" + typeName + "]";
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

}
