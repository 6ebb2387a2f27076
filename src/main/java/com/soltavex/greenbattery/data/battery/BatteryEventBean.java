/*
 * Carries one battery snapshot (status, level, plug type, temperature, charging flag) together
 * with remaining-time estimates split into hours and minutes, and formats those estimates as short
 * text.
 */
package com.soltavex.greenbattery.data.battery;

public class BatteryEventBean {

	public int status;
	public int level;
	public int plugged;
	public float temperature;
	public boolean charging;
	public int chargingLeftHours;
	public int chargingLeftMinutes;
	public int leftHours;
	public int leftMinutes;
	public int calTime;

	/**
	 * Minutes below 10 get a leading zero while hours stay unpadded, so 2 hours and 5 minutes give
	 * "2h 05m".
	 */
	public String getChargingLeftText() {
		return chargingLeftHours + "h " + (chargingLeftMinutes < 10 ? "0" : "")
				+ chargingLeftMinutes + "m";
	}

	public String getLeftText() {
		return leftHours + "h " + (leftMinutes < 10 ? "0" : "") + leftMinutes
				+ "m";
	}

	@Override
	public String toString() {
		return "BatteryEventBean{" + "status=" + status + ", level=" + level
				+ ", plugged=" + plugged + ", temperature=" + temperature
				+ ", charging=" + charging + ", charginLeftHours="
				+ chargingLeftHours + ", charginLeftMinutes="
				+ chargingLeftMinutes + ", leftHours=" + leftHours
				+ ", leftMinutes=" + leftMinutes + ", calTime=" + calTime
				+ '}';
	}
}
