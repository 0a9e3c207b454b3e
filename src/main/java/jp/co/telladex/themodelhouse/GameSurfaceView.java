/*
 * Paints each frame onto the canvas that RenderThread locks, reading its state from the shared
 * game object. Unless skipFrame is set, onDraw either rebuilds the layered image by drawing every
 * sorted DrawItem and composing them into game.bufferBitmap, or repaints that buffer. It then adds
 * texts, top-layer bitmaps, tile shading, the cell cursor, filled rectangles, the scrolling
 * message and optional input-area outlines in that order, so later steps paint over earlier ones.
 * A rebuild also decides whether the book view is shown and posts tasks that show or hide the
 * input fields. The surface callbacks start the render thread once the surface exists, and stop
 * and join it when the surface goes away.
 */
package jp.co.telladex.themodelhouse;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeSet;

// class for draw graphic
final class GameSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

	// for access variable of TheModelHouse
	final TheModelHouse game;
	
	private int counter = 0;
	/**
	 * Counts frames on which a message was drawn; reset to 0 when the message box has no text.
	 */
	private int textScrollCount = 0;
	
	// constructor
	public GameSurfaceView(TheModelHouse game, Context context) {
		super(context);
		this.game = game;
		TheModelHouse.browserLog("CustomSurfaceView");
		getHolder().addCallback(this);
		// The thread is only created here; surfaceCreated starts it once the surface exists,
		// because drawing needs a surface whose canvas can be locked.
		game.renderThread = new RenderThread(game, getHolder(), this);
	}
	
	
	// draw texts
	private Canvas drawTexts(Canvas canvas) {
		
		// The copies give the loops a snapshot, so additions or removals on game's lists during
		// drawing cannot change what this frame iterates.
		ArrayList<TextItem> bookTexts = new ArrayList<TextItem>(game.bookTexts);
		ArrayList<TextItem> bookSubTexts = new ArrayList<TextItem>(game.bookSubTexts);
		
		// Each item is drawn fully opaque in its own RGB colour at the shared text size; y is the
		// text baseline, as with Canvas.drawText.
		for(TextItem addText:bookTexts) {
			int red = addText.getRed();
			int green = addText.getGreen();
			int blue = addText.getBlue();
			String showText = addText.getText();
			int x = addText.getX();
			int y = addText.getY();
			
			Paint paint = new Paint();
			paint.setARGB(255, red, green, blue);
			paint.setTextSize(game.textSize);
			paint.setTypeface(Typeface.DEFAULT);
			paint.setAntiAlias(true);
			canvas.drawText(showText, x, y, paint);
		}
		
		// Sub texts come second, so they paint over book texts where the two overlap.
		for(TextItem addText:bookSubTexts) {
			int red = addText.getRed();
			int green = addText.getGreen();
			int blue = addText.getBlue();
			String showText = addText.getText();
			int x = addText.getX();
			int y = addText.getY();
			
            Paint paint = new Paint();
			paint.setARGB(255, red, green, blue);
			paint.setTextSize(game.textSize);
			paint.setTypeface(Typeface.DEFAULT);
			paint.setAntiAlias(true);
			canvas.drawText(showText, x, y, paint);
		}
		
		return canvas;
	}
	
	
	// draw the message text, revealing it one more character per frame
	private void drawMessage(Canvas canvas) {
		// point is the index in text of the first character not yet drawn.
		int point = 0;
		
		try {
			String text = game.messageBox.getText();
			
			if (text != null) {
				
				// shownChars grows by one per call, so one more character appears each frame; e.g.
				// text Hello with shownChars 2 becomes 3 and draws Hel.
				game.shownChars++;
				textScrollCount++;
				boolean playOneShot = false;
			
				int length = text.length();
				// Clamping keeps the count at the text length, so the substring below never runs
				// past the end and a finished message stays fully shown.
				game.shownChars = game.shownChars < length ? game.shownChars : length;
				playOneShot = (game.shownChars >= length) ? false : true;
				
				if(game.shownChars < length) {
					text = text.substring(0, game.shownChars);
				}
				
				
				// The message starts below the area that onDraw's buffer covers, which is the
				// scaled base height plus a scaled 120; e.g. scaleY 2, baseHeight 400 and offset
				// 10 give a top of 10 + 240 + 800 = 1050.
				int DRAW_MESSAGE_MARGIN_LEFT = Math.round(5 * game.scaleX);
				int DRAW_MESSAGE_MARGIN_TOP  = Math.round(game.messageOffsetY + Math.round(120 * game.scaleY) + Math.round(game.baseHeight * game.scaleY));
				final int DRAW_MESSAGE_WIDTH  = canvas.getWidth() - DRAW_MESSAGE_MARGIN_LEFT * 2;

				
				// set color
				Paint paint = new Paint();
				paint.setARGB(255, 255, 255, 255); // white
				paint.setTextSize(game.textSize);
				paint.setTypeface(Typeface.DEFAULT);
				paint.setAntiAlias(true);
				
				// Each pass draws one line: up to the next newline if there is one, otherwise as
				// many characters as fit the width. The loop ends when breakText returns 0, which
				// happens once nothing is left; e.g. ab, newline, cd draws ab, then cd, then finds
				// an empty rest and stops. If not even one character fits, the rest is not drawn.
				int measuredCount = Integer.MAX_VALUE;
				while (measuredCount != 0) {
					String displayText = text.substring(point);
					int position = displayText.indexOf("\n");
					if(position != -1) {
						displayText = displayText.substring(0, position);
						canvas.drawText(displayText, DRAW_MESSAGE_MARGIN_LEFT, DRAW_MESSAGE_MARGIN_TOP, paint);
						DRAW_MESSAGE_MARGIN_TOP += game.textSize;
						point = point + displayText.length() + 1; // +1 mean "\n"
						
					} else {
						// breakText measures forward from the start of the rest and returns how
						// many characters fit in DRAW_MESSAGE_WIDTH.
						measuredCount = paint.breakText(displayText, true, DRAW_MESSAGE_WIDTH, null);
						
						if (measuredCount != 0) {
							displayText = text.substring(point, point + measuredCount);
							canvas.drawText(displayText, DRAW_MESSAGE_MARGIN_LEFT, DRAW_MESSAGE_MARGIN_TOP, paint);
							DRAW_MESSAGE_MARGIN_TOP += game.textSize;
							point += measuredCount;
						}
					}
				}
				// The sound plays on each frame that still reveals characters and stops once the
				// whole text is shown.
				if ((length != game.shownChars) && playOneShot && game.soundEnabled) {
					SoundPoolManager.playSound();
				}
				
			} else {
				textScrollCount = 0;
			}
		} catch (Exception e) {
			TheModelHouse.browserLog("ERROR: unable to display text.");
		}
	}

	
	
	// draw all texts
	private Canvas drawAllTexts(Canvas canvas) {
		
		// The three scene lists are drawn in order, so extra texts paint over sub texts, which
		// paint over main texts. onDraw calls this both on the screen and, for a layer-99 item,
		// into the composed buffer.
		ArrayList<TextItem> sceneTexts = new ArrayList<TextItem>(game.sceneTexts);
		ArrayList<TextItem> sceneSubTexts = new ArrayList<TextItem>(game.sceneSubTexts);
		ArrayList<TextItem> sceneExtraTexts = new ArrayList<TextItem>(game.sceneExtraTexts);
		
		for(TextItem addText:sceneTexts) {
			int red = addText.getRed();
			int green = addText.getGreen();
			int blue = addText.getBlue();
			String showText = addText.getText();
			int x = addText.getX();
			int y = addText.getY();
			
			Paint paint = new Paint();
			paint.setARGB(255, red, green, blue);
			paint.setTextSize(game.textSize);
			paint.setTypeface(Typeface.DEFAULT);
			paint.setAntiAlias(true);
			canvas.drawText(showText, x, y, paint);
		}

		for(TextItem addText:sceneSubTexts) {
			int red = addText.getRed();
			int green = addText.getGreen();
			int blue = addText.getBlue();
			String showText = addText.getText();
			int x = addText.getX();
			int y = addText.getY();
			
			Paint paint = new Paint();
			paint.setARGB(255, red, green, blue);
			paint.setTextSize(game.textSize);
			paint.setTypeface(Typeface.DEFAULT);
			paint.setAntiAlias(true);
			canvas.drawText(showText, x, y, paint);
		}
		
		for(TextItem addText:sceneExtraTexts) {
			int red = addText.getRed();
			int green = addText.getGreen();
			int blue = addText.getBlue();
			String showText = addText.getText();
			int x = addText.getX();
			int y = addText.getY();
			
			Paint paint = new Paint();
			paint.setARGB(255, red, green, blue);
			paint.setTextSize(game.textSize);
			paint.setTypeface(Typeface.DEFAULT);
			paint.setAntiAlias(true);
			canvas.drawText(showText, x, y, paint);
		}
		return canvas;
	}

	
	// draw graphic
	@Override
	public void onDraw(Canvas target) {
		
		// fill background color (black)
		target.drawColor(Color.BLACK);
			
		try {
			// The TreeSet copies sort items with DrawItem.compareTo, so iteration goes from the
			// lowest layer up and, within a layer, from the highest order down.
			TreeSet<DrawItem> items = new TreeSet<DrawItem>(game.drawItems);
			TreeSet<DrawItem> topItems = new TreeSet<DrawItem>(game.topDrawItems);
			
			int scene = game.sceneAt(game.position);
			int sceneState = game.sceneStateAt(game.position);
			
			boolean redrawing = false;
			// A rebuild happens when the script waits for a key and a redraw was requested, or at
			// scene 0 state 0 while the script is not waiting; R22 below can force it too.
			if ((game.keyWait && game.needsRedraw) || (scene == 0 && sceneState == 0 && !game.keyWait )) {
				redrawing = true;
			}
			
			// R22 == 1 forces redrawing
			if (Integer.parseInt(game.params.get("R22") == null ? "0":game.params.get("R22")) == 1 && !game.keyWait) {
				redrawing = true;
			}
			
			// skip this frame's image drawing once
			if (game.skipFrame) {
				// Only this one frame is affected: neither the rebuilt nor the buffered image is
				// drawn, so texts and the rest go over the black fill.
				game.skipFrame = false;
			} else if (redrawing) {
				
				// prevBmp carries the composition of all items drawn so far into the next step.
				Bitmap prevBmp = null;
				// Any item with order 6 to 9 marks the book view as shown after the loop.
				int zukanCount = 0;
				Iterator<DrawItem> it = items.iterator();
				while (it.hasNext()) {
					DrawItem drawItem = it.next();

					if (drawItem.getOrder() == 6 || drawItem.getOrder() == 7 || drawItem.getOrder() == 8 || drawItem.getOrder() == 9) {
						zukanCount++;
					}
					
					String file_name = drawItem.getFileName();
					Bitmap db_bitmap = drawItem.getBitmap();
					float db_x = drawItem.getX();
					float db_y = drawItem.getY();
					TheModelHouse.browserLog("PB " + drawItem.getOrder() + "," + drawItem.getLayer() + ", file_name: " + file_name);	
							
					// The item goes straight onto the screen as well, so this frame shows the
					// image before the buffer is complete.
					target.drawBitmap(db_bitmap, db_x, db_y, null);
										
					// compose this item over the previous layers into the buffer
					int bmpWidth = Math.round(game.baseWidth * game.scaleX);
					int bmpHeight = Math.round(game.baseHeight * game.scaleY) + Math.round(120 * game.scaleY);
					Bitmap newBmp = Bitmap.createBitmap(bmpWidth, bmpHeight, Bitmap.Config.ARGB_8888);
					
					Bitmap bmp = drawItem.getBitmap();
					float x = drawItem.getX();
					float y = drawItem.getY();
					
					Canvas myCanvas = new Canvas(newBmp);
					
					if (prevBmp != null) {
						myCanvas.drawBitmap(prevBmp, new Matrix(), null);
					}

					// Scene texts are put into the buffer before the layer-99 bitmap, so that
					// bitmap covers them in the stored image.
					if (drawItem.getLayer() == 99) {
						myCanvas = drawAllTexts(myCanvas);
					}
					myCanvas.drawBitmap(bmp, x, y, null);
					
					prevBmp = newBmp;
				}
				
				TheModelHouse.browserLog("PB end count: " + items.size() + "---");
				// Without book items the input fields are shown again; view changes are posted
				// through game.handler instead of being made on this render thread.
				if (zukanCount <= 0) {
					game.bookShown = false;
					
					// show input fields
					Iterator<Map.Entry<String, Integer>> entries = game.editFieldManager.getIndices().entrySet().iterator();
					while (entries.hasNext()) {
						Map.Entry<String, Integer> entry = entries.next();
						// Keys of the index map must be numeric strings; a non-numeric key throws,
						// and the catch below ends the rest of this try block.
						int index = Integer.parseInt(entry.getKey());
						final int viewId = game.editFieldManager.getFieldIndex(index);
						game.handler.post(new ShowEditTextTask(this, viewId));
					}	
					
				} else {
					game.bookShown = true;
					int pbNo = Integer.parseInt(game.params.get("R23") == null ? "0":game.params.get("R23"));
					
					String sceneParam = game.params.get("R4") == null ? "-1": game.params.get("R4");
					String sceneStatus = game.params.get("I"+sceneParam) == null ? "-1": game.params.get("I"+sceneParam);
					if (pbNo > 0) {
						int sceneNo = Integer.parseInt(sceneParam);
						int sceneStatusNo = Integer.parseInt(sceneStatus);
						game.applySceneState(sceneNo, sceneStatusNo);
					}
					
					// hide input fields
					Iterator<Map.Entry<String, Integer>> entries = game.editFieldManager.getIndices().entrySet().iterator();
					while (entries.hasNext()) {
						Map.Entry<String, Integer> entry = entries.next();
						int index = Integer.parseInt(entry.getKey());
						final int viewId = game.editFieldManager.getFieldIndex(index);
						game.handler.post(new HideEditTextTask(this, viewId));
					}
					
				}

				// The final composite is kept for frames that do not rebuild; with no items
				// prevBmp is still null.
				game.bufferBitmap = prevBmp;
							
				// prohibition of redrawing
				game.needsRedraw = false;
		
			} else {
				// draw buffered image
				target.drawBitmap(game.bufferBitmap, 0, 0, null);
			}
			
			// draw texts
			if (!game.bookShown) {
				// The book view draws only the book texts; otherwise the scene texts are drawn
				// over the image.
				target = drawAllTexts(target);
				
			} else {
				target = drawTexts(target);
			}
			
			// draw top graphic
			for (DrawItem item2:topItems) {
				Bitmap db_bitmap2 = item2.getBitmap();
				float db_x2 = item2.getX();
				float db_y2 = item2.getY();
				int layer2 = item2.getLayer();
				
				// Top items are drawn after the texts; layers 101 and 102 share one hide flag and
				// layer 103 has its own.
				if ((layer2 == 101 || layer2 == 102) && game.hideLayer101And102) {
					// skip
				} else if (layer2 == 103 && game.hideLayer103) {
					// skip
				} else {
					target.drawBitmap(db_bitmap2, db_x2, db_y2, null);
				}
			}
			
		} catch (Exception e) {
			// An exception skips the rest of the image and text drawing, but shading, cursor,
			// rectangles and the message below are still drawn.
			TheModelHouse.browserLog("ERROR: unable to draw graphic. " + e.toString());
		}
		
		// shade tiles
		// tile表示用
		HashMap<String, Tile> tiles = new HashMap<String, Tile>(game.tiles);
		ArrayList<Integer> tileScenes = new ArrayList<Integer>(game.tileScenes);
		for (Integer item:tileScenes) {
			// flag check
			String scnNo = "I" + item;
			if (Integer.parseInt(game.params.get(scnNo) == null ? "0":game.params.get(scnNo)) >= 10) {

				String tmpScnNo = game.tilePrefix + item + "_0";
				Tile tile = null;
				if (tiles.containsKey(tmpScnNo)) {
					tile = tiles.get(tmpScnNo);
				}
	
				if(tile != null) {
					int tile_x = tile.getX();
					int tile_x2 = tile_x + game.tileWidth;
					int tile_y = tile.getY();
					int tile_y2 = tile_y + game.tileHeight;
					
					Paint paint = new Paint();
					paint.setColor(Color.BLACK);
					paint.setAlpha(88); // (0-255)
					target.drawRect(new Rect(tile_x, tile_y, tile_x2, tile_y2), paint);
				}
			}
		}
		
		// draw cursor
		int cursor = Integer.parseInt(game.params.get("R3") == null ? "0":game.params.get("R3"));
		// R3 picks one of 16 cells laid out in two rows of 8, and the cursor is a red box around
		// that cell; e.g. cursor 3 with cellWidth 100 and cellHeight 80 draws the box from x 200
		// to 300 and y 0 to 80.
		if(cursor > 0) {
			Paint paint = new Paint();
			paint.setStrokeWidth(game.cursorStrokeWidth);
			paint.setColor(Color.RED);
			
			if (cursor <= 8) {
				target.drawLine(cursor == 1 ? 0 : (Math.round(game.cellWidth * (cursor - 1))), 0, Math.round(game.cellWidth * cursor), 0, paint);
				target.drawLine(cursor == 1 ? 0 : (Math.round(game.cellWidth * (cursor - 1))), game.cellHeight, Math.round(game.cellWidth * cursor), game.cellHeight, paint);
				target.drawLine(
					        cursor == 1 ? 0 : (Math.round(game.cellWidth * (cursor - 1))),
					        0,
					        cursor == 1 ? 0 : (Math.round(game.cellWidth * (cursor - 1))),
					        game.cellHeight,
					        paint);
				target.drawLine(Math.round(game.cellWidth * cursor), 0, Math.round(game.cellWidth * cursor), game.cellHeight, paint);
				
	
			} else {
				// Larger values use the second row; 9 maps to column 1 and 16 to column 8.
				int actualCursor = (cursor - 1) % 8 + 1;
				
				// Values above 16 also wrap, e.g. 17 gives column 1, but are still drawn on the
				// second row.
				target.drawLine(actualCursor == 1 ? 0 : (Math.round(game.cellWidth * (actualCursor - 1))), game.cellHeight, Math.round(game.cellWidth * actualCursor), game.cellHeight, paint);
				target.drawLine(actualCursor == 1 ? 0 : (Math.round(game.cellWidth * (actualCursor - 1))), game.cellHeight * 2, Math.round(game.cellWidth * actualCursor), game.cellHeight * 2, paint);
				target.drawLine(
					        actualCursor == 1 ? 0 : (Math.round(game.cellWidth * (actualCursor - 1))),
					        game.cellHeight,
					        actualCursor == 1 ? 0 : (Math.round(game.cellWidth * (actualCursor - 1))),
					        game.cellHeight * 2,
					        paint);
				target.drawLine(
					        actualCursor == 1 ? game.cellWidth : Math.round(game.cellWidth * actualCursor),
					        game.cellHeight,
					        actualCursor == 1 ? game.cellWidth : Math.round(game.cellWidth * actualCursor),
					        game.cellHeight * 2,
					        paint);
			}
		}
		
		// draw rects
		ArrayList<String> rects = new ArrayList<String>(game.rects);
		// Each entry has eight fields: left, top, right, height, alpha, red, green and blue; the
		// bottom is top plus height, so 10, 20, 110, 30 gives a rect from y 20 to 50. This part is
		// outside the try block, so a short or non-numeric entry throws out of onDraw.
		for (String rect:rects) {
			String[] params = TheModelHouse.splitParams(rect);
			int left   = Integer.parseInt(params[0]);
			int top    = Integer.parseInt(params[1]);
			int right  = Integer.parseInt(params[2]);
			int height = Integer.parseInt(params[3]);
			int alpha  = Integer.parseInt(params[4]);
			int red    = Integer.parseInt(params[5]);
			int green  = Integer.parseInt(params[6]);
			int blue   = Integer.parseInt(params[7]);
			
            Paint paint = new Paint();
			Rect areaRect = new Rect(left, top, right, top + height);
	        paint.setARGB(alpha, red, green, blue);
			target.drawRect(areaRect, paint);
		}
		
		// draw text
		drawMessage(target);
		
		
		// debug: outline input areas
		if (game.debugInputAreas) {
			// Fields here are ordered left, right, top, bottom, index, unlike the rect entries
			// above; only areas whose index has a value in inputValues are outlined and labelled N
			// plus the index.
			ArrayList<String> inputAreas = new ArrayList<String>(game.inputAreas);
			for (String emb:inputAreas) {
				String[] params = TheModelHouse.splitParams(emb);
				int left   = Integer.parseInt(params[0]);
				int right  = Integer.parseInt(params[1]);
				int top    = Integer.parseInt(params[2]);
				int bottom = Integer.parseInt(params[3]);
				int index  = Integer.parseInt(params[4]);
				
				if (game.inputValues.get(Integer.toString(index)) != null) {
					
					Paint paint = new Paint();
					paint.setColor(Color.argb(25, 255, 0, 0));
					Rect areaRect = new Rect(left, top, right, bottom);
					target.drawRect(areaRect, paint);
					
					paint.setColor(Color.argb(255, 255, 0, 0));
					paint.setStrokeWidth(4);
					target.drawLines(new float[] { 
							left, top, right, top, 
							right, top, right, bottom, 
							left, bottom, right, bottom, 
							left, top, left, bottom }, paint);
					paint.setColor(Color.argb(255, 255, 255, 255));
					target.drawText("N" + index, left, top, paint);
				}
			}
		}
				
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// Size changes are only logged; the drawing code reads its sizes from game and the canvas
		// on each frame.
		TheModelHouse.browserLog("surfaceChanged");
	}
	
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		
		TheModelHouse.browserLog("surfaceCreated");
		
		// A Thread can be started only once, so a thread that ended after an earlier surface loss
		// is replaced before starting.
		if (game.renderThread.getState() == Thread.State.TERMINATED) {
			game.renderThread = new RenderThread(game, getHolder(), this);
		}

		game.renderThread.setRunning(true);
		game.renderThread.start();
	}
	
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		
		boolean retry = true;
		// スレッドを停止する
		game.renderThread.setRunning(false);
		// Waiting until run returns keeps the thread from locking a canvas after the surface is
		// gone; an interrupt only repeats the join.
		while (retry) {
			try {
				// 実際に処理している処理が終わるまで待つ
				game.renderThread.join();
				retry = false;
			} catch (InterruptedException e) {
			}		
		}
	}
}
