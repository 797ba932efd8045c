/*
 * Plays RoundScreen, game 1, and checks the stored total, the early end past 140 and how repeated
 * digits score. play() clears game 1's scores and sets a starting total. Whenever phase is 0 and
 * nothing is dirty, it picks one digit up and halts repainting; otherwise it paints a frame.
 */
package game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RoundScreenTest {

	/** Plays from the game selection, each pick one digit up from the last. */
	RoundScreen play(int total) throws Exception {
		Highscores.scores[1] = new int[3];
		RoundScreen scene = (RoundScreen) Phone.startGame(1);
		scene.total = total;
		// The loop ends when the game leaves state 7, or after 2000 frames.
		for (int frames = 0; GameCanvas.state == 7 && frames < 2000; frames++) {
			if (scene.phase == 0 && !scene.dirty) {
				Phone.key(GameCanvas.KEY_NUM_RIGHT);
				Phone.key(GameCanvas.KEY_NUM_FIRE);
				Phone.halt();
			} else {
				Phone.frame();
			}
		}
		assertEquals(3, GameCanvas.state);
		return scene;
	}

	@Test
	public void threeRoundsStoreTheTotal() throws Exception {
		RoundScreen scene = play(0);
		// 1,2,3 then 4,5,6 then 7,8,9: 13 + 40 + 52
		assertEquals(105, scene.total);
		assertEquals(105, Highscores.scores[1][0]);
	}

	@Test
	public void totalOf140EndsTheGameEarly() throws Exception {
		RoundScreen scene = play(130);
		// Starting at 130, the first round's 13 gives 143, so the game ends after round 1 and
		// stores 143.
		assertEquals(1, scene.round);
		assertEquals(143, Highscores.scores[1][0]);
	}

	@Test
	public void repeatsAreMarkedAndSeenCombinationsScoreNothing() throws Exception {
		RoundScreen scene = new RoundScreen(Phone.start());
		scene.round = 1;
		scene.picks = new byte[] { 3, 3, 5 };
		scene.scoreRound();
		// Picks 3, 3, 5 score SCORE_TABLE[3][5] twice plus SCORE_TABLE[3][3].
		assertEquals(GameData.SCORE_TABLE[3][5] * 2 + GameData.SCORE_TABLE[3][3], scene.roundScore);
		scene.round = 2;
		// In round 2 a combination already played, in any order, gives all -1; for 2, 2, 2 only
		// the third digit is -1.
		assertArrayEquals(new byte[] { -1, -1, -1 }, scene.computeDigits(new byte[] { 5, 3, 3 }));
		assertArrayEquals(new byte[] { 2, 2, -1 }, scene.computeDigits(new byte[] { 2, 2, 2 }));
	}
}
