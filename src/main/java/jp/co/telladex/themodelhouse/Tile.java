package jp.co.telladex.themodelhouse;

// the top left corner of a scene's cell in the band
final class Tile {
	private final int x;
	private final int y;

	Tile(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}
}
