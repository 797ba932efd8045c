/*
 * Runs a catching minigame in which items fall down a perspective road toward a drop the player
 * steers. Catching items raises score as a percentage; once it passes 99, the elapsed time minus
 * penalties is shown and saved. draw runs every frame: it erases the previous sprites through the
 * boxes table, moves the drop and spawns a Target every ten frames into slots 0..4. It then
 * updates and draws the targets and the tree kept in slot 5, and redraws the HUD and the drop.
 * Targets write their own screen rectangles into boxes and free their slot through removeTarget,
 * while handlePress and handleInput set and clear the drop's speed.
 */
package game;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TimingGame extends Gauge {

	/**
	 * One letter per item kind 0..3, used to build image names.
	 */
	char[] colorCodes = new char[] { 'C','G','O','P' };
	
	/**
	 * One suffix per animation frame; indexes 3..5 reuse frames 0..2, and 6 is loaded on its own.
	 */
	String[] imageSuffixes = new String[] { "1", "2", "3", "_H1", "_H2", "_H3", "_D" };
	
	// Areas filled with their colour each frame to clear the moving sprites
	int[][] boxes = new int[7][5];
	/**
	 * Counts drawn frames; the time shown is ticks / 8.
	 */
	int ticks = 0;
	int bushWidth,bushHeight;
	int frameCount = 0;
	// speed
	int speedX = 0, speedY = 0;
	/**
	 * Slots 0..4 hold falling items and slot 5 the tree; occupied covers only the first five.
	 */
	Target[] targets = new Target[6];
	boolean[] occupied = {false,false,false,false,false};
	// position of the player
	int offsetX = 0;
	int baseY = 44;
	int offsetY = 0;
	
	// animations and images
	Image[] dropImages = new Image[2];
	int dropWidth;
	int dropHeight;
	Image[][] pictures = new Image[colorCodes.length][8];
	Image background;
	Image treeImage, bushImage;
	Random random;
	
	int animCounter = 0;
	// point values for the items
	int[] pointValues = { 2, 1, 3, -4 };
	/**
	 * Grows by 10 for each caught bush and is subtracted from the time at the end.
	 */
	int penalty = 0;
	int score = 0;
	boolean initialized = false;
	
	public TimingGame(GameCanvas owner) {
		super(owner);
		for (int i = 0; i < colorCodes.length; i++) {
			for (int j = 0; j < imageSuffixes.length; j++) {
				// Frames 3..5 are the same images as 0..2, and kind 1 also reuses its first image
				// for frames 1 and 2.
				if(j > 2 && j < 6) {
					pictures[i][j] = pictures[i][j - 3];
				} else {
					String name = "3/"+ colorCodes[i] + imageSuffixes[j];
					if(i == 1 && (j == 1 || j == 2)) {
						name = "3/"+ colorCodes[i] + "1";
					}
					pictures[i][j] = Highscores.loadImage(name);
				}	
			}
		}
		dropImages[0] = Highscores.loadImage("3/D_");
		dropImages[1] = Highscores.loadImage("3/D_2");
		
		// The drop's hitbox is 3 pixels larger than its image and doubles as its erase box.
		dropWidth = dropImages[1].getWidth() + 3;
		dropHeight = dropImages[1].getHeight() + 3;
		
		treeImage = Highscores.loadImage("3/Baum");
		bushImage = Highscores.loadImage("3/Bs");
		// The tree's size is kept in its box row, and updateAndDraw centres the tree with the
		// width.
		boxes[5][2] = treeImage.getWidth();
		boxes[5][3] = treeImage.getHeight();
		bushWidth = bushImage.getWidth();
		bushHeight= bushImage.getHeight();
		
		background = Highscores.loadImage("3/BG3");
		
		random = new Random();
		this.owner.startRepaint();
		SoundPlayer.playTrackA();
	}

	void drawResult(Graphics g) {
		// Only the first call paints the result; later calls wait until more than 40 frames have
		// passed and then switch to state 3.
		if (frameCount++ > 0) {
			if (frameCount > 40) {
				GameCanvas.state = 3;
				this.reset();
				owner.repaint();
			}
			return;
		}

		// For example, 800 ticks give 100, and a penalty of 20 leaves 80 to save.
		int time = ticks / 8;

		String timeLabel = Highscores.formatTime(time);
		String penaltyLabel = Highscores.formatTime(this.penalty);
		time -= this.penalty;
		Highscores.addScore(2, time);
		String resultLabel = Highscores.formatTime(time);

		g.setColor(0x333333);
		g.fillRect(0, 0, GameData.WIDTH, GameData.HEIGHT);
		g.setColor(0xFFFFFF);

		g.setFont(Highscores.smallFont());
		g.drawString("Zeit", 2, 16, Graphics.TOP | Graphics.LEFT);
		g.drawString("Abzug", 2, 30, Graphics.TOP | Graphics.LEFT);
		g.drawString("Ergebnis", 2, 44, Graphics.TOP | Graphics.LEFT);
		g.drawString(timeLabel, 93, 16, Graphics.TOP | Graphics.RIGHT);
		g.drawString(penaltyLabel, 93, 30, Graphics.TOP | Graphics.RIGHT);
		g.drawString(resultLabel, 93, 44, Graphics.TOP | Graphics.RIGHT);

		SoundPlayer.playTrackE();
	}

	/**
	 * Zeroes the speed on the axis of the given key. handlePress sets it: 1 vertically, 2
	 * horizontally.
	 */
	void handleInput(int command) {
		switch (command) {
			case GameCanvas.KEY_GAME_UP :
			case Canvas.KEY_NUM2 :
				speedY = 0;
				break;
			case GameCanvas.KEY_GAME_DOWN :
			case Canvas.KEY_NUM8 :
				speedY = 0;
				break;
			case GameCanvas.KEY_GAME_LEFT :
			case Canvas.KEY_NUM4 :
				speedX = 0;
				break;
			case GameCanvas.KEY_GAME_RIGHT :
			case Canvas.KEY_NUM6 :
				speedX = 0;
				break;
		}
	}

	void handlePress(int keyCode) {
		switch (keyCode) {
			case GameCanvas.KEY_GAME_UP :
			case Canvas.KEY_NUM2 :
				speedY = -1;
				break;
			case GameCanvas.KEY_GAME_DOWN :
			case Canvas.KEY_NUM8 :
				speedY = 1;
				break;
			case GameCanvas.KEY_GAME_LEFT :
			case Canvas.KEY_NUM4 :
				speedX = -2;
				break;
			case GameCanvas.KEY_GAME_RIGHT :
			case Canvas.KEY_NUM6 :
				speedX = 2;
				break;
		}
	}

	/**
	 * Applies the speed once per frame and clamps the drop within 15 pixels sideways and 5 pixels
	 * vertically of its base.
	 */
	void moveCursor() {

		offsetX = offsetX + speedX;

		if(offsetX > 15) { 
			offsetX = 15;
		} else if(offsetX < -15) {
			offsetX = -15;
		}
		
		offsetY = offsetY + speedY;

		if(offsetY > 5) { 
			offsetY = 5;
		} else if(offsetY < -5) {
			offsetY = -5;
		}
	}
	
	/**
	 * Only slots 0..4 are searched, leaving slot 5 to the tree. A result of -1 means all are
	 * taken, so nothing spawns.
	 */
	int freeSlot() {
		for(int i = 0; i < targets.length - 1; i++) {
			if(!occupied[i]) return i;
		}
		return -1;
	}
	
	void draw(Graphics g) {
		
		// A score above 99 ends play, and drawResult handles every later frame.
		if(score > 99) {
			drawResult(g);
			return;
		}
		
		ticks++;
		
		if(!initialized) {
			initialized = true;
			// draw the static background once
			g.setColor(0x229922);
			g.fillRect(0, 0, GameData.WIDTH, GameData.HEIGHT);
			g.setColor(0x555555);
			int centerX = 47;
			int width;
			targets[5] = new Target(5,32,5); // The tree
			boxes[5][0] = -77; // keep the tree's area from being cleared
			
			// Grey road built from rows every 10 pixels up from the bottom, narrowing by one pixel
			// per 5 of height; at h 10 it spans 30 pixels on each side of x 47.
			for(int h = 10; h < GameData.HEIGHT; h = h+10) {
				width = 32 - h / 5;
				g.fillRect(centerX - width, GameData.HEIGHT - h, width * 2, 30);
			}
			g.drawImage(background, 0, 0, Graphics.LEFT|Graphics.TOP);
		}
		
		moveCursor();
		
		if(animCounter % 10 == 0) {
			spawnTarget();
		}
		
		// boxes rows 0..4 belong to target slots, 5 to the tree and 6 to the drop, each holding x,
		// y, width, height and colour. Filling them before drawing erases each sprite at its last
		// rectangle, and an x of -60 or less skips a row.
		drawBoxes(g);
		for(int i = 0; i < targets.length-1; i++) {
			if(occupied[i]) targets[i].updateAndDraw(g);
		}
		for(int i=0; i < targets.length-1; i++) {
			if(occupied[i]) targets[i].drawLabel(g);
		}
		
		g.setColor(0x229922);
		g.fillRect(67,6,26,10);
		g.fillRoundRect(2, 6, 30, 10, 2, 2);
			
		g.setColor(0xFFFFFF);
		g.setFont(Highscores.smallFont());
		g.drawString(score+"%", 91, 7, Graphics.TOP | Graphics.RIGHT);
		g.drawString(Highscores.formatTime(ticks / 8), 1, 7, Graphics.TOP | Graphics.LEFT);
		
		targets[5].updateAndDraw(g);
		
		// The drop's box is stored after drawBoxes has run, so it is erased on the next frame.
		boxes[6][0] = 47 + offsetX - dropWidth / 2;
		boxes[6][1] = baseY + offsetY;
		boxes[6][2] = dropWidth;
		boxes[6][3] = dropHeight;
		boxes[6][4] = 0x555555;
		
		// animCounter also paces spawning, one target every ten frames.
		int frame = animCounter++ % 2;
		g.drawImage(dropImages[frame], 47 + offsetX, baseY + offsetY, Graphics.TOP|Graphics.HCENTER);
		
		// The bar maps a score of 0..100 to 0..65 pixels, so a score of 50 gives 32.
		drawBar(g, 65 * score / 100);
	}

	void drawBoxes(Graphics g) {
		for(int i = 0; i < boxes.length; i++) {
			if(boxes[i][0] > -60) {
				g.setColor(boxes[i][4]);
				g.fillRect(boxes[i][0], boxes[i][1], boxes[i][2], boxes[i][3]);
			}
		}
	}
	
	/**
	 * For 5 it draws 0..12. A 12 gives kind 4, the bush, at 1 in 13; the other values divide by 3
	 * evenly into kinds 0..3.
	 */
	int randomBelow(int num) {
		if(num == 5) {
			int res = Math.abs(random.nextInt()) % 13;
			if(res == 12) return 4;
			
			return res / 3;
		}
		
		return Math.abs(random.nextInt()) % num;
	}
	
	void spawnTarget() {
		int slot = freeSlot();
		
		if(slot > -1) {
			targets[slot] = new Target(randomBelow(5), randomBelow(18), slot);
			occupied[slot] = true;
		}
	}
	
	/**
	 * The tree is never freed; instead it is rebuilt at the top on a new random side.
	 */
	void removeTarget(int slot) {		
		if(slot == 5) {
			targets[5] = new Target(5,32,5);
			// Don't remove the tree;
			return;
		}

		targets[slot] = null;
		occupied[slot] = false;	
		// Disabling the box stops drawBoxes from painting over the old rectangle.
		boxes[slot][0] = -77;
	}
	
	/**
	 * Spreads items away from the centre x 47 as height grows, and birds also drift right by 60 *
	 * height / 65. For example, startX 55 at height 40 gives 55 + 8 * 40 / 32 = 65, and a bird
	 * from 31 at height 40 gives 31 + 36 - 20 = 47.
	 */
	int computeX(int startX, int height, boolean isBird) {
		int birdOffset = isBird ? (60 * height / 65) : 0;
		return startX + birdOffset + ((startX - 47) * height / 32);
	}
	
	/**
	 * One falling item. Its height serves as both its y and its progress, growing by 2 each update
	 * from 8 until it passes 59.
	 */
	class Target {
		
		int startX, height, state, timer, slot, frame, kind, age;
		boolean isBird, isTree, isBush, hit;
		int labelX, labelY;

		Target(int kind, int xOff, int slot) {
			isBird = kind == 2;
			isBush = kind == 4;
			hit = false;
			age = 0;
			// startX is still 0 here, so every bird starts at 31.
			if(isBird && startX > -2) {
				startX = 31;
			} else if(kind == 5) {
				// tree
				isTree = true;
				startX = 47 + xOff;
				if(random.nextInt()  < 0) {
					startX = 47 - xOff;
				}
			} else {
				// Other kinds start between 39 and 56 for spawn offsets 0..17.
				startX = 47 + xOff - 8;
			}
			height = 8;
			state = 0;
			timer = 0;
			this.slot = slot;
			this.kind = kind;
			this.frame = 0;
		}

		void drawLabel(Graphics g) {
			if(!hit) return;
			
			// Runs on the first label frame: it picks the sound and places the label 3 pixels
			// above the item and 6 pixels toward the centre.
			if(age++ == 0) {
				if(kind < 3) {
					SoundPlayer.playTrackD();
				} else {
					SoundPlayer.playTrackC();
				}
				this.labelY = height - age * 2 - 1;
				this.labelX = computeX(startX, height, isBird);
				if(this.labelX > 47) { 
					this.labelX = this.labelX - 6;
				} else {
					this.labelX = this.labelX + 6;
				}
			}
			// After four white frames, the label is drawn once more in road grey to erase it, and
			// only then is a bush's slot freed.
			if(age > 4) {
				hit = false;
				if(isBush) removeTarget(this.slot);
				g.setColor(0x555555);
			} else {
				g.setColor(0xFFFFFF);
			}
			g.setFont(Highscores.smallFont());
			if(this.isBush) {
				g.drawString("-10s", labelX, labelY, Graphics.TOP|Graphics.HCENTER);
			} else {
				g.drawString(pointValues[kind]+"%", labelX, labelY, Graphics.TOP|Graphics.HCENTER);
			}
		}
		
		void updateAndDraw(Graphics g) {
			int x;
			
			// A caught bush is not drawn again; its slot is freed once its label is gone.
			if(isBush && hit) return;
			// State 0 loops frames 0..2, while state 1 plays catch frames 3..6 after a hit sets
			// frame 2.
			if(state == 0) {
				frame++;
				if(frame > 2) {
					frame = 0;
				}
			} else if(state == 1) {
				frame++;
				if(frame > 6) { // hold the last frame
					frame = 6;
				}
			}
			height = height + 2;
			x = computeX(startX, height, isBird);
		
			// Check if we are currently colliding with the player
			if(kind < 5 && state == 0 && height > 43 + offsetY &&
					height < 57 + offsetY) {
				// The item is in the height band around the drop; a hit also needs x within half
				// the drop width of its centre.
				int bucketCenter = 47 + offsetX;
				if (x < bucketCenter + dropWidth / 2 && x > bucketCenter - dropWidth / 2) {
					if(isBush) {
						// A caught bush returns before drawing and is skipped at the top of this
						// method from then on.
						TimingGame.this.penalty += 10;
						hit = true;
						return;
					} else {
						// pointValues is indexed by kind 0..3, so kind 3 subtracts 4.
						score += pointValues[kind];
						hit = true;
						// A caught item jumps back 17 pixels into the catch animation, and state 1
						// keeps it from scoring again.
						height -= 17;
						x = computeX(startX, height, isBird);
						state = 1;
						frame = 2;
					}
				} 
			}
			
			// Past 59 the target is removed, which for the tree rebuilds it at the top.
			if(height > 59) {
				// Out of bounds.
				removeTarget(this.slot);
			} else {
				boxes[this.slot][1] = this.height;
				// Slots 0..4 erase to road grey, and the tree's slot to the grass green.
				boxes[this.slot][4] = this.slot < 5 ? 0x555555 : 0x229922;
				if(isTree) {
					boxes[this.slot][0] = x - boxes[5][2] / 2;
					g.drawImage(treeImage, x, this.height, Graphics.TOP | Graphics.HCENTER);
				} else if(isBush) {
					boxes[this.slot][0] = x - bushWidth / 2;
					boxes[this.slot][2] = bushWidth;
					boxes[this.slot][3] = bushHeight;
					g.drawImage(bushImage, x, this.height, Graphics.TOP | Graphics.HCENTER);
				} else {
					boxes[this.slot][0] = x - pictures[this.kind][this.frame].getWidth() / 2;
					boxes[this.slot][2] = pictures[this.kind][this.frame].getWidth();
					boxes[this.slot][3] = pictures[this.kind][this.frame].getHeight();
					g.drawImage(pictures[this.kind][this.frame], x, this.height, Graphics.TOP | Graphics.HCENTER);
				}
			}
		}
	}
}
