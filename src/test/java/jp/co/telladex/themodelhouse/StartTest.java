/*
 * Startup checks: the title message and a background pixel of the first scene, the script picked
 * by the device language, and raw resources looked up by name. The opening test also writes the
 * drawn bitmap as a PNG so that the screen can be looked at.
 */
package jp.co.telladex.themodelhouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

	// the opening scene: its picture on the screen and its message typed out; saved to target/screen.png
	@Test
	public void opensWithTheTitle() throws Exception {
		Game game = new Game().start();
		game.waitFor(() -> game.house.keyWait && game.typedOut());
		game.stop();
		assertEquals("THE MODEL HOUSE\nTap to begin.", game.house.messageBox.getText());
		Bitmap screen = game.screen.bitmap;
		// Samples two pixels in from the right edge, at y 200 in script units scaled to the
		// screen.
		assertEquals(Color.rgb(20, 30, 90), screen.getPixel(screen.getWidth() - 2, Math.round(200 * game.house.scale)));
		// mkdirs makes sure the folder exists before the PNG is written.
		new File("target").mkdirs();
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	@Test
	@Config(qualifiers = "ko")
	public void readsTheScriptOfTheDeviceLanguage() throws Exception {
		assertEquals("모델 하우스*탭하여 시작합니다.", new Game().house.script[4][1]);
	}

	@Test
	public void readsRawResourcesByName() {
		assertEquals("1.0\n", new String(ResourceReader.loadRawBytes(RuntimeEnvironment.getApplication(), "version")));
		// A name with no raw resource gives null, not an exception.
		assertNull(ResourceReader.loadRawBytes(RuntimeEnvironment.getApplication(), "none"));
	}
}
