/*
 * Tests of the script interpreter in TheModelHouse: label jumps, the mapping between rows and
 * scenes, the stop command, and drawing checked by pixel colour. The running tests start a Game,
 * wait for conditions while it runs, then stop it before reading the drawn screen. Other tests
 * call house methods directly on a Game that was never started.
 */
package jp.co.telladex.themodelhouse;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode makes Canvas calls produce real pixels for the colour checks.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScriptTest {

	// taps through the opening into the hall: its layers in order, top layers as hide says,
	// texts, rect, the cursor of R3 and the shaded tile of a solved scene
	@Test
	public void runsTheOpeningIntoTheFirstRoom() throws Exception {
		Game game = new Game().start();
		TheModelHouse house = game.house;
		game.waitFor(() -> house.keyWait && game.typedOut());
		// Set before the taps so that the hall is drawn with I2 at 10 and the cursor from R3.
		house.setParam("I2", "10");
		house.setParam("R3", "3");
		game.tap(240, 300);
		game.waitFor(() -> house.keyWait && house.messageBox.getText().startsWith("Swipe"));
		game.tap(240, 300);
		game.waitFor(() -> house.tapEnabled && game.typedOut());
		// Stopping first keeps the screen still while its pixels are read.
		game.stop();
		assertEquals("The hall of the model house.\nAn old clock stands by the wall.", house.messageBox.getText());
		assertEquals(Color.rgb(90, 50, 20), game.pixel(440, 300));
		assertEquals(Color.rgb(200, 160, 30), game.pixel(360, 280));
		assertEquals(Color.rgb(250, 230, 90), game.pixel(70, 170));
		assertEquals(Color.rgb(90, 50, 20), game.pixel(230, 260));
		assertTrue(game.shows(Color.WHITE, 16, 130, 70, 150));
		assertTrue(Color.red(game.pixel(110, 470)) < 40);
		assertEquals(Color.rgb(50, 50, 50), game.pixel(80, 30));
		assertTrue(Color.red(game.pixel(140, 30)) < 40);
		assertEquals(Color.RED, game.pixel(150, 60));
	}

	@Test
	public void framesTheCursorCellInTheSecondRowOfTheBand() throws Exception {
		TheModelHouse house = new Game().house;
		// update runs before the view's width and height are read for the bitmap.
		house.update();
		Bitmap screen = Bitmap.createBitmap(house.view.getWidth(), house.view.getHeight(), Bitmap.Config.ARGB_8888);
		house.setParam("R3", "16");
		house.view.onDraw(new Canvas(screen));
		// The red frame is looked for at x 450 in script units, scaled, and at y two cell heights
		// down.
		assertEquals(Color.RED, screen.getPixel(Math.round(450 * house.scale), house.cellHeight * 2));
	}

	@Test
	public void jumpsToLabelsOnGotoAndOnIfsThatHold() throws Exception {
		TheModelHouse house = new Game().house;
		// commandAt gives back the current position, 5 here, when no jump happens.
		house.position = 5;
		assertArrayEquals(new String[] { "label", "hall" }, house.script[house.commandAt("goto", "hall")]);
		assertEquals(5, house.commandAt("goto", "nowhere"));
		// With I2 unset, the if does not hold; set never jumps.
		assertEquals(5, house.commandAt("if", "I2,10,solved"));
		assertEquals(5, house.commandAt("set", "I2,10"));
		house.setParam("I2", "10");
		assertArrayEquals(new String[] { "label", "solved" }, house.script[house.commandAt("if", "I2,10,solved")]);
	}

	@Test
	public void findsTheSceneOfARowAndTheRowOfAScene() throws Exception {
		TheModelHouse house = new Game().house;
		// The solved label row belongs to scene 2 at state 10, and row -1 falls to scene 0.
		int solved = house.commandAt("goto", "solved");
		assertEquals(2, house.sceneAt(solved));
		assertEquals(10, house.sceneStateAt(solved));
		assertEquals(0, house.sceneAt(-1));
		// State 5 does not match, so nothing moves; state 10 marks the scene changed and puts
		// position one row above the label.
		house.applySceneState(2, 5);
		assertFalse(house.sceneChanged);
		house.applySceneState(2, 10);
		assertTrue(house.sceneChanged);
		assertEquals(solved - 1, house.position);
	}

	@Test
	public void stopStaysOnItsRowWithTapsOn() throws Exception {
		TheModelHouse house = new Game().house;
		// The stop command sits on the row just above the clock label.
		int stop = house.commandAt("goto", "clock") - 1;
		house.execute(stop);
		assertTrue(house.exitLoop && house.tapEnabled);
		// Position ends one below the stop row, so the next step forward lands on the stop again.
		assertEquals(stop, house.position + 1);
	}

	// the book page of scene R4: its branch, book mode and the book's text lists
	@Test
	public void showsTheBookPageOfSceneR4() throws Exception {
		Game game = new Game().start();
		TheModelHouse house = game.house;
		// R4 chooses the branch taken once the game reaches label g149.
		house.setParam("R4", "2");
		game.goTo("g149");
		game.stop();
		assertTrue(house.bookShown);
		assertEquals("The study: a safe with a dial.", house.bookSubTexts.get(0).getText());
		assertEquals(Color.rgb(20, 80, 40), game.pixel(240, 280));
		assertTrue(game.shows(Color.rgb(60, 40, 20), 30, 150, 200, 170));
	}
}
