package game;

import org.microemu.app.Headless;

/**
 * Starts the game once per test run in MicroEmulator's Headless runner and waits out the intro.
 */
class Phone {

	static GameCanvas canvas;

	static synchronized GameCanvas start() throws Exception {
		if (GameCanvas.starterMIDlet == null) {
			Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "game.StarterMIDlet" });
			for (int i = 0; i < 400 && GameCanvas.state != 2; i++) {
				Thread.sleep(50);
			}
			canvas = GameCanvas.starterMIDlet.canvas;
		}
		return canvas;
	}
}
