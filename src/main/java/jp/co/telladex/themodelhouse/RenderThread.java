/*
 * Runs the frame loop that advances the script and draws it on the game's surface. Each drawing
 * pass locks a canvas and, while holding the surface holder's monitor, updates the game, draws
 * through GameSurfaceView.onDraw, advances the startup mode and executes script commands until one
 * makes the game wait or draw. The canvas is then posted, and FrameTimer decides whether the next
 * pass draws.
 */
package jp.co.telladex.themodelhouse;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

import java.util.Arrays;

final class RenderThread extends Thread {
		
	final TheModelHouse game;
	private GameSurfaceView view;
	/**
	 * Written by the UI thread and read by this loop; volatile, so the loop sees a stop.
	 */
	private volatile boolean running = false;
		
	public RenderThread(TheModelHouse game, SurfaceHolder surfaceHolder, GameSurfaceView view) {
		super();
		this.game = game;
		// The holder is stored on the game, where this thread locks canvases through it.
		game.surfaceHolder = surfaceHolder;
		this.view = view;
	}
		
	public void setRunning(boolean flg) {
		running = flg;
	}
		
	@Override
	public void run() {
		boolean mustDraw = true;
		Canvas canvas;
		FrameTimer fps = new FrameTimer();
		while (running) {
				
			// Reset on each pass so the stepping loop below can run again after a command stopped
			// it.
			game.exitLoop = false;
			
			if (mustDraw) {
				
				canvas = null;
				try {
					canvas = game.surfaceHolder.lockCanvas(null);
					synchronized (game.surfaceHolder) {
						
						game.update();
						
						//描画処理
						view.onDraw(canvas);
						
						TheModelHouse.afterDraw();
						
						// Mode 1 sets up the scenes once and moves to 2; mode 2 enters the first
						// scene and falls into 3, which runs a scene only when sceneChanged is
						// set.
						switch(game.mode) {
						case 1: // MODE_APP_START
							TheModelHouse.browserLog("MODE_APP_START");
							game.initScenes();
							
							game.sortedScenes = game.scenes.clone();
							Arrays.sort(game.sortedScenes);
							game.position = -1;
							
							game.mode = 2;
							
							break;
							
						case 2: // MODE_GAME_START
							TheModelHouse.browserLog("MODE_GAME_START");
							game.sceneChanged = true;
							game.position = game.scenes[0];
							TheModelHouse.browserLog("SCENE = " + game.scenes[0]);
							game.mode = 3;
							// falls through
							
						case 3:
							
							if (game.sceneChanged) {
								TheModelHouse.browserLog("#####seenChange looo");
								game.sceneChanged = false;
								game.execute(game.position);
			 	 	    	}
							
							break;
							
						}
						
						
						if (!game.keyWait) {
							game.stepping = true;

							TheModelHouse.browserLog("keyWait: " + game.keyWait + " drawImageFlag: "+ game.drawImageFlag + " exitloop: " + game.exitLoop);
							// Each step moves to the next script row and executes its command; the
							// loop runs until a command sets keyWait, drawImageFlag or exitLoop.
							while (!game.keyWait && !game.drawImageFlag && !game.exitLoop) {
								game.position++;
								game.execute(game.commandAt(game.script[game.position][0], game.script[game.position][1]));
							}
							if (game.drawImageFlag) {
								game.drawImageFlag = false;
								TheModelHouse.onImageDrawn();
								game.drawCount++;
							}
							
							
						}
											
					} //synchronized
				} finally {
					// lockCanvas can return null; the finally block posts any locked canvas even
					// when drawing throws.
					if (canvas != null) {
						//ロックしたcanvasに対する処理を終了して次のcanvasに渡す
						game.surfaceHolder.unlockCanvasAndPost(canvas);
					}
						
				}
										
			}
			//mustDrawがfalseは再描画しない
			mustDraw = fps.checkFrame();
		}
	}
}
