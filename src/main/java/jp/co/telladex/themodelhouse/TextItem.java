/*
 * Immutable value holding one text, its position and its red, green and blue parts; the script's
 * text rows build it with scaled x and y.
 */
package jp.co.telladex.themodelhouse;

// a text of the script, drawn at x, y in its colour
final class TextItem {
	private final String text;
	private final int x;
	private final int y;
	private final int red;
	private final int green;
	private final int blue;

	/**
	 * No range check: the colour parts are stored as given.
	 */
	TextItem(String text, int x, int y, int red, int green, int blue) {
		this.text = text;
		this.x = x;
		this.y = y;
		this.red = red;
		this.green = green;
		this.blue = blue;
	}

	public String getText() {
		return text;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getRed() {
		return red;
	}

	public int getGreen() {
		return green;
	}

	public int getBlue() {
		return blue;
	}
}
