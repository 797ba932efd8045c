/*
 * Tests PainGameScene: one full round of five strikes played through keys and frames, and single
 * strikes scored by updatePain after its fields are set directly. scene() builds a scene on the
 * shared canvas and halts the repaint thread so that only the test paints. strike() returns how
 * much counter grew in one strike.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PainGameTest {

	@Test
	public void fiveStrikesStoreThePainFactor() throws Exception {
		Highscores.scores[0] = new int[3];
		PainGameScene scene = (PainGameScene) Phone.startGame(0);
		GameCanvas canvas = Phone.canvas;
		// With the repaint thread halted, each Phone.frame is the only painting, so the test
		// decides how many frames each strike gets.
		Phone.halt();
		for (int strike = 0; strike < 5; strike++) {
			// Fire is held for two frames, then pressed and released; frames then run until the
			// scene's state is back to 0 or the game leaves state 7, at most 100.
			canvas.keyPressed(GameCanvas.KEY_NUM_FIRE);
			Phone.frame();
			Phone.frame();
			Phone.key(GameCanvas.KEY_NUM_FIRE);
			for (int frames = 0; scene.state != 0 && GameCanvas.state == 7 && frames < 100; frames++) {
				Phone.frame();
			}
		}
		// After the fifth strike the game is back in the game selection, and counter is stored as
		// game 0's best score.
		assertEquals(3, GameCanvas.state);
		assertTrue(scene.counter > 0);
		assertEquals(scene.counter, Highscores.scores[0][0]);
	}

	PainGameScene scene() throws Exception {
		PainGameScene scene = new PainGameScene(Phone.start());
		Phone.halt();
		return scene;
	}

	/** One strike at face 0 with charge 10, which doubles and loses 10: HIT_TABLE[0] times 10. */
	int strike(PainGameScene scene, int waggleX) {
		int before = scene.counter;
		scene.charge = 10;
		scene.waggleX = waggleX;
		scene.updatePain();
		return scene.counter - before;
	}

	@Test
	public void strikesScoreByAccuracyAndFiveEndTheRound() throws Exception {
		PainGameScene scene = scene();
		Highscores.scores[0] = new int[3];
		// waggleX sets the accuracy: 14 scores nothing, -12 scores 10, 9 scores 30, -8 and 0 score
		// 50; the five strikes add up to the 140 stored at the end.
		assertEquals(0, strike(scene, 14));
		assertEquals(10, strike(scene, -12));
		assertEquals(30, strike(scene, 9));
		assertEquals(50, strike(scene, -8));
		// painCount stays 0 until the fifth strike ends the round.
		assertEquals(0, scene.painCount);
		assertEquals(50, strike(scene, 0));
		assertEquals(1, scene.painCount);
		assertEquals(140, Highscores.scores[0][0]);
	}

	@Test
	public void painCountTwoAtTheLimit() throws Exception {
		PainGameScene scene = scene();
		// With level 4 and counter 10 short of the unlock limit, a 10-point strike (waggleX 12)
		// reaches the limit and gives painCount 2.
		scene.level = 4;
		scene.counter = GameData.UNLOCK_SCORES[0] - 10;
		strike(scene, 12);
		assertEquals(2, scene.painCount);
	}

	@Test
	public void nextUnusedFaceSkipsUsedOnesBothWays() throws Exception {
		PainGameScene scene = scene();
		scene.usedFaces = new boolean[] { false, true, true, true, false };
		// The search wraps in both directions: from 0 forward it skips 1 to 3 and gives 4, from 4
		// forward it wraps to 0, and from 0 backward it wraps to 4.
		assertEquals(4, scene.nextUnusedFace(0, 1));
		assertEquals(0, scene.nextUnusedFace(4, 1));
		assertEquals(4, scene.nextUnusedFace(0, -1));
	}
}
