package game;

/**
 * Drives the intro sequence and the "nicht frei" notice by polling GameCanvas.state every 300 ms.
 * Other states are ignored.
 */
class TimerThread extends Thread {
	private final GameCanvas canvas;
	boolean running;

	TimerThread(GameCanvas canvas) {
		this.canvas = canvas;
		running = true;
	}

	public void run() {
		// Prueft alle 300 ms, was als Naechstes kommt
		while (running) {
			try {
				Thread.sleep(300);

				switch (GameCanvas.state) {
				case 0:
				case 1:
				case 2:
					// durch ein Intro
					canvas.timer++;
					// More than 11 means 12 ticks, about 3.6 s per step. Reaching state 2 ends the
					// thread instead of advancing.
					if (canvas.timer > 11) {
						if (GameCanvas.state < 2) {
							GameCanvas.state++;
						} else {
							running = false;
						}
						canvas.timer = 0;
						canvas.repaint();
					}
					break;

				case 99:
					// Hinweis "nicht frei" anzeigen, dann zurueck zur Spielauswahl
					canvas.timer = canvas.timer + 1;
					// After 5 ticks (about 1.5 s), return to game selection and end the thread.
					if (canvas.timer > 4) {
						GameCanvas.state = 3;
						canvas.timer = 0;
						running = false;
						canvas.repaint();
					}
				}

			} catch (Exception e) {
				System.out.println("Fehler");
			}
		}
	}
}
