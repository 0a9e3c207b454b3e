/*
 * Tests input rows: the study's field, where it is placed and how answers close it, the answer
 * list parsing in EditFieldManager, and removal of every field on a jump. Fields are made by tasks
 * posted to the main looper, so tests idle it or wait before looking them up.
 */
package jp.co.telladex.themodelhouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InputTest {

	// the study's field: shown at its place, open after an empty or wrong answer, closed by a right one
	@Test
	public void aRightAnswerClosesTheFieldAndSolvesTheScene() throws Exception {
		Game game = new Game().start();
		TheModelHouse house = game.house;
		game.goTo("study");
		EditText field = (EditText) house.findViewById(house.editFieldManager.getFieldIndex(1));
		FrameLayout.LayoutParams place = (FrameLayout.LayoutParams) field.getLayoutParams();
		// The row's base position 180, 280 is scaled and rounded the same way scaled() does.
		assertEquals(Math.round(180 * house.scale), place.leftMargin);
		assertEquals(Math.round(280 * house.scale), place.topMargin);
		assertEquals(View.VISIBLE, field.getVisibility());
		// An empty answer and then a wrong one must both leave the field attached.
		field.onEditorAction(EditorInfo.IME_ACTION_DONE);
		field.setText("123");
		field.onEditorAction(EditorInfo.IME_ACTION_DONE);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(field.isAttachedToWindow());
		field.setText("0410");
		// The right answer 0410 removes the field and jumps to the row's label.
		field.onEditorAction(EditorInfo.IME_ACTION_DONE);
		game.waitFor(() -> house.keyWait && "The safe opens!".equals(house.messageBox.getText()));
		assertFalse(field.isAttachedToWindow());
		assertEquals("10", house.params.get("I2"));
		// A tap ends the key wait so the script runs on to its stop.
		game.tap(240, 300);
		game.waitFor(() -> house.tapEnabled && "The safe stands open. It is empty.".equals(house.messageBox.getText()));
		game.stop();
		// Read after stop, so the render thread no longer writes to the screen.
		assertEquals(Color.rgb(30, 30, 35), game.pixel(240, 390));
	}

	@Test
	public void listContainsTakesTheCommaSeparatedAnswersBeforeASlash() throws Exception {
		EditFieldManager fields = new Game().house.editFieldManager;
		// The leading comma makes an empty entry and the text after the slash is a hint; the test
		// expects 410 and 0410 to match and neither the hint nor an empty answer.
		fields.setFieldText(1, ",4 10, 0410/a hint");
		assertTrue(fields.listContains(1, "410"));
		assertTrue(fields.listContains(1, "0410"));
		assertFalse(fields.listContains(1, "a hint"));
		assertFalse(fields.listContains(1, ""));
		// Field 2 never got a list, so nothing matches.
		assertFalse(fields.listContains(2, "410"));
		fields.setFieldText(3, ",");
		// Lists made of only a separator hold no answer.
		assertFalse(fields.listContains(3, ","));
		fields.setFieldText(4, "/");
		assertFalse(fields.listContains(4, "410"));
	}

	// a jump removes the field of an input row whatever view id it was given
	@Test
	public void aJumpRemovesEveryField() throws Exception {
		TheModelHouse house = new Game().house;
		// Row 0 becomes an input row for field 12 at 0, 0, 100 by 40, jumping to opened, with the
		// answer 7.
		house.script[0] = new String[] { "input", "12,0,0,100,40,opened,7" };
		house.execute(0);
		// Runs the task execute posted, which makes the field's EditText.
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(house.findViewById(12));
		house.prepareJump();
		// prepareJump removes the field at once, without idling the looper.
		assertNull(house.findViewById(12));
	}
}
