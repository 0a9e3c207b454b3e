/*
 * Tests the guide opened by the options' first action, in native graphics mode so page bitmaps
 * have real pixels. Each page is told apart by the colour of its top left pixel, and the tasks
 * that open it are posted, so the main looper is idled before the guide is looked up.
 */
package jp.co.telladex.themodelhouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GuideTest {

	/**
	 * The top left pixel of the bitmap in the page image names the page shown.
	 */
	private static int page(HowToPlay guide) {
		return ((BitmapDrawable) ((ImageView) guide.findViewById(R.id.page)).getDrawable()).getBitmap().getPixel(0, 0);
	}

	@Test
	public void opensOnceAtItsFirstPageAndClosesAgain() throws Exception {
		TheModelHouse house = new Game().house;
		house.onFirstAction();
		// Opening twice before the looper runs must still leave a single guide in container 223.
		house.onFirstAction();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, ((ViewGroup) house.findViewById(223)).getChildCount());
		HowToPlay guide = (HowToPlay) house.findViewById(R.id.htp);
		assertTrue(house.howToPlayShown);
		assertEquals(View.VISIBLE, guide.getVisibility());
		assertEquals(Color.rgb(200, 60, 60), page(guide));
		guide.findViewById(R.id.close).performClick();
		// Runs the tasks posted by closing, including ones delayed up to a second.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.GONE, guide.getVisibility());
		assertFalse(house.howToPlayShown);
	}

	@Test
	public void turnsPagesWithinTheFive() throws Exception {
		TheModelHouse house = new Game().house;
		house.onFirstAction();
		shadowOf(Looper.getMainLooper()).idle();
		HowToPlay guide = (HowToPlay) house.findViewById(R.id.htp);
		// Previous on the first page stays there, as turnPage clamps at 0.
		guide.findViewById(R.id.previous).performClick();
		assertEquals(Color.rgb(200, 60, 60), page(guide));
		guide.findViewById(R.id.next).performClick();
		assertEquals(Color.rgb(60, 160, 60), page(guide));
		// Five more nexts from page 1 would reach 6, but the clamp stops at the last of the five
		// pages, index 4.
		for (int i = 0; i < 5; i++) {
			guide.findViewById(R.id.next).performClick();
		}
		assertEquals(Color.rgb(150, 60, 170), page(guide));
	}
}
