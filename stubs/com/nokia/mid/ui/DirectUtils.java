/*
 * Stand-in for Nokia's UI API (com.nokia.mid.ui), which no package registry serves: hands out a
 * DirectGraphics that draws through MIDP 2.0's Graphics.drawRegion.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class DirectUtils {

	/** Sprite transforms for 0, 90, 180 and 270 degrees counter-clockwise */
	private static final int[] TRANSFORMS = { Sprite.TRANS_NONE, Sprite.TRANS_ROT270,
			Sprite.TRANS_ROT180, Sprite.TRANS_ROT90 };

	public static DirectGraphics getDirectGraphics(final Graphics g) {
		return new DirectGraphics() {
			public void drawImage(Image img, int x, int y, int anchor, int degrees) {
				int transform = TRANSFORMS[(degrees % 360 + 360) % 360 / 90];
				g.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), transform, x, y, anchor);
			}
		};
	}
}
