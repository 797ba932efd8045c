package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.app.Headless;

/**
 * Starts the game once per test run in MicroEmulator's Headless runner and drives its canvas as
 * the phone does: keys, and frames painted onto an offscreen image.
 */
class Phone {

	static GameCanvas canvas;
	static Graphics screen;
	/** The state TimerThread left when it ended after the intro */
	static int introState;

	/** Starts the MIDlet and waits until TimerThread has brought it to the main menu. */
	static synchronized GameCanvas start() throws Exception {
		if (canvas == null) {
			Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "game.StarterMIDlet" });
			canvas = GameCanvas.starterMIDlet.canvas;
			join(TimerThread.class);
			introState = GameCanvas.state;
			screen = Image.createImage(GameData.WIDTH, GameData.HEIGHT).getGraphics();
		}
		return canvas;
	}

	/** The main menu with its first item highlighted, as the intro leaves it. */
	static GameCanvas menu() throws Exception {
		start();
		GameCanvas.state = 2;
		canvas.selectedIndex = 0;
		return canvas;
	}

	/** Picks SPIEL STARTEN, then the game at that index of the selection. */
	static Gauge startGame(int game) throws Exception {
		menu();
		key(GameCanvas.KEY_NUM_FIRE);
		for (int i = 0; i < game; i++) {
			key(GameCanvas.KEY_NUM_DOWN);
		}
		key(GameCanvas.KEY_NUM_FIRE);
		return canvas.currentScene;
	}

	static void key(int keyCode) {
		canvas.keyPressed(keyCode);
		canvas.keyReleased(keyCode);
		canvas.serviceRepaints();
	}

	/** Stops the scene's repaint thread and waits for it, so that the test paints every frame. */
	static void halt() throws InterruptedException {
		canvas.stopRepaint();
		join(GameCanvas.RepaintThread.class);
		canvas.serviceRepaints();
	}

	static void frame() {
		canvas.paint(screen);
	}

	static void join(Class type) throws InterruptedException {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (type.isInstance(thread)) {
				thread.join(20000);
			}
		}
	}
}
