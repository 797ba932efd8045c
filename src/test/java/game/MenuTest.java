/*
 * Drives the menus with Phone's key and frame helpers on the shared canvas and checks
 * GameCanvas.state and the selection after each step. It covers the main menu's cursor bounds,
 * scrolling in the Kurzinfo screen, the highscore pages, going back from the game selection, the
 * notice for a locked game and leaving a running game. InfoScene is also tested alone, without the
 * canvas.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MenuTest {

	@Test
	public void mainMenuMovesWithinItsItemsAndPicks() throws Exception {
		GameCanvas canvas = Phone.menu();
		Phone.key(GameCanvas.KEY_GAME_UP);
		assertEquals(0, canvas.selectedIndex);
		// Five downs from 0, mixing game-action and number-key codes, stop at 3, so the cursor
		// stops at the last item instead of wrapping; three ups then lead back to 0.
		for (int i = 0; i < 5; i++) {
			Phone.key(i % 2 == 0 ? GameCanvas.KEY_GAME_DOWN : GameCanvas.KEY_NUM_DOWN);
		}
		assertEquals(3, canvas.selectedIndex);
		Phone.key(GameCanvas.KEY_NUM_UP);
		Phone.key(GameCanvas.KEY_NUM_UP);
		Phone.key(GameCanvas.KEY_NUM_UP);
		Phone.key(GameCanvas.KEY_SOFT_LEFT);
		assertEquals(3, GameCanvas.state);
	}

	@Test
	public void kurzinfoScrollsAndGoesBack() throws Exception {
		GameCanvas canvas = Phone.menu();
		Phone.key(GameCanvas.KEY_NUM_DOWN);
		Phone.key(GameCanvas.KEY_NUM_FIRE);
		assertEquals(5, GameCanvas.state);
		Phone.key(GameCanvas.KEY_GAME_DOWN);
		Phone.key(GameCanvas.KEY_GAME_DOWN);
		Phone.key(GameCanvas.KEY_GAME_UP);
		// The test paints a frame before reading the offset: two downs and one up leave offset 1,
		// with scrolling up now possible.
		Phone.frame();
		assertEquals(1, canvas.infoScene.scrollOffset);
		assertTrue(canvas.infoScene.canScrollUp);
		Phone.key(GameCanvas.KEY_SOFT_RIGHT);
		assertEquals(2, GameCanvas.state);
	}

	@Test
	public void infoStopsAtTheTopAndIsPinnedAtTheEnd() {
		InfoScene info = new InfoScene();
		info.scroll(-1);
		assertEquals(0, info.scrollOffset);
		assertFalse(info.canScrollUp);
		for (int i = 0; i < 20; i++) {
			info.scroll(1);
		}
		// Twenty steps down stop at lines.length - visibleLines + 1, where canScrollDown turns
		// false.
		assertEquals(info.lines.length - info.visibleLines + 1, info.scrollOffset);
		assertFalse(info.canScrollDown);
	}

	@Test
	public void highscoreShowsEachGameThenReturns() throws Exception {
		GameCanvas canvas = Phone.menu();
		Phone.key(GameCanvas.KEY_NUM_DOWN);
		Phone.key(GameCanvas.KEY_NUM_DOWN);
		Phone.key(GameCanvas.KEY_NUM_FIRE);
		// Fire moves from one game's highscore page to the next; after the third page it returns
		// to state 2, the main menu.
		for (int game = 0; game < 3; game++) {
			assertEquals(6, GameCanvas.state);
			assertEquals(game, canvas.scoreGameIdx);
			Phone.frame();
			Phone.key(GameCanvas.KEY_NUM_FIRE);
		}
		assertEquals(2, GameCanvas.state);
	}

	@Test
	public void gameSelectionGoesBackToMainMenu() throws Exception {
		GameCanvas canvas = Phone.menu();
		Phone.key(GameCanvas.KEY_NUM_FIRE);
		assertEquals(3, GameCanvas.state);
		for (int i = 0; i < 4; i++) {
			Phone.key(GameCanvas.KEY_GAME_DOWN);
		}
		// Leaving the game selection resets selectedIndex to 0 instead of keeping the last
		// highlighted game.
		Phone.key(GameCanvas.KEY_SOFT_LEFT);
		assertEquals(2, GameCanvas.state);
		assertEquals(0, canvas.selectedIndex);
	}

	@Test
	public void lockedGameShowsNoticeAndReturns() throws Exception {
		// State 99 holds until TimerThread ends, then the game selection returns; finally unlocks
		// game 1 again because the array is static.
		Highscores.levelUnlocked[1] = false;
		try {
			Phone.startGame(1);
			assertEquals(99, GameCanvas.state);
			Phone.join(TimerThread.class);
			assertEquals(3, GameCanvas.state);
		} finally {
			Highscores.levelUnlocked[1] = true;
		}
	}

	@Test
	public void rightSoftKeyLeavesRunningGame() throws Exception {
		Phone.startGame(1);
		assertEquals(7, GameCanvas.state);
		Phone.key(GameCanvas.KEY_SOFT_RIGHT);
		assertEquals(3, GameCanvas.state);
		// Leaving a running game clears currentScene and sets stopped.
		assertNull(Phone.canvas.currentScene);
		assertTrue(Phone.canvas.stopped);
	}
}
