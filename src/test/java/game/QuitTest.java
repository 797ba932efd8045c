package game;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Runs in a JVM of its own (see pom.xml): quitting ends the MIDlet for good. */
public class QuitTest {

	@Test
	public void beendenEndsTheMidlet() throws Exception {
		Phone.menu();
		assertNotNull(MIDletBridge.getMIDletContext(GameCanvas.starterMIDlet));
		for (int i = 0; i < 3; i++) {
			Phone.key(GameCanvas.KEY_NUM_DOWN);
		}
		Phone.key(GameCanvas.KEY_NUM_FIRE);
		assertNull(MIDletBridge.getMIDletContext(GameCanvas.starterMIDlet));
	}
}
