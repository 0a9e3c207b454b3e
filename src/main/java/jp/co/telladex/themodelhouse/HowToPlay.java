/*
 * Holds a list of page bitmaps and the index of the shown one: showPage records the index and puts
 * that bitmap in the page image, and turnPage steps one page forward or back from it, clamped to
 * the first and last page. setPages must come before any page is shown. handleClick passes the
 * close to the finish callback, so setOnFinishCallback must come first.
 */
package jp.co.telladex.themodelhouse;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

// the how-to-play guide: one page picture at a time, with previous, next and close buttons
public final class HowToPlay extends LinearLayout {
	private ArrayList<Bitmap> pages;
	private int page;
	private OnFinishCallback onFinishCallback;

	public HowToPlay(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		findViewById(R.id.previous).setOnClickListener(new PreviousClickListener(this));
		findViewById(R.id.next).setOnClickListener(new NextClickListener(this));
		findViewById(R.id.close).setOnClickListener(new HowToPlayClickListener(this));
	}

	void setPages(ArrayList<Bitmap> pages) {
		this.pages = pages;
	}

	/**
	 * The index is not checked here; one outside the list throws from pages.get.
	 */
	void showPage(int index) {
		page = index;
		((ImageView) findViewById(R.id.page)).setImageBitmap(pages.get(index));
	}

	// stays within the pages
	void turnPage(Direction direction) {
		if (direction == Direction.NEXT) {
			// With five pages, next on the last page, 4, gives min(5, 4) = 4, so it stays;
			// previous on page 0 gives max(-1, 0) = 0.
			showPage(Math.min(page + 1, pages.size() - 1));
		} else {
			showPage(Math.max(page - 1, 0));
		}
	}

	void setOnFinishCallback(OnFinishCallback callback) {
		onFinishCallback = callback;
	}

	// the close button ends the guide
	void handleClick(View view) {
		// Needs a callback set beforehand; the clicked view is not read.
		onFinishCallback.onFinished();
	}
}
