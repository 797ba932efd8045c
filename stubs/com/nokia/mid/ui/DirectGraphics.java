/*
 * Stand-in for Nokia's UI API (com.nokia.mid.ui), which no package registry serves: drawing with
 * rotation, as the game calls it.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Image;

public interface DirectGraphics {

	/**
	 * Draws the image turned counter-clockwise by degrees (a multiple of 90).
	 */
	void drawImage(Image img, int x, int y, int anchor, int degrees);
}
