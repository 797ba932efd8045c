package game;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * Startet das Spiel: legt die GameCanvas einmal an und zeigt sie. quitApp beendet das MIDlet
 * (Menuepunkt BEENDEN).
 */
public class StarterMIDlet extends MIDlet {

	GameCanvas canvas;

	protected void startApp() {
		if (canvas == null) {
			// GameCanvas reaches the MIDlet through this field when BEENDEN is picked.
			GameCanvas.starterMIDlet = this;
			canvas = new GameCanvas();
		}
		Display.getDisplay(this).setCurrent(canvas);
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}

	public void quitApp() {
		destroyApp(true);
		notifyDestroyed();
	}
}
