/*
 * Runnable posted from GameSurfaceView.onDraw when no book items appear; it finds the field by id
 * through the game and makes it VISIBLE, ignoring a missing view.
 */
package jp.co.telladex.themodelhouse;

import android.view.View;
import android.widget.EditText;

// shows an input field of GameSurfaceView's activity
final class ShowEditTextTask implements Runnable {
	final GameSurfaceView view;
	private final int viewId;
	
	ShowEditTextTask(GameSurfaceView v, int id) {
		view = v;
		viewId = id;
	}
	@Override
	public void run() {
		EditText editTxt = view.game.findViewById(viewId);
		if (editTxt != null) {
			editTxt.setVisibility(View.VISIBLE);
		}
	}
}
