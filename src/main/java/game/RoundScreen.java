/*
 * Runs a three-round digit-picking minigame. The player scrolls a digit strip left and right and
 * confirms with soft-left or 5, making three picks per round. Each confirm sets phase 2, which
 * flickers two backgrounds for 16 ticks. With three picks, scoreRound turns them into digits, adds
 * their pair scores to total and enters phase 3, where drawRound plays the result animation before
 * phase 0 resumes. After the third round, or once total reaches 140, the score is saved and
 * GameCanvas.state becomes 3.
 */
package game;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class RoundScreen extends Gauge {
	
	// We use the images a1-a6 and R1-R7 for the animation.
	String[] imageNames = new String[] { "BG", "Mix2", "Pf", "ing" };
	Image[] bgImages = new Image[imageNames.length];
	// a1 - a6
	Image[] walkImages = new Image[6];
	// Aus1-3
	Image[] outImages = new Image[3];
	// K1-K3
	Image[] kImages = new Image[3];
	// R1-R7
	Image[] rImages = new Image[7];

	// Animation positions for the R images
	final int[][] offsetsR = { {0,0}, {-16,2}, {12,8}, { 7,9}, { 7,9}, {-16,1}, {-16,1}  };
	// Animation positions for the a images
	final int[][] offsetsA = { {12,9}, {11,9}, {11,9}, {12,9}, { 9,11}, {7,4}  };
	//  K images.
	final int[][] offsetsK = { {11,8}, {9,15}, {7,15} };
	//  Aus images.
	final int[][] offsetsOut = { {12,6}, {11,6}, {11,6} };
	
	/**
	 * Selected digit, kept in 0..9 by the wrap in handleInput; it also decides which slice of the
	 * strip image drawBackground shows.
	 */
	byte digit = 0;
	/**
	 * Horizontal pixel distance between neighbouring digits on the strip image.
	 */
	byte digitWidth = 35;
	
	int total;
	byte frame;
	int waitTicks;
	int baseX;
	int baseY;
	boolean flip;
	byte tick;
	String roundLabel;
	int roundScore;
	/**
	 * Phase 0 is picking, 2 the flicker after a confirm and 3 the round result; draw dispatches on
	 * it.
	 */
	byte phase;
	/**
	 * In phase 0, false marks the start of a new round; in phase 3, false makes drawRound repaint
	 * the white text screen when a stage starts.
	 */
	boolean drawn = false;
	/**
	 * Sub-step of the phase 3 animation: 0 plays the R images, 1 the walk images and 2 the final
	 * wait.
	 */
	byte stage = 0;
	byte[] picks = { 0, 0, 0 };
	/**
	 * Digit masks of earlier rounds, indexed by round - 1. The initial zeros never match, since a
	 * mask from three picks always has a bit set.
	 */
	int[] seenMasks = { 0, 0, 0 };
	byte pickCount = 0;
	/**
	 * Round number starting at 1; it is raised when phase 0 begins drawing a new round, and a
	 * value above 3 ends the game.
	 */
	int round = 0;
	boolean notified = false;
	
	public RoundScreen(GameCanvas owner) {
		super(owner);
		total = 0;
		frame = 0;
		waitTicks = 0;
		baseX = 54;
		baseY = 10;
		flip = true;
		tick = 0;
		phase = 0;
	
		for(int i = 0; i < imageNames.length; i++) {
			bgImages[i] = Highscores.loadImage("2/"+ imageNames[i]);
			
			if(i < 3) {
				kImages[i] = Highscores.loadImage("2/K"+ (i + 1));
				outImages[i] = Highscores.loadImage("2/Aus"+ (i + 1));
			}
		}
		
		for(int i = 0; i < 7; i++) {
			rImages[i] = Highscores.loadImage("2/R"+ (i + 1));
			if(i < 6) {
				walkImages[i] = Highscores.loadImage("2/a"+ (i + 1));
			}
		}

		SoundPlayer.playTrackA();
	}
	
	void handleInput(int command) {
		// Presses are ignored while dirty is set, and confirming sets it.
		if(this.dirty) return;
		
		switch(command) {
			case GameCanvas.KEY_SOFT_LEFT:
			case Canvas.KEY_NUM5:
				this.dirty = true;
				// Picks are capped at three, but a confirm past the cap still starts the flicker.
				if(pickCount < 3) {
					picks[pickCount++] = this.digit;
				}
				phase = 2;
				SoundPlayer.vibrate(2000);
				owner.startRepaint();
				break;
			case GameCanvas.KEY_GAME_LEFT:
			case Canvas.KEY_NUM4:
				// Left from 0 wraps to 9, and right from 9 wraps to 0.
				--this.digit;
				if(this.digit < 0) {
					this.digit = 9;
				}
				owner.repaint();
				break;
			case GameCanvas.KEY_GAME_RIGHT:
			case Canvas.KEY_NUM6:
				++this.digit;
				if(this.digit > 9) {
					this.digit = 0;
				}
				owner.repaint();
				break;
		}
	}
	
	/**
	 * Builds a mask with bit d+1 for a digit's first pick and bit d+11 for a repeat, then reads
	 * the set bits back in ascending order into up to three digits, with -1 for gaps. Picks
	 * {3,3,7} set bits 4, 14 and 8 and give {3,7,3}; {3,3,3} sets only bits 4 and 14 and gives
	 * {3,3,-1}. A mask seen in an earlier round returns all -1. Otherwise it is stored at round -
	 * 1, so round must be 1 to 3.
	 */
	byte[] computeDigits(byte[] picks) {
		int mask = 0;
		byte[] res = new byte[] { -1, -1, -1 };
		
		// a repeated digit is marked 10 bits higher
		for(int i = 0; i < picks.length; i++) {
			if((mask & (1<<(picks[i]+1))) != 0) {
				mask |= 1<<(picks[i]+11);
			} else {
				mask |= 1<<(picks[i]+1);
			}
		}
		for(int c = 0; c < seenMasks.length; c++) {
			if(mask == seenMasks[c]) {
				// no new combinations
				return res;
			}
		}
		
		seenMasks[round - 1] = mask;
		int numFound = 0;
		
		// Bits 1..20 are scanned; indexes above 9 are repeat bits and map back to their digit by
		// subtracting 10.
		for(int i = 0; i < 20; i++) {
			if((mask & (1<<(i+1))) != 0) {
				if(i > 9) {
					res[numFound] = (byte) (i - 10);
				} else {
					res[numFound] = (byte) (i);
				}

				if(++numFound > 2) {
					break;
				}
			}
		}
		return res;
	}
	
	/**
	 * Sums a SCORE_TABLE entry for each pair of valid digits, so {3,7,3} scores [3][7] + [3][3] +
	 * [7][3], and a repeated combination scores 0. Setting drawn to false makes drawRound start by
	 * repainting.
	 */
	void scoreRound() {
		byte[] digits = computeDigits(picks);
		phase = 3;
		drawn = false;
		roundScore = 0;
		
		for(int i = 0; i < 3; i++) {
			if(digits[i] < 0) {
				continue;
			}
			for(int d = i+1; d < 3; d++) {
				if(digits[d] >= 0) {
					roundScore += GameData.SCORE_TABLE[digits[i]][digits[d]];
				}
			}
		}
		total += roundScore;
	}
	
	void drawBackground(Graphics g) {		
		// The strip is shifted left by digit * digitWidth so the selected digit lands at x 28; for
		// digit 2 it is drawn at 28 - 70 = -42.
		g.drawImage(bgImages[3], 28 - digit * digitWidth, 0, Graphics.LEFT|Graphics.TOP);
		// At either end a second copy shows the wrapped neighbour: right-anchored at 28 before
		// digit 0, or starting at 63 after digit 9.
		if(this.digit == 0) {
			g.drawImage(bgImages[3], 28 - digit * digitWidth, 0, Graphics.TOP|Graphics.RIGHT);
		} else if(this.digit == 9) {
			g.drawImage(bgImages[3], 28 + digitWidth, 0, Graphics.LEFT|Graphics.TOP);
		}
		g.drawImage(bgImages[2], 47, 7, Graphics.TOP|Graphics.HCENTER);
	}
	
	void drawRound(Graphics g) {
		if(!drawn) {
			drawn = true;
			g.setColor(0xFFFFFF);
			g.fillRect(0,0,GameData.WIDTH,GameData.HEIGHT);
			g.setColor(0x333333);
			g.setFont(Highscores.smallFont());
			g.drawString("Runde "+ roundLabel +": "+ roundScore, 2, 2, Graphics.LEFT|Graphics.TOP);
			g.drawString("-> "+ this.total, 2, 14, Graphics.LEFT|Graphics.TOP);
		}
		
		// drawRound runs every tick, so notified keeps the track from restarting on each frame.
		if(stage == 0) {
			if(round == 3) {
				if(!notified) {
					SoundPlayer.playTrackE();
					notified = true;
				}
			} else if(round < 3 && round > 0) {
				if(!notified) {
					notified = true;
					SoundPlayer.playTrackB();
				}
			}
			// Frames 0..13 show the seven R images, each drawn only on an even frame.
			if(frame % 2 == 0) {
				g.drawImage(rImages[frame / 2], baseX + offsetsR[frame / 2][0], baseY + offsetsR[frame / 2][1], 
						Graphics.TOP | Graphics.LEFT);
			}
			if(++frame >= rImages.length * 2) {
				stage++;
				frame = 0;
				drawn = false;
			}
		} else if(stage == 1) {
			notified = false;
			if(frame == 0) {
				g.drawImage(rImages[frame/2], baseX + offsetsR[frame / 2][0], baseY + offsetsR[frame / 2][1],
						Graphics.TOP|Graphics.LEFT);
			}
			// Walk images 4 and 5 are drawn only when total is above 54.
			if(frame % 2 == 0 && (this.total > 54 || (frame / 2) < 4)) {
				g.drawImage(walkImages[frame/2], baseX + offsetsA[frame / 2][0], baseY + offsetsA[frame / 2][1],
						Graphics.TOP|Graphics.LEFT);
			}
			if(++frame >= walkImages.length * 2) {
				stage++;
				frame = 0;
				drawn = false;
			}
		} else if(stage == 2) {
			// After 30 waiting ticks the next round starts in phase 0. A total of 140 or more
			// stays here until the score is saved.
			if(++waitTicks > 30 && this.total < 140) {
				phase = 0;
				stage = 0;
				waitTicks = 0;
				drawn = false;
				frame = 0;
				return;
			}
			if(frame==0) {
				g.drawImage(rImages[frame/2], baseX + offsetsR[frame/2][0], baseY + offsetsR[frame/2][1], 
						Graphics.TOP|Graphics.LEFT);
			}
			if(this.total >= 55) {
				// A total of 55..119 shows the three Aus images once, four frames each. Frame 17
				// then keeps frame % 4 nonzero, so nothing more is drawn.
				if(total < 120) {
					if(frame % 4 == 0) {
						g.drawImage(outImages[frame / 4], baseX + offsetsOut[frame / 4][0],
								baseY + offsetsOut[frame / 4][1], Graphics.TOP|Graphics.LEFT);
					}
					if(++frame >= outImages.length * 4) {
						frame = 17;
					}
				} else if(total < 140) {
					// A total of 120..139 cycles the K images and stops at frame 0 once more than
					// 10 ticks have passed.
					if(frame == 0 && waitTicks > 10) {
						return;
					}
					if(frame % 2 == 0) {
						g.drawImage(kImages[frame/2], baseX + offsetsK[frame/2][0], baseY + offsetsK[frame/2][1],
							Graphics.TOP|Graphics.LEFT);
					}
					if(++frame >= kImages.length*2) {
						frame = 0;
					}
				} else {
					if(frame % 2 == 0) {
						g.drawImage(kImages[frame/2], baseX + offsetsK[frame/2][0], baseY + offsetsK[frame/2][1],
							Graphics.TOP|Graphics.LEFT);
					}
					if(++frame >= kImages.length*2) {
						frame = 0;
					}
					// At 140 or more the game ends after 65 ticks and passes total to
					// Highscores.addScore with 1.
					if(waitTicks > 65) {
						Highscores.addScore(1, total);
						GameCanvas.state = 3;
						reset();
						owner.repaint();
					}
				}
			}
		}
	}
	
	void draw(Graphics g) {
		if(phase == 3) {
			drawRound(g);
			return;
		} else if(phase == 2) {
			if(flip) {
				g.drawImage(bgImages[1], 11, 25, Graphics.TOP|Graphics.LEFT);
			} else {
				g.drawImage(bgImages[0], 0, 64, Graphics.BOTTOM|Graphics.LEFT);
			}
			flip = !flip;
			
			// After 16 flicker ticks, three picks go to scoring, while fewer return to picking the
			// next digit.
			if(++tick > 15) {
				if(pickCount >= 3) {
					tick = 0;
					pickCount = 0;
					scoreRound();
					return;
				} else {
					this.reset();
					tick = 0;
					phase = 0;
				}
			}
			return;
		}
		
		// The first phase-0 draw of a round raises round; a value of 4 means three rounds are
		// done.
		if(!drawn) {
			drawn = true;
			round++;
			
			if(round > 3) {
				Highscores.addScore(1, total);
				GameCanvas.state = 3;
				this.reset();
				owner.repaint();
				return;
			}
			
			g.drawImage(bgImages[0], 0, 64, Graphics.BOTTOM | Graphics.LEFT);
		}
		
		drawBackground(g);
		roundLabel = "";
		for(int i = 0; i < round; i++) {
			roundLabel = roundLabel +"I";
		}
		g.setColor(0);
		// One small marker per open pick, stacked upward from y 47 in steps of 8 pixels.
		for(int i = 0; i < 3 - pickCount; i++) {
			g.fillRect(36, 47 - i * 8, 4, 3);
		}
		this.reset();
	}
}
