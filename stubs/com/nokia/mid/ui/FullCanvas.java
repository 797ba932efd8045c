/*
 * Stand-in for Nokia's UI API (com.nokia.mid.ui), which no package registry serves: a Canvas that
 * covers the whole screen, so that the soft keys reach keyPressed/keyReleased as -6 and -7.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas {

	protected FullCanvas() {
		setFullScreenMode(true);
	}
}
