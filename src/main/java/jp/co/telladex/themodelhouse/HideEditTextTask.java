/*
 * Runnable posted from GameSurfaceView.onDraw when book items appear; it finds the field by id
 * through the game and sets it GONE, ignoring a missing view.
 */
package jp.co.telladex.themodelhouse;

import android.view.View;
import android.widget.EditText;

// hides an input field of GameSurfaceView's activity
final class HideEditTextTask implements Runnable {
	final GameSurfaceView view;
	private final int viewId;
	
    HideEditTextTask(GameSurfaceView v, int id) {
		view = v;
		viewId = id;
	}
	@Override
	public void run() {
		EditText editTxt = view.game.findViewById(viewId);
		if (editTxt != null) {
			editTxt.setVisibility(View.GONE);
		}
	}
}
