package jp.co.telladex.themodelhouse;

// paces the render loop at about 30 frames a second
final class FrameTimer {
	private static final long FRAME_MILLIS = 33;
	private long frameStart = System.currentTimeMillis();

	/**
	 * Sleeps out the rest of the frame; after a frame that took longer than that, the next one is
	 * not drawn, so the loop catches up.
	 */
	public boolean checkFrame() {
		long elapsed = System.currentTimeMillis() - frameStart;
		boolean drawn = elapsed < FRAME_MILLIS;
		if (drawn) {
			try {
				Thread.sleep(FRAME_MILLIS - elapsed);
			} catch (InterruptedException e) {
			}
		}
		frameStart = System.currentTimeMillis();
		return drawn;
	}
}
