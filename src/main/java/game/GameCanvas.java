/*
 * Runs the whole user interface on one full-screen canvas, where the static state byte decides
 * what paint draws and how released keys act. It covers the intro splash and loading screen, main
 * menu, game selection, info text, highscores, a running game and a locked-game notice.
 * TimerThread advances the intro and the notice; menu choices create a Gauge scene, which then
 * gets key presses, key releases and paint calls. The scene starts a RepaintThread that repaints
 * every 120 ms until stopRepaint sets stopped. Because state is static, TimerThread and scenes
 * switch screens by writing it directly.
 */
package game;

import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas extends FullCanvas {

	// Tastencodes Nummernpad
	final static int KEY_NUM_RIGHT = 54;
	final static int KEY_NUM_LEFT = 52;
	final static int KEY_NUM_UP = 50;
	final static int KEY_NUM_DOWN = 56;
	final static int KEY_NUM_FIRE = 53;

	// Tastencodes Softkeys
	final static int KEY_SOFT_RIGHT = -7;
	final static int KEY_SOFT_LEFT = -6;

	// Tastencodes Spielfeld vertikal
	final static int KEY_GAME_UP = -1;
	final static int KEY_GAME_DOWN = -2;

	// Tastencodes Spielfeld horizontal
	final static int KEY_GAME_LEFT = -3;
	final static int KEY_GAME_RIGHT = -4;

	// Zustand: 0/1 Intro, 2 Hauptmenue, 3 Spielauswahl, 5 Kurzinfo,
	// 6 Highscore, 7 laufendes Spiel, 99 Spiel nicht frei
	static byte state;
	/**
	 * Counts 300 ms TimerThread ticks towards the next intro step or the end of the locked notice;
	 * that thread resets it to 0 whenever it changes state.
	 */
	int timer;

	int menuTop = 10;

	/**
	 * Also clamps the game selection in moveSelection, which fits because GAME_TITLES has four
	 * entries as well.
	 */
	final int menuCount = GameData.MAIN_MENU_ITEMS.length;
	int selectedIndex = 0;

	Gauge currentScene;
	InfoScene infoScene;

	Image splashImage;
	Image loadingImage;

	/**
	 * Shared with RepaintThread: once true, its loop ends at the next check.
	 */
	boolean stopped = false;

	static StarterMIDlet starterMIDlet;

	public GameCanvas() {
		splashImage = Highscores.loadImage("s");

		loadingImage = Highscores.loadImage("t");

		frameCounter = 0;
		timer = 0;
		scoreGameIdx = 0;
		stopped = false;

		state = 0;
		startTimer();
	}

	/**
	 * Schaut, ob eine speziell zu behandelnde Taste gedrueckt wurde und fuehrt die
	 * Aktion aus.
	 */
	protected void keyReleased(int keyCode) {

		// Menus act on release only; in state 7 the release goes to the scene's handleInput after
		// the press already went to handlePress.
		switch (state) {

		// Hauptmenue
		case 2:
			switch (keyCode) {
			case KEY_GAME_UP:
			case KEY_NUM_UP:
				moveSelection(-1);
				break;

			case KEY_GAME_DOWN:
			case KEY_NUM_DOWN:
				moveSelection(1);
				break;

			case KEY_SOFT_LEFT:
			case KEY_NUM_FIRE:
				// Index follows MAIN_MENU_ITEMS: 0 game selection, 1 info, 2 highscores, any other
				// value quits.
				switch (selectedIndex) {
				case 0:
					state = 3;
					selectedIndex = 0;
					repaint();
					break;

				case 1:
					// Starte die Info
					infoScene = new InfoScene();
					state = 5;
					repaint();
					break;

				case 2:
					// Zeige die Highscoreliste
					state = 6;
					repaint();
					break;

				default:
					// Ende
					starterMIDlet.quitApp();
				}
			}
			break;

		// Spielauswahl
		case 3:
			switch (keyCode) {
			case KEY_GAME_UP:
			case KEY_NUM_UP:
				moveSelection(-1);
				break;

			case KEY_GAME_DOWN:
			case KEY_NUM_DOWN:
				moveSelection(1);
				break;

			case KEY_SOFT_LEFT:
			case KEY_NUM_FIRE:
				// Index follows GAME_TITLES; 3, the last entry, falls to default and returns to
				// the main menu.
				switch (selectedIndex) {
				// Game 0 starts without an unlock check; only games 1 and 2 test levelUnlocked.
				case 0:
					if (currentScene != null) {
						currentScene = null;
					}
					// The old scene reference is dropped before gc so its images can be collected
					// before the new scene loads its own.
					System.gc();
					currentScene = new PainGameScene(this);
					state = 7;
					repaint();
					break;

				case 1:
					// Test ob Spiel frei ist
					if (!Highscores.levelUnlocked[selectedIndex]) {
						state = 99;
						repaint();
						// A fresh TimerThread keeps the notice up for five 300 ms ticks, then sets
						// state back to 3.
						startTimer();
						return;
					}
					if (currentScene != null) {
						currentScene = null;
					}
					System.gc();
					currentScene = new RoundScreen(this);
					state = 7;
					repaint();
					break;

				case 2:
					// Test ob Spiel frei ist
					if (!Highscores.levelUnlocked[selectedIndex]) {
						state = 99;
						repaint();
						startTimer();
						repaint();
						return;
					}
					if (currentScene != null) {
						currentScene = null;
					}
					System.gc();
					currentScene = new TimingGame(this);
					state = 7;
					repaint();
					break;

				default:
					// Gehe zurueck ins Hauptmenue.
					state = 2;
					selectedIndex = 0;
					repaint();
				}
			}
			break;

		// Laufendes Spiel
		case 7:
			if (keyCode == KEY_SOFT_RIGHT) {
				// Zurueck zur Spielauswahl
				state = 3;

				if (currentScene != null) {
					currentScene = null;
				}
				stopRepaint();

			} else if (currentScene != null) {
				currentScene.handleInput(keyCode);
			}
			repaint();
			break;
		default:
			// State 5: soft right returns to the main menu, game up and down scroll the text one
			// line.
			if (state == 5) {
				if (keyCode == KEY_SOFT_RIGHT) {
					state = 2;
					repaint();
					return;
				}
				if (keyCode == KEY_GAME_UP) {
					infoScene.scroll(-1);
					repaint();
				} else if (keyCode == KEY_GAME_DOWN) {
					infoScene.scroll(1);
					repaint();
				}
			} else if (state == 6) {
				// In the highscore view, each key release advances scoreGameIdx, which
				// drawScoreTable receives. The third release returns to the main menu.
				scoreGameIdx++;
				if (scoreGameIdx > 2) {
					state = 2;
					scoreGameIdx = 0;
				}
				repaint();
				return;
			}
		}
		return;
	}

	/**
	 * Reicht das Drücken einer Taste direkt an die aktuelle Szene weiter.
	 */
	protected void keyPressed(int keyCode) {
		// The press only starts charging through handlePress. The shot itself is fired by the
		// release in handleInput.
		if (currentScene != null) {
			currentScene.handlePress(keyCode);
		}
	}

	/**
	 * Clamps instead of wrapping: from 0, -1 stays at 0; from 3, +1 stays at 3.
	 */
	void moveSelection(int by) {
		selectedIndex += by;
		if (selectedIndex < 0) {
			selectedIndex = 0;
		} else if (selectedIndex >= menuCount) {
			selectedIndex = menuCount - 1;
		}
		repaint();
	}

	int scoreGameIdx;
	int frameCounter;

	void startTimer() {
		Thread timerThread = new TimerThread(this);
		timerThread.start();
	}

	public void paint(Graphics g) {
		switch (state) {
		case 0:
			g.setColor(0x00000000);
			g.fillRect(0, 0, GameData.WIDTH, GameData.HEIGHT);
			g.drawImage(splashImage, GameData.WIDTH / 2, GameData.HEIGHT / 2,
					Graphics.HCENTER | Graphics.VCENTER);
			break;
		// Loading screen: scores are loaded while this image shows, before TimerThread moves on to
		// the menu.
		case 1:
			Highscores.loadScores();
			SoundPlayer.playWithFullGain();
			g.drawImage(loadingImage, GameData.WIDTH / 2, GameData.HEIGHT / 2,
					Graphics.HCENTER | Graphics.VCENTER);
			break;
		case 2:
			// Hauptmenue
			splashImage = null;
			loadingImage = null;
			System.gc();
			g.setColor(0x00333333);
			g.fillRect(0, 0, GameData.WIDTH, GameData.HEIGHT);

			g.setFont(Highscores.smallFont());
			String s;
			for (int i = 0; i < menuCount; ++i) {
				s = GameData.MAIN_MENU_ITEMS[i];
				g.setColor((i == selectedIndex ? 0x00ffffff : 0x00aaaaaa));
				g.drawString(s, GameData.WIDTH / 2, menuTop + 14 * i, Graphics.HCENTER | Graphics.TOP);
			}
			break;
		case 3: // Spielauswahl
			g.setColor(0x00333333);
			g.fillRect(0, 0, GameData.WIDTH, GameData.HEIGHT);

			g.setFont(Highscores.smallFont());
			String title;
			int color;
				for (int i = 0; i < GameData.GAME_TITLES.length; ++i) {
				title = GameData.GAME_TITLES[i];

				// Hervorgehoben?
				color = (i == selectedIndex) ? 0x00ffffff : 0x00aaaaaa;

				// Frei?
				if ( (i<3) && (!Highscores.levelUnlocked[i])) {
					// Locked games are dimmed by subtracting 0x666666: white 0xffffff becomes
					// 0x999999 and grey 0xaaaaaa becomes 0x444444; index 3, the menu entry, is
					// never dimmed.
					color = color - 0x00666666;
				}

				g.setColor(color);
				g.drawString(title, GameData.WIDTH / 2, menuTop  + 14 * i, Graphics.HCENTER | Graphics.TOP);
			}
			break;
		case 5:
			// Kurzinfo
			g.setColor(0x00333333);
			g.fillRect(0, 0, GameData.WIDTH, GameData.HEIGHT);
			g.setColor(0x00ffffff);
			g.setFont(Highscores.smallFont());
			g.drawString("<", 93, 63, Graphics.RIGHT | Graphics.BOTTOM);
			infoScene.drawInfo(g);
			break;
		case 6:
			// Highscoreliste
			Highscores.drawScoreTable(g, scoreGameIdx);
			break;
		case 7:
			// Das eigentliche Spiel
			currentScene.paint(g);
			break;
		case 99:
			g.setColor(0x00333333);
			g.fillRect(0, 0, GameData.WIDTH, GameData.HEIGHT);
			g.setColor(0x00ffffff);
			g.setFont(Highscores.smallFont());
			g.drawString("nicht frei", GameData.WIDTH / 2, GameData.HEIGHT / 2, Graphics.HCENTER | Graphics.TOP);
			break;
		}
	}

	public void stopRepaint() {
		stopped = true;
	}

	public void startRepaint() {
		// startRepainting clears stopped before starting, so a flag left by an earlier stopRepaint
		// does not end the new loop at once.
		new RepaintThread(this).startRepainting();
	}

	/**
	 * Repaints the canvas every 120 ms while stopped is false; any exception from sleep or repaint
	 * is caught and the loop goes on.
	 */
	static class RepaintThread extends Thread {
		private final GameCanvas canvas;

		RepaintThread(GameCanvas canvas) {
			this.canvas = canvas;
		}

		public void startRepainting() {
			canvas.stopped = false;
			start();
		}

		public void run() {
			while (!canvas.stopped) {
				try {
					Thread.sleep(120);
					canvas.repaint();
				} catch (Exception e) {
				}
			}
		}
	}
}
