/*
 * Turns each battery-changed broadcast into a BatteryStatusBean and posts it to the Handler given
 * at construction, so the consumer reads it on that Handler's thread. Numeric codes for status,
 * health and charger type become Chinese or English labels. Level, scale, voltage, presence and
 * technology are copied as they come, and temperature is scaled to degrees. The stored what value
 * lets the Handler's owner tell these messages apart from its others.
 */
package cn.com.beltaren.guolongsleep.util.battery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Message;

public class BatteryStatusReceiver extends BroadcastReceiver {

	private Handler handler;
	private int messageWhat;

	/**
	 * Both values are kept for the receiver's whole life; every matching broadcast dereferences
	 * the handler, so it must not be null.
	 */
	public BatteryStatusReceiver(Handler handler, int messageWhat) {
		this.handler = handler;
		this.messageWhat = messageWhat;
	}

	private void notifyStatus(BatteryStatusBean bsb) {
		// Message.obtain takes a message from the pool instead of allocating one, and the bean
		// travels in obj.
		Message m = Message.obtain();
		m.what = this.messageWhat;
		m.obj = bsb;
		this.handler.sendMessage(m);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// 如果捕捉到的action是ACTION_BATTERY_CHANGED，就读取电池信息
		if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {

			// A new bean for each broadcast, so an object that is already posted is never changed
			// afterwards. Temperature is divided by ten below because the extra comes in tenths of
			// a degree, e.g. 312 becomes 31.2f.
			BatteryStatusBean bsb = new BatteryStatusBean();

			// 状态
			int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
			// 健康度
			int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
			// 是否存在
			boolean present = intent.getBooleanExtra(
					BatteryManager.EXTRA_PRESENT, false);
			// 当前剩余电量
			int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
			// 总电量
			int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
			// 图标
			int iconSmall = intent.getIntExtra(
					BatteryManager.EXTRA_ICON_SMALL, 0);
			// 充电方式
			int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
			// 电压
			int voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
			// 温度
			int temperature = intent.getIntExtra(
					BatteryManager.EXTRA_TEMPERATURE, 0);
			// 电池类型
			String technology = intent
					.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);

			// 是否存在
			bsb.setPresent(present);
			// 剩余电量大小
			bsb.setLevel(level);
			// 总电量大小
			bsb.setScale(scale);
			// 电压
			bsb.setVoltage(voltage);
			// 温度为摄氏度
			bsb.setTemperature(temperature / 10f);
			// 电池类型
			bsb.setTechnology(technology);

			// 电池状态
			switch (status) {
			// Codes with no case here leave status null; this includes the default 0 that is used
			// when the extra is missing.
			case BatteryManager.BATTERY_STATUS_FULL:
				bsb.setStatus("电量已满");
				break;
			case BatteryManager.BATTERY_STATUS_CHARGING:
				bsb.setStatus("充电中");
				break;
			case BatteryManager.BATTERY_STATUS_DISCHARGING:
				bsb.setStatus("放电中");
				break;
			case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
				bsb.setStatus("未充电");
				break;
			case BatteryManager.BATTERY_STATUS_UNKNOWN:
				bsb.setStatus("Unknown");
				break;
			}
			// As with status, a health code with no case, or the missing-extra default 0, leaves
			// healthStatus null.
			switch (health) {
			case BatteryManager.BATTERY_HEALTH_DEAD:
				 bsb.setHealthStatus("电量已空");
				break;
			case BatteryManager.BATTERY_HEALTH_GOOD:
				 bsb.setHealthStatus("良好");
				break;
			case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
				 bsb.setHealthStatus("电压过高");
				break;
			case BatteryManager.BATTERY_HEALTH_OVERHEAT:
				 bsb.setHealthStatus("过热");
				break;
			case BatteryManager.BATTERY_HEALTH_UNKNOWN:
				 bsb.setHealthStatus("Unknown");
				break;
			case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
				 bsb.setHealthStatus("未知异常");
				break;
			}
			// Only AC and USB get text; 0 (running on battery) or any other power source leaves
			// plugged null.
			switch (plugged) {
			case BatteryManager.BATTERY_PLUGGED_AC:
				bsb.setPlugged("交流电(插座)");
				break;
			case BatteryManager.BATTERY_PLUGGED_USB:
				bsb.setPlugged("USB充电");
				break;
			}

			// Sent only for the battery-changed action, so other actions delivered to this
			// receiver post nothing.
			notifyStatus(bsb);
		}
	}
}
