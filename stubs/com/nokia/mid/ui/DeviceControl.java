/*
 * Stand-in for Nokia's UI API (com.nokia.mid.ui), which no package registry serves: the phone's
 * vibra. It takes the call and keeps what it was given; nothing vibrates.
 */
package com.nokia.mid.ui;

public class DeviceControl {

	public static int lastFreq;
	public static long lastDuration;

	public static void startVibra(int freq, long duration) {
		lastFreq = freq;
		lastDuration = duration;
	}
}
