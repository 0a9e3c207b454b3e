package jp.co.telladex.themodelhouse;

// Forwards the captured values to TheModelHouse when run.
final class HouseUpdateTask implements Runnable {
	private final int firstInt;
	private final int secondInt;
	private final int thirdInt;
	private final int fourthInt;
	private final int fifthInt;
	private final int sixthInt;
	private final int seventhInt;
	private final int eighthInt;
	private final boolean flag;
	private final int ninthInt;
	private final int tenthInt;
	final TheModelHouse house;

	/**
	 * All values are copied into final fields here, so later changes by the caller do not affect
	 * what run forwards.
	 */
	HouseUpdateTask(TheModelHouse house, int firstInt, int secondInt, int thirdInt, int fourthInt, int fifthInt,
			int sixthInt, int seventhInt, int eighthInt, boolean flag, int ninthInt, int tenthInt) {
		this.house = house;
		this.firstInt = firstInt;
		this.secondInt = secondInt;
		this.thirdInt = thirdInt;
		this.fourthInt = fourthInt;
		this.fifthInt = fifthInt;
		this.sixthInt = sixthInt;
		this.seventhInt = seventhInt;
		this.eighthInt = eighthInt;
		this.flag = flag;
		this.ninthInt = ninthInt;
		this.tenthInt = tenthInt;
	}

	@Override
	public final void run() {
		// Arguments are passed in constructor order, with flag between eighthInt and ninthInt; the
		// trailing 1 is fixed and never comes from a field, so every run of this task sends the
		// same value there.
		house.registerRequest(this.firstInt, this.secondInt, this.thirdInt, this.fourthInt, this.fifthInt, this.sixthInt,
				this.seventhInt, this.eighthInt, this.flag, this.ninthInt, this.tenthInt, 1);
	}
}
