/*
 * Holds one view's layout and text-entry settings, fixed at construction, and hands them to
 * registerRequest on the given house when run. Since nothing is cleared, each run repeats the
 * identical request.
 */
package jp.co.telladex.themodelhouse;

import android.text.InputType;

// Forwards the captured values to TheModelHouse when run.
final class HouseUpdateTask implements Runnable {
	private final int viewId;
	private final int field;
	private final int row;
	private final int left;
	private final int top;
	private final int width;
	private final int height;
	private final int size;
	private final boolean singleLine;
	private final int imeOptions;
	private final int color;
	/**
	 * Package-private, unlike the other fields, so code in the same package can read the target
	 * house.
	 */
	final TheModelHouse house;

	/**
	 * No argument is checked; a null house surfaces only as a NullPointerException when run is
	 * called.
	 */
	HouseUpdateTask(TheModelHouse house, int viewId, int field, int row, int left, int top,
			int width, int height, int size, boolean singleLine, int imeOptions, int color) {
		this.house = house;
		this.viewId = viewId;
		this.field = field;
		this.row = row;
		this.left = left;
		this.top = top;
		this.width = width;
		this.height = height;
		this.size = size;
		this.singleLine = singleLine;
		this.imeOptions = imeOptions;
		this.color = color;
	}

	@Override
	public final void run() {
		// Arguments are passed in constructor order; the input type is always plain text.
		house.registerRequest(this.viewId, this.field, this.row, this.left, this.top, this.width,
				this.height, this.size, this.singleLine, this.imeOptions, this.color, InputType.TYPE_CLASS_TEXT);
	}
}
