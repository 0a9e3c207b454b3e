/*
 * One bitmap with its screen position, layer, order and source file name, compared so that a
 * TreeSet of items iterates in drawing order, lower layers first.
 */
package jp.co.telladex.themodelhouse;

import android.graphics.Bitmap;

final class DrawItem implements Comparable {
	final TheModelHouse game;
	private Bitmap bitmap;
	private float x;
	private float y;
	private int layer;
	private int order;
	private String fileName;

	public DrawItem(TheModelHouse game, Bitmap bitmap, float x, float y, int layer, int order, String fileName) {
		this.game = game;
		this.bitmap = bitmap;
		this.x = x;
		this.y = y;
		this.layer = layer;
		this.order = order;
		this.fileName = fileName;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	// by layer; within a layer a higher order comes first, never equal
	@Override
	public int compareTo(Object o) {
		DrawItem other = (DrawItem) o;
		int result = Integer.compare(this.layer, other.layer);
		if (result == 0) {
			// Returning only -1 or 1 means a TreeSet keeps every item, even two with equal layer
			// and order; e.g. orders 5 and 3 in one layer put 5 first.
			result = (Integer.compare(this.order, other.order) > 0) ? -1 : 1;
		}
		return result;
	}
	public int getLayer() {		
		return layer;
	}
	public int getOrder() {		
		return order;
	}
	public String getFileName() {		
		return fileName;
	}

}
