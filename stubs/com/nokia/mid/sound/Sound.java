/*
 * Stand-in for Nokia's sound API (com.nokia.mid.sound), which no package registry serves: the
 * phone's speaker. It takes the calls and keeps what it was given; nothing is played.
 */
package com.nokia.mid.sound;

public class Sound {

	public static final int FORMAT_TONE = 1;

	public byte[] data;
	public int type;
	public int gain;
	public int plays;

	public Sound(byte[] data, int type) {
		init(data, type);
	}

	public void init(byte[] data, int type) {
		this.data = data;
		this.type = type;
	}

	public void setGain(int gain) {
		this.gain = gain;
	}

	public void play(int loop) {
		plays++;
	}
}
