/*
 * Checks that the MIDlet shows its canvas and that the intro's TimerThread leaves state 2, the
 * main menu.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Display;

import org.junit.Test;

public class StartTest {

	@Test
	public void introEndsInMainMenu() throws Exception {
		GameCanvas canvas = Phone.start();
		assertSame(canvas, Display.getDisplay(GameCanvas.starterMIDlet).getCurrent());
		assertEquals(2, Phone.introState);
	}
}
