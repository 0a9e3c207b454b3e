/*
 * Robolectric tests of touch handling against the real script: a hotspot tap plays its sound and
 * jumps, swipes move to the next, previous and down pages, swipes are ignored while locked, while
 * R39 is 1, while the guide is up or just after a jump, and a double tap on a seen scene's cell
 * opens its book page. Most tests start the render thread through Game and wait on conditions; one
 * only runs rows with runTo and checks each swipe at once.
 */
package jp.co.telladex.themodelhouse;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class GestureTest {

	/**
	 * A jump both sets sceneChanged and points position at the target's label row, so both are
	 * checked.
	 */
	private static void assertAtLabel(TheModelHouse house, String label) {
		assertTrue(house.sceneChanged);
		assertArrayEquals(new String[] { "label", label }, house.script[house.position]);
	}

	@Test
	public void tapOnAHotspotJumpsToItsLabelWithItsSound() throws Exception {
		ArrayList<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
		// Every source reports a 100 ms length with no preparation delay, so players can be
		// created and started; each new player's shadow is kept in creation order.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		Game game = new Game().start();
		game.goTo("hall");
		game.tap(360, 280);
		game.waitFor(() -> game.house.keyWait && "The clock has stopped at 4:10.".equals(game.house.messageBox.getText()));
		// The first player made is expected to be the tap's sound effect, se03, already started.
		assertEquals(R.raw.se03, players.get(0).getSourceResId());
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
		game.stop();
	}

	@Test
	public void swipesGoToTheNextPreviousAndDownPages() throws Exception {
		Game game = new Game().start();
		TheModelHouse house = game.house;
		game.goTo("hall");
		// Right to left across 300 base units goes to the next page, the study; the reverse swipe
		// comes back to the hall.
		game.swipe(400, 300, 100, 300);
		game.waitFor(() -> house.tapEnabled && "Study".equals(house.sceneTexts.get(0).getText()));
		// Advancing the clock a second lets the 500 ms touch block set by prepareJump run out
		// before the next swipe.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		game.swipe(100, 300, 400, 300);
		game.waitFor(() -> house.tapEnabled && "Hall".equals(house.sceneTexts.get(0).getText()));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		game.goTo("g149");
		// A downward swipe from g149 leads to its down page, the hall, and R3 is expected to read
		// 0 afterwards.
		game.swipe(240, 150, 240, 450);
		game.waitFor(() -> house.tapEnabled && "Hall".equals(house.sceneTexts.get(0).getText()));
		game.stop();
		assertEquals("0", house.params.get("R3"));
	}

	// and a jump clears the scene and its fields
	@Test
	public void noSwipeMovesWhileLockedR39OrTheGuideIsUpOrJustAfterAJump() throws Exception {
		// The thread is not started, so no frame runs and each swipe's effect shows at once.
		Game game = new Game();
		TheModelHouse house = game.house;
		game.runTo("study");
		house.swipeLocked = true;
		game.swipe(400, 300, 100, 300);
		game.swipe(240, 150, 240, 450);
		house.setParam("R39", "1");
		house.swipeLocked = false;
		game.swipe(400, 300, 100, 300);
		house.setParam("R39", "0");
		house.howToPlayShown = true;
		game.swipe(400, 300, 100, 300);
		// None of the swipes before this one changed scene.
		assertFalse(house.sceneChanged);
		house.howToPlayShown = false;
		game.swipe(400, 300, 100, 300);
		assertAtLabel(house, "kitchen");
		// The jump went through prepareJump: the scene is cleared and touches are blocked.
		assertTrue(house.touchBlocked && house.drawItems.isEmpty());
		assertEquals(null, house.findViewById(1));
		house.position = 0;
		game.swipe(400, 300, 100, 300);
		// With touches still blocked the swipe leaves position as it was set.
		assertEquals(0, house.position);
		// Once the 500 ms block has run out, the swipe right goes back to the hall.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		game.swipe(100, 300, 400, 300);
		assertAtLabel(house, "hall");
	}

	@Test
	public void doubleTapOnASeenScenesCellOpensItsBookPage() throws Exception {
		Game game = new Game().start();
		TheModelHouse house = game.house;
		game.goTo("study");
		View field = house.findViewById(house.editFieldManager.getFieldIndex(1));
		synchronized (game.screen) {
			int stop = house.position;
			game.doubleTap(210, 30);
			game.doubleTap(150, 200);
			// Both double taps miss a seen scene's cell, so position must stay at the stop.
			assertEquals(stop, house.position);
		}
		game.doubleTap(150, 30);
		game.waitFor(() -> house.bookShown);
		game.stop();
		assertEquals("3", house.params.get("R3"));
		assertEquals("2", house.params.get("R4"));
		// The book page is expected to set R3 to 3, R4 to 2 and hide the study's field.
		assertEquals(View.GONE, field.getVisibility());
	}
}
