package jp.co.telladex.themodelhouse;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

// starts TheModelHouse through its launcher entry and runs its render thread on the BitmapScreen
final class Game {
	final TheModelHouse house;
	final BitmapScreen screen;
	final RenderThread thread;

	Game() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		house = (TheModelHouse) Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
		screen = new BitmapScreen(house.view.getWidth(), house.view.getHeight());
		thread = new RenderThread(house, screen, house.view);
		house.renderThread = thread;
	}

	Game start() {
		thread.setRunning(true);
		thread.start();
		return this;
	}

	// runs the main looper until the condition holds between two frames
	void waitFor(BooleanSupplier condition) throws Exception {
		for (int i = 0; i < 1500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			synchronized (screen) {
				if (condition.getAsBoolean()) {
					return;
				}
			}
			Thread.sleep(10);
		}
		fail("timed out");
	}

	boolean typedOut() {
		String text = house.messageBox.getText();
		return text == null || house.shownChars >= text.length();
	}

	// jumps to a label and waits for its stop, with the message typed out
	void goTo(String label) throws Exception {
		waitFor(() -> house.mode == 3);
		synchronized (screen) {
			house.tapEnabled = false;
			house.keyWait = false;
			house.jump(label, 0);
		}
		waitFor(() -> !house.sceneChanged && house.tapEnabled && typedOut());
		shadowOf(Looper.getMainLooper()).idle();
	}

	// runs the rows from a label to its stop as the render thread's steps do, without drawing
	void runTo(String label) {
		house.update();
		house.execute(house.commandAt("goto", label));
		while (!house.exitLoop) {
			house.position++;
			house.execute(house.commandAt(house.script[house.position][0], house.script[house.position][1]));
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	// touches at x, y in base units
	void tap(int x, int y) {
		long time = SystemClock.uptimeMillis();
		touch(time, time, MotionEvent.ACTION_DOWN, x, y);
		touch(time, time + 50, MotionEvent.ACTION_UP, x, y);
	}

	void doubleTap(int x, int y) {
		tap(x, y);
		long time = SystemClock.uptimeMillis() + 100;
		touch(time, time, MotionEvent.ACTION_DOWN, x, y);
		touch(time, time + 50, MotionEvent.ACTION_UP, x, y);
	}

	void swipe(int x1, int y1, int x2, int y2) {
		long time = SystemClock.uptimeMillis();
		touch(time, time, MotionEvent.ACTION_DOWN, x1, y1);
		touch(time, time + 20, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, (y1 + y2) / 2);
		touch(time, time + 40, MotionEvent.ACTION_UP, x2, y2);
	}

	void touch(long down, long time, int action, int x, int y) {
		house.view.dispatchTouchEvent(MotionEvent.obtain(down, time, action, x * house.scale, y * house.scale, 0));
	}

	// the screen's colour at x, y in base units
	int pixel(int x, int y) {
		return screen.bitmap.getPixel(Math.round(x * house.scale), Math.round(y * house.scale));
	}

	// whether a pixel of the box x0, y0 to x1, y1 in base units has that colour
	boolean shows(int color, int x0, int y0, int x1, int y1) {
		for (int x = x0; x < x1; x++) {
			for (int y = y0; y < y1; y++) {
				if (pixel(x, y) == color) {
					return true;
				}
			}
		}
		return false;
	}

	void stop() throws Exception {
		thread.setRunning(false);
		thread.join();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}
}
