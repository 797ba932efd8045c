/*
 * Checks Highscores on the running emulator: scores lasting through the record store, ranking by
 * points for game 0 and by time for game 2, unlocking the next game, and time formatting.
 */
package game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class HighscoresTest {

	@Before
	public void start() throws Exception {
		// Phone.start starts the MIDlet only on its first call, so Highscores' static rows carry
		// over between tests; each test sets the rows it checks.
		Phone.start();
	}

	@After
	public void unlockAll() {
		// levelUnlocked is static, so a test that locks games would otherwise leave them locked
		// for later tests.
		Highscores.levelUnlocked = new boolean[] { true, true, true };
	}

	@Test
	public void scoresLastThroughTheRecordStore() {
		Highscores.scores[1] = new int[3];
		Highscores.addScore(1, 77);
		// Clearing the row before loadScores proves that 77 comes back from the record store, not
		// from the array addScore changed.
		Highscores.scores[1] = new int[3];
		Highscores.loadScores();
		assertArrayEquals(new int[] { 77, 0, 0 }, Highscores.scores[1]);
	}

	@Test
	public void pointsRankHigherFirstAndTiesGoBelow() {
		Highscores.scores[0] = new int[] { 50, 30, 10 };
		Highscores.addScore(0, 40);
		assertArrayEquals(new int[] { 50, 40, 30 }, Highscores.scores[0]);
		// A tie goes below the existing 30 and so falls off the three places, leaving the row
		// unchanged.
		Highscores.addScore(0, 30);
		assertArrayEquals(new int[] { 50, 40, 30 }, Highscores.scores[0]);
		Highscores.addScore(0, 45);
		assertArrayEquals(new int[] { 50, 45, 40 }, Highscores.scores[0]);
	}

	@Test
	public void timesRankLowerFirstAndEmptyCountsAsWorst() {
		// For game 2 a 0 is an empty place and ranks last: 150 goes before the zeros although it
		// is larger than 100.
		Highscores.scores[2] = new int[] { 100, 0, 0 };
		Highscores.addScore(2, 150);
		assertArrayEquals(new int[] { 100, 150, 0 }, Highscores.scores[2]);
		Highscores.addScore(2, 90);
		assertArrayEquals(new int[] { 90, 100, 150 }, Highscores.scores[2]);
	}

	@Test
	public void bestEntryAtTheLimitUnlocksTheNextGame() {
		Highscores.levelUnlocked = new boolean[] { true, false, false };
		Highscores.scores[0] = new int[3];
		Highscores.scores[1] = new int[3];
		// One below the limit leaves game 1 locked; exactly the limit unlocks it.
		Highscores.addScore(0, GameData.UNLOCK_SCORES[0] - 1);
		assertFalse(Highscores.levelUnlocked[1]);
		Highscores.addScore(0, GameData.UNLOCK_SCORES[0]);
		assertTrue(Highscores.levelUnlocked[1]);
		Highscores.addScore(1, GameData.UNLOCK_SCORES[1]);
		assertTrue(Highscores.levelUnlocked[2]);
	}

	@Test
	public void timesShowAsMinutesAndSeconds() {
		// 91 seconds become 1 minute 31, each part padded to two digits.
		assertEquals("01:31", Highscores.formatTime(91));
		assertEquals("00:05", Highscores.formatTime(5));
		assertEquals("123", Highscores.padNumber(123));
	}
}
