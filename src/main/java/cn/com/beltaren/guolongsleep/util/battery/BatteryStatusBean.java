/*
 * Holds one battery reading as display strings plus raw numbers. BatteryStatusReceiver creates a
 * new instance for each broadcast, sets its fields and then posts it. It is Serializable, so it
 * can be written to a stream or put in a Bundle.
 */
package cn.com.beltaren.guolongsleep.util.battery;

import java.io.Serializable;

public class BatteryStatusBean implements Serializable {

	/**
	 * Checked when an object is deserialized; a copy written with a different value is rejected.
	 */
	private static final long serialVersionUID = 1L;
	/** 状态 **/
	private String status;
	/** 健康度 **/
	private String healthStatus;
	/** 是否存在 **/
	private boolean present;
	/** 当前剩余电量 **/
	private int level;
	/** 总电量 **/
	private int scale;
	/** 通过外表充电 **/
	private String plugged;
	/** 电压 **/
	private int voltage;
	/** 温度为摄氏度 **/
	private float temperature;
	/** 电池型号 **/
	private String technology;

	/**
	 * Null when the receiver gets a health code that it has no text for.
	 */
	public String getHealthStatus() {
		return healthStatus;
	}

	public void setPlugged(String plugged) {
		this.plugged = plugged;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Null unless the charger is AC or USB, because the receiver sets text only for those two.
	 */
	public String getPlugged() {
		return plugged;
	}

	/**
	 * Upper bound for level: the charge percent is level * 100 / scale, e.g. 45 * 100 / 100 = 45.
	 */
	public int getScale() {
		return scale;
	}

	/**
	 * Null when the status code has no case in the receiver's switch.
	 */
	public String getStatus() {
		return status;
	}

	public String getTechnology() {
		return technology;
	}

	/**
	 * Already in degrees Celsius: the receiver divides the broadcast's tenths value by ten, so 312
	 * becomes 31.2.
	 */
	public float getTemperature() {
		return temperature;
	}

	public int getVoltage() {
		return voltage;
	}

	public boolean isPresent() {
		return present;
	}

	/**
	 * Lists every field for logging and prints null for any text field the receiver left unset.
	 */
	@Override
	public String toString() {
		return "BatteryStatusBean [Status=" + status + ", HealthStatus="
				+ healthStatus + ", Present=" + present + ", Level=" + level
				+ ", Scale=" + scale + ", Plugged=" + plugged + ", Voltage="
				+ voltage + ", Temperature=" + temperature + ", Technology="
				+ technology + "]";
	}

	/**
	 * 健康度
	 * 
	 * @param healthStatus
	 */
	public void setHealthStatus(String healthStatus) {
		this.healthStatus = healthStatus;
	}

	public int getLevel() {
		return level;
	}

	public void setVoltage(int voltage) {
		this.voltage = voltage;
	}

	public void setPresent(boolean present) {
		this.present = present;
	}

	public void setScale(int scale) {
		this.scale = scale;
	}

	public void setTechnology(String technology) {
		this.technology = technology;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setTemperature(float temperature) {
		this.temperature = temperature;
	}

}
