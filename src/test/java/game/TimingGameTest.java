/*
 * Tests TimingGame: a full run with a seeded Random until the game stores its time, the cursor's
 * movement limits, and how falling targets score, cost or vanish. scene() builds a scene on the
 * shared canvas and halts repainting. fall() places a target in a slot, marks the slot occupied
 * and draws the target once.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.util.Random;

import org.junit.Test;

public class TimingGameTest {

	@Test
	public void drivingPast99StoresTheResultTime() throws Exception {
		Highscores.scores[2] = new int[3];
		TimingGame scene = (TimingGame) Phone.startGame(2);
		Phone.halt();
		// A fixed seed makes the run repeatable; the 20000-frame cap ends the loop even if the
		// game does not.
		scene.random = new Random(7);
		for (int frames = 0; GameCanvas.state == 7 && frames < 20000; frames++) {
			Phone.frame();
		}
		assertEquals(3, GameCanvas.state);
		// The stored time is ticks divided by 8, minus the penalty.
		assertEquals(scene.ticks / 8 - scene.penalty, Highscores.scores[2][0]);
	}

	TimingGame scene() throws Exception {
		TimingGame scene = new TimingGame(Phone.start());
		Phone.halt();
		return scene;
	}

	@Test
	public void dropStaysNearTheCentre() throws Exception {
		TimingGame scene = scene();
		scene.handlePress(GameCanvas.KEY_NUM_RIGHT);
		scene.handlePress(GameCanvas.KEY_GAME_DOWN);
		// A pressed direction holds across moveCursor calls: ten moves stop offsetX at 15 and
		// offsetY at 5, and twenty moves back stop at -15 and -5.
		for (int i = 0; i < 10; i++) {
			scene.moveCursor();
		}
		assertEquals(15, scene.offsetX);
		assertEquals(5, scene.offsetY);
		scene.handlePress(GameCanvas.KEY_GAME_LEFT);
		scene.handlePress(GameCanvas.KEY_NUM_UP);
		for (int i = 0; i < 20; i++) {
			scene.moveCursor();
		}
		assertEquals(-15, scene.offsetX);
		assertEquals(-5, scene.offsetY);
	}

	/** An item of the kind in the given slot, falling straight down the middle at height 42. */
	TimingGame.Target fall(TimingGame scene, int kind, int slot) {
		TimingGame.Target target = scene.new Target(kind, 8, slot);
		target.height = 42;
		scene.targets[slot] = target;
		scene.occupied[slot] = true;
		target.updateAndDraw(Phone.screen);
		return target;
	}

	@Test
	public void caughtItemsScoreAndBushesCost10() throws Exception {
		TimingGame scene = scene();
		// Kind 0 falling down the middle with the cursor centred is caught (state 1) and adds
		// pointValues[0] to score.
		assertEquals(1, fall(scene, 0, 0).state);
		assertEquals(scene.pointValues[0], scene.score);
		TimingGame.Target bush = fall(scene, 4, 1);
		// After four label-and-update cycles, the bush's last label adds 10 to penalty and frees
		// its slot.
		for (int i = 0; i < 4; i++) {
			bush.drawLabel(Phone.screen);
			bush.updateAndDraw(Phone.screen);
		}
		bush.drawLabel(Phone.screen);
		assertEquals(10, scene.penalty);
		assertFalse(scene.occupied[1]);
		// With the cursor moved 15 aside, the item is missed (state 0); ten updates later its slot
		// is free and its entry is null.
		scene.offsetX = 15;
		TimingGame.Target missed = fall(scene, 1, 2);
		assertEquals(0, missed.state);
		for (int i = 0; i < 10; i++) {
			missed.updateAndDraw(Phone.screen);
		}
		assertFalse(scene.occupied[2]);
		assertNull(scene.targets[2]);
	}
}
