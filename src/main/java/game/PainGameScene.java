/*
 * Runs the first mini game, a five-shot round whose draw switches on state. In state 0 a target
 * swings left and right; pressing fire (handlePress) sets state 1, where each frame adds to
 * charge. Releasing fire (handleInput) scores the shot in updatePain and sets state 2, where
 * drawStrike plays the strike animation and then prepares the next face. Each of the five faces is
 * shot once; after the fifth shot the score goes to Highscores, painCount locks input and
 * drawStrike shows the total before returning GameCanvas to game selection.
 */
package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class PainGameScene extends Gauge {

	// --Game Data-- //
	
	final char hitImageNames[] = {
		'b'
		, 'c'
		, 'h'
		, 'f'};
	/**
	 * Index 0 is the tile drawn by drawTiles, 1 the frame around the face preview, 2 the image
	 * that moves in during the strike, 3 the swinging target.
	 */
	Image hitImages[] = new Image[hitImageNames.length];

	int faceIndex = 0;
	/**
	 * Five faces with three frames each. faceIndex 0..4 also indexes usedFaces and the rows
	 * of GameData.HIT_TABLE.
	 */
	Image faceFrames[][] = new Image[5][3];

	/**
	 * extraFrames 0 and 1 form the HUD; 2 to 4 cycle as blink overlays on a hit, 5 appears when
	 * the unlock score is reached. offsets holds each one's shift from the centred position.
	 */
	final char extraFrameNames[] = {'o', 'u', 'x', 'y', 'z', 'E'};
	Image extraFrames[] = new Image[ extraFrameNames.length ];
	// 0 = Zielen, 1 = Aufladen, 2 = Schlag-Animation
	int state = 0;
	int blinkFrame = 1;
	boolean hit = false;
	final int limit = 31;
	int painCount = 0;
	
	boolean redraw = true;
	// bereits benutzte Gesichter
	boolean usedFaces[] = {false, false, false, false, false};

	int tileWidth;
	int tileHeight;
	
	
	// -- Positionen der Zusatzbilder -- //

	int offsets[][] = {
			{0, 0},
			{-14, 26},
			{-1, 1},
			{6, 8},
			{-6, 5},
			{-19, 18}
	};

	// -- Animation States -- //

	int waggleX = 0;
	/**
	 * Sign flips when waggleX passes plus or minus maxX, so the target swings between -24 and 24
	 * in steps of 4.
	 */
	int xSpeed = 4;
	final int maxX = 22;
	boolean setupDone = false;
	/** Frame-Zaehler der Schlag-Animation */
	int currentFrame = 0;
	/** Aufgeladene Schlagkraft */
	int charge = 0;
	int centerX;
	/**
	 * chargeTime is refreshed every frame while charging, so their difference is the time since
	 * the last charge frame.
	 */
	long releaseTime, chargeTime;

	public PainGameScene(GameCanvas owner) {
		super(owner);

		// Prepare resources
		for (int i = 0; i < extraFrames.length; i++) {
			if (i < hitImages.length) {
				hitImages[i] = Highscores.loadImage("1/" + hitImageNames[i]);
			}

			if (i < faceFrames.length) {
				for (int j = 0; j < faceFrames[i].length; j++) {
					// Bildnummern 0, 2, 3
					int l = ( (j<1) ? j : j+1 );
					faceFrames[i][j] = Highscores.loadImage("1/o" + (i + 1) + l);

				}
			}

			extraFrames[i] = Highscores.loadImage("1/" + extraFrameNames[i]);
		}
		tileWidth = hitImages[0].getWidth();
		tileHeight = hitImages[0].getHeight();

		owner.startRepaint();
		SoundPlayer.playTrackA();
		
	}

	// Wertet einen Schlag aus
	void updatePain() {

		// Welches Gesicht
		usedFaces[faceIndex] = true;

		// Example: 95 ms between the last charge frame and release with faceIndex 4 gives 95 % 120
		// = 95, / 12 = 7, * 4 = 28, / 10 = 2.
		int timeBonus = (int) (releaseTime - chargeTime) % 120 / 12 * faceIndex / 10;

		charge = charge * 2 + timeBonus;
		

		if (charge > 10) {
			charge = charge - 10;
		}
		
		// Rundenzähler zum Limitvergleich
		level++;

		// Ermittle Grad des Getroffenseins
		int distance = Math.abs(waggleX);
		int column = -1;
		hit = false;
		// Distance of the target from centre picks the column: above 13 misses, 12 to 13 column 0,
		// 9 to 11 column 1, 8 or less column 2.
		if ( 13 < distance ) column = -1;
		else if (11 < distance) column = 0;
		else if (8 < distance) column = 1;
		else column = 2;

		int points = 0;
		if (column > -1) {
			// Example: faceIndex 4, column 2, charge 52 gives 20 * 52 = 1040 points.
			points = GameData.HIT_TABLE[faceIndex][column] * charge;
		}

		// Treffer?
		if (points > 40) {
			hit = true;
		} else {
			hit = false;
		}

		// Spielstand ermitteln
		counter += points;

		// After the fifth shot the round ends. painCount becomes 1, or 2 once counter reaches
		// UNLOCK_SCORES[0] (700). Any nonzero value blocks input.
		if (level > 4) {
			painCount++;
			Highscores.addScore(0, counter);
			if (counter >= GameData.UNLOCK_SCORES[0] ) {
				painCount++;
			}
		}
	}

	// Sucht das naechste noch nicht benutzte Gesicht in der angegebenen Richtung
	int nextUnusedFace(int face1, int direction) {
		int face2 = face1 + direction;
		if (face2 > 4) {
			face2 = 0;
		} else if (face2 < 0) {
			face2 = 4;
		}
		if (usedFaces[face2] == false) {
			return face2;
		}
		// Recursion steps on until an unused face is found, so at least one must remain;
		// drawStrike stops calling this once the fifth face is used.
		return nextUnusedFace(face2, direction);
	}

	void handleInput(int keyCode) {
		// Locks input once the round has ended and while a strike animation runs.
		if ((painCount > 0) || (currentFrame > 0)) {
			return;
		}

		switch (keyCode) {
		case GameCanvas.KEY_NUM_FIRE:
		case GameCanvas.KEY_SOFT_LEFT:
			if (state == 1) {
				releaseTime = System.currentTimeMillis();

				updatePain();
				state = 2;
			}
			break;
		case GameCanvas.KEY_GAME_RIGHT:
		case GameCanvas.KEY_NUM_RIGHT:
			faceIndex = nextUnusedFace(faceIndex, 1);
			redraw = true;
			break;

		case GameCanvas.KEY_GAME_LEFT:
		case GameCanvas.KEY_NUM_LEFT:
			faceIndex = nextUnusedFace(faceIndex, -1);
			redraw = true;
			break;
		}
	}

	void handlePress(int keyCode) {
		if ((painCount > 0) || (currentFrame > 0)) {
			return;
		}
		if (state > 0) {
			return;
		}

		if (keyCode == GameCanvas.KEY_NUM_FIRE || keyCode == GameCanvas.KEY_SOFT_LEFT) {
			state = 1;
		}

	}

	void drawHud(Graphics g, boolean hasBalls) {
		// HUD
		g.setColor(0x00333333);
		g.fillRect(0, 26, GameData.WIDTH, 11);

		g.drawImage(extraFrames[0], GameData.WIDTH/2-extraFrames[0].getWidth()/2, 1, Graphics.TOP | Graphics.LEFT);
		g.drawImage(extraFrames[1], GameData.WIDTH/2+offsets[1][0]-extraFrames[0].getWidth()/2, 1+offsets[1][1], Graphics.TOP | Graphics.LEFT);

		if (!hasBalls) {
			g.drawImage(faceFrames[faceIndex][0], GameData.WIDTH, GameData.HEIGHT, Graphics.RIGHT | Graphics.BOTTOM);
		}
	}

	void drawStrike(Graphics g) {
		// Timeline per shot at one call per frame: 1 to 3 the face slides up, 4 to 6 the face sits
		// at the target and the strike image moves in, 7 to 17 the hit or miss result, from 18 the
		// next shot or, after the last shot, the end screen from frame 21.
		currentFrame++;
		// Ende Blinken
		if (currentFrame > 20 && painCount > 0) {
			
			if (currentFrame == 22) {
				SoundPlayer.playTrackE();
			}
			
			if ( currentFrame > 50 ) {
				reset();
				GameCanvas.state = 3;
				owner.repaint();
			}
			
			if (painCount > 1) {
				drawBackground(g);
				g.setColor(0x00333333);
				g.fillRect(0, 26, GameData.WIDTH, 11);
				drawTilesWide(g);
				
				drawBar(g, charge);
				
				g.drawImage(extraFrames[5], GameData.WIDTH/2 + offsets[5][0]-extraFrames[0].getWidth()/2, 1+offsets[5][1], Graphics.TOP | Graphics.LEFT);
			}
							g.setColor(0x00ff0000);
					g.setFont(Highscores.smallFont());
					g.drawString("PAINFAKTOR:",
							GameData.WIDTH / 2,
							51,
							Graphics.HCENTER | Graphics.BOTTOM);

					g.drawString(counter+"",
							GameData.WIDTH / 2,
							62,
							Graphics.HCENTER | Graphics.BOTTOM);

		} // endif

		if (currentFrame < 4) {

			drawBackground(g);
			drawHud(g, true);

			// Balken
			drawBar(g, charge);
			
			g.drawImage(faceFrames[faceIndex][0], GameData.WIDTH,
					GameData.HEIGHT + (4 - currentFrame),
					Graphics.RIGHT | Graphics.BOTTOM);

		} else if (currentFrame < 7) {

			drawBackground(g);
			drawHud(g, true);

			// Balken
			drawBar(g, charge);
			
			centerX = (GameData.WIDTH + waggleX) / 2;
			g.drawImage(faceFrames[faceIndex][1], centerX, 45, Graphics.HCENTER | Graphics.BOTTOM);
			// Moves 3 px up and left per frame: frame 4 anchors at (89, 71), frame 6 at (83, 65).
			g.drawImage(hitImages[2], 101 - currentFrame * 3, 83 - currentFrame * 3, Graphics.RIGHT | Graphics.BOTTOM);

		} else if (currentFrame < 18) {
			int offY = ((faceIndex == 4) ? 12 : 2);

			if (hit) {
				if (currentFrame == 10) {
					SoundPlayer.playTrackD();
				}

				// Cycle 2, 3, 4, 2 and on; the background is redrawn only on 2 and 4, so overlay 3
				// stacks on the previous picture.
				if ( (blinkFrame += 1) > 4) {
					blinkFrame = 2;
				}

				if (blinkFrame == 2 || blinkFrame == 4) {
					drawBackground(g);
					// HUD

					g.setColor(0x00333333);

					g.fillRect(0, 26, GameData.WIDTH, 11);

					drawTilesWide(g);

					// Balken
					drawBar(g, charge);
				}

				g.drawImage(extraFrames[1], GameData.WIDTH / 2 + offsets[1][0]-extraFrames[0].getWidth()/2, 1+offsets[1][1], Graphics.TOP | Graphics.LEFT);

				g.drawImage(extraFrames[blinkFrame], GameData.WIDTH / 2 + offsets[blinkFrame][0]-extraFrames[0].getWidth()/2, 1+offsets[blinkFrame][1], Graphics.TOP | Graphics.LEFT);

				g.drawImage(faceFrames[faceIndex][2],
						GameData.WIDTH / 2 + waggleX,
						offY + 34,
						Graphics.HCENTER | Graphics.BOTTOM);

			} else {
				if (currentFrame == 10) {
					SoundPlayer.playTrackC();
				}

				drawBackground(g);
				drawHud(g, true);

				// Balken
				drawBar(g, charge);
				
				g.drawImage(faceFrames[faceIndex][2],
						GameData.WIDTH / 2 + waggleX,
						offY + 46,
						Graphics.HCENTER | Graphics.BOTTOM);
			}

		} else {

			// After the last shot the frames keep counting so the end screen above runs.
			if (painCount > 0) {
				return;
			}
			// Naechste Runde vorbereiten
			active = false;
			state = 0;
			redraw = true;
			currentFrame = 0;
			charge = 0;
			blinkFrame = 1;

			faceIndex = nextUnusedFace(faceIndex, 1);
		}
	}

	void drawBackground(Graphics g) {

		// Füllen
		g.setColor(0x00444444);
		g.fillRect(0, 30, GameData.WIDTH, 35);

		// Eckchen
		g.setColor(0x00333333);

		// Cuts the top corners of the play area: row 26 gets 16 px at each side, shrinking by 1 px
		// a row to 1 px at row 41.
		for (int i = 26; i < 42; i++) {
			g.fillRect(0, i, 42 - i, 1);
			g.fillRect(GameData.WIDTH - (42 - i), i, GameData.WIDTH, 1);
		}
	}

	void drawTiles(Graphics g, int weite) {  
			for (int i = 0; i < 9; ++i) {
				// Nine rows with odd rows shifted half a tile left, a brick pattern; weite tiles
				// are left out at each side.
				for (int j = weite * tileWidth; j < GameData.WIDTH + tileWidth - weite * tileWidth; j += tileWidth) {
					int maybeShiftCol = j;
					if (i % 2 == 1) {
						maybeShiftCol -= tileWidth / 2;
					}
				g.drawImage(hitImages[0], maybeShiftCol,
						i * tileHeight, Graphics.TOP | Graphics.LEFT);
			}
		}
	}

	void drawTilesWide(Graphics g) {
		drawTiles(g, 5);
	}

	public void draw(Graphics g) {

		if (!active) {
			// Erster Aufbau des Bildes
			active = true;            
			drawBackground(g);
			drawTiles(g, 0);
			drawHud(g, false);
		}

		if (redraw) {
			redraw = false;         

			drawBackground(g);
			g.drawImage(faceFrames[faceIndex][2], 16, 54, Graphics.VCENTER | Graphics.HCENTER);

			// Kasten
			g.drawImage(hitImages[1], 16, 54, Graphics.VCENTER | Graphics.HCENTER);
		}

		switch (state) {
		case 0:
			waggleX += xSpeed;
			if (waggleX > maxX || waggleX < -maxX) {
				xSpeed *= -1;
			}
			drawHud(g, false);

			g.drawImage(hitImages[3], GameData.WIDTH / 2 + waggleX, 31, Graphics.VCENTER | Graphics.HCENTER);

			break;

		case 1:

			chargeTime = System.currentTimeMillis();

			int chargeStep = 6 * (faceIndex + 1);
			charge += chargeStep;
			// Wraps to 0 past 65 + step: faceIndex 0 steps by 6 up to 66, then 0; faceIndex 4
			// steps 30, 60, 90, then 0.
			if (charge > 65 + chargeStep) {
				charge = 0;
			}

			drawBar(g, charge);

			break;

		case 2:
			drawStrike(g);
			break;
		}

	}
}
