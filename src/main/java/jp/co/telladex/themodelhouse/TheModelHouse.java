package jp.co.telladex.themodelhouse;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

// the game: owns the screen, runs the script and keeps its state
public final class TheModelHouse extends Activity implements OptionActions {

	private static final String TAG = "TheModelHouse";

	RenderThread renderThread;
	SurfaceHolder surfaceHolder;
	GameSurfaceView view;
	Handler handler;
	EditFieldManager editFieldManager;

	// screen metrics: a 480 unit wide base, scaled to the view's width
	final int baseWidth = 480;
	final int baseHeight = 400;
	float scale;
	float scaleX;
	float scaleY;
	int cellWidth;
	int cellHeight;
	int tileWidth;
	int tileHeight;
	int messageOffsetY = 0;
	int topOffset;
	float textSize;
	float cursorStrokeWidth;
	final String tilePrefix = "T";

	// the script: rows of {command, params}, the row that runs and the script variables
	String[][] script;
	int[] scenes;
	int[] sortedScenes;
	int position = 0;
	int scriptAnalysisRow = 0;
	int mode = 1;
	int drawCount = 0;
	boolean sceneChanged = false;
	boolean keyWait = false;
	boolean drawImageFlag = false;
	boolean exitLoop = false;
	boolean stepping = false;
	final HashMap<String, String> params = new HashMap<String, String>();

	// what the scene shows
	final ArrayList<DrawItem> drawItems = new ArrayList<DrawItem>();
	final ArrayList<DrawItem> topDrawItems = new ArrayList<DrawItem>();
	final ArrayList<TextItem> sceneTexts = new ArrayList<TextItem>();
	final ArrayList<TextItem> sceneSubTexts = new ArrayList<TextItem>();
	final ArrayList<TextItem> sceneExtraTexts = new ArrayList<TextItem>();
	final ArrayList<TextItem> bookTexts = new ArrayList<TextItem>();
	final ArrayList<TextItem> bookSubTexts = new ArrayList<TextItem>();
	ScriptTextBuffer messageBox;
	int shownChars = 0;
	final ArrayList<String> rects = new ArrayList<String>();
	final HashMap<String, Tile> tiles = new HashMap<String, Tile>();
	final TreeSet<Integer> tileScenes = new TreeSet<Integer>();
	boolean hideLayer101And102 = false;
	boolean hideLayer103 = false;
	Bitmap bufferBitmap;
	boolean needsRedraw = false;
	boolean skipFrame = false;
	boolean bookShown = false;
	boolean soundEnabled = true;

	// what the player touches: areas are {left, width, top, height, label, sound effect}
	final HashMap<String, String[]> areas = new HashMap<String, String[]>();
	final ArrayList<String> inputAreas = new ArrayList<String>();
	final HashMap<String, String> inputValues = new HashMap<String, String>();
	boolean debugInputAreas = false;
	boolean tapEnabled = false;
	boolean touchBlocked = false;
	boolean howToPlayShown = false;
	boolean swipeLocked = false;
	boolean downSwipeLocked = false;
	String nextPage;
	String previousPage;
	String downPage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new Handler(Looper.getMainLooper());
		messageBox = new ScriptTextBuffer(this);
		editFieldManager = new EditFieldManager(this);
		SoundPoolManager.init(this);
		SoundPoolManager.loadSounds();

		// the script of the device language, one "command,params" row a line
		String lang = Locale.getDefault().getLanguage();
		if (!lang.equals("ja") && !lang.equals("ko") && !lang.equals("zh")) {
			lang = "en";
		}
		String[] lines = new String(ResourceReader.loadRawBytes(this, "dg_" + lang), StandardCharsets.UTF_8).split("\r?\n");
		script = new String[lines.length][];
		for (int i = 0; i < lines.length; i++) {
			int comma = lines[i].indexOf(',');
			script[i] = comma < 0 ? new String[] { lines[i], "" }
					: new String[] { lines[i].substring(0, comma), lines[i].substring(comma + 1) };
		}

		// the game's view, the input fields (222) above it and the guide (223) on top
		view = new GameSurfaceView(this, this);
		view.setOnTouchListener(new HouseGestureListener(this, this, null));
		FrameLayout fields = new FrameLayout(this);
		fields.setId(222);
		LinearLayout guide = new LinearLayout(this);
		guide.setId(223);
		guide.setOrientation(LinearLayout.VERTICAL);
		guide.setGravity(Gravity.BOTTOM);
		FrameLayout layout = new FrameLayout(this);
		layout.addView(view);
		layout.addView(fields);
		layout.addView(guide);
		setContentView(layout);
	}

	// the menu key opens the options screen
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_MENU) {
			return super.onKeyDown(keyCode, event);
		}
		if (findViewById(R.id.option) == null) {
			OptionView option = (OptionView) getLayoutInflater().inflate(R.layout.option, null);
			option.actions = this;
			addContentView(option, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		return true;
	}

	// options: the guide
	@Override
	public void onFirstAction() {
		onThirdAction();
		handler.post(new HowToPlayInflater(this));
		handler.post(new HowToPlayStartTask(this));
	}

	// options: back to the first scene
	@Override
	public void onSecondAction() {
		onThirdAction();
		prepareJump();
		synchronized (surfaceHolder) {
			position = scenes[0];
			sceneChanged = true;
		}
	}

	// options: close
	@Override
	public void onThirdAction() {
		View option = findViewById(R.id.option);
		if (option != null) {
			((ViewGroup) option.getParent()).removeView(option);
		}
	}

	static void browserLog(String message) {
		Log.d(TAG, message);
	}

	static void afterDraw() {
		browserLog("afterDraw");
	}

	static void onImageDrawn() {
		browserLog("onImageDrawn");
	}

	static String[] splitParams(String params) {
		return params.split(",");
	}

	// jumps to a page label
	void jumpToPage(String page) {
		jump(page, position);
	}

	// jumps to a label; the render thread runs it on its next frame
	void jump(String label, int row) {
		synchronized (surfaceHolder) {
			browserLog("jump from row " + row + " to " + label);
			position = commandAt("goto", label);
			sceneChanged = true;
		}
	}

	// sets a script variable
	void setParam(String name, String value) {
		synchronized (surfaceHolder) {
			params.put(name, value);
		}
	}

	// once a frame, before drawing: the sound setting and the screen metrics
	void update() {
		soundEnabled = Prefs.isSoundOn(this);
		scale = scaleX = scaleY = view.getWidth() / (float) baseWidth;
		cellWidth = cellHeight = tileWidth = tileHeight = Math.round(60 * scale);
		textSize = 20 * scale;
		cursorStrokeWidth = 3 * scale;
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		topOffset = location[1];
	}

	// the row of each scene command, in file order
	void initScenes() {
		ArrayList<Integer> rows = new ArrayList<Integer>();
		for (int i = 0; i < script.length; i++) {
			if (script[i][0].equals("scene")) {
				rows.add(i);
			}
		}
		scenes = new int[rows.size()];
		for (int i = 0; i < scenes.length; i++) {
			scenes[i] = rows.get(i);
		}
	}

	int sceneAt(int pos) {
		return Integer.parseInt(sceneRowAt(pos)[0]);
	}

	int sceneStateAt(int pos) {
		return Integer.parseInt(sceneRowAt(pos)[1]);
	}

	// the params of the nearest scene row at or before pos; none reads as scene 0, state 0
	private String[] sceneRowAt(int pos) {
		for (int i = Math.min(pos, script.length - 1); i >= 0; i--) {
			if (script[i][0].equals("scene")) {
				return splitParams(script[i][1]);
			}
		}
		return new String[] { "0", "0" };
	}

	// jumps to the row "scene,no,state"
	void applySceneState(int sceneNo, int state) {
		int row = rowOf("scene", sceneNo + "," + state);
		if (row >= 0) {
			position = row;
			sceneChanged = true;
		}
	}

	private int rowOf(String command, String arguments) {
		for (int i = 0; i < script.length; i++) {
			if (script[i][0].equals(command) && script[i][1].equals(arguments)) {
				return i;
			}
		}
		return -1;
	}

	// the row to run next: the label's row for goto and for an if that holds, else position
	int commandAt(String command, String arguments) {
		String[] p = splitParams(arguments);
		String label = null;
		if (command.equals("goto")) {
			label = p[0];
		} else if (command.equals("if") && p[1].equals(params.get(p[0]) == null ? "0" : params.get(p[0]))) {
			label = p[2];
		}
		int row = label == null ? -1 : rowOf("label", label);
		return row >= 0 ? row : position;
	}

	private int scaled(String value) {
		return Math.round(Integer.parseInt(value) * scale);
	}

	// runs one row of the script
	void execute(int row) {
		position = row;
		scriptAnalysisRow = row + 1;
		String arguments = script[row][1];
		String[] p = splitParams(arguments);
		switch (script[row][0]) {
		case "set":
			params.put(p[0], p[1]);
			break;
		case "msg":
			if (arguments.length() == 0) {
				messageBox.reset();
			} else {
				messageBox.setText(arguments);
			}
			shownChars = 0;
			break;
		case "wait":
			keyWait = true;
			break;
		case "img":
			// prefix, number, x, y, layer, order
			Bitmap bitmap = loadImage(p[0], Integer.parseInt(p[1]));
			bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
			int layer = Integer.parseInt(p[4]);
			(layer >= 100 ? topDrawItems : drawItems).add(new DrawItem(this, bitmap, scaled(p[2]), scaled(p[3]), layer, Integer.parseInt(p[5]), p[0] + p[1]));
			break;
		case "draw":
			drawImageFlag = true;
			needsRedraw = true;
			break;
		case "text":
			// list, x, y, red, green, blue, text
			String[] t = arguments.split(",", 7);
			Arrays.asList(sceneTexts, sceneSubTexts, sceneExtraTexts, bookTexts, bookSubTexts).get(Integer.parseInt(t[0]))
					.add(new TextItem(t[6], scaled(t[1]), scaled(t[2]), Integer.parseInt(t[3]), Integer.parseInt(t[4]), Integer.parseInt(t[5])));
			break;
		case "clear":
			clearScene();
			break;
		case "area":
			// no, left, width, top, height, label, sound effect
			areas.put(p[0], new String[] { Integer.toString(scaled(p[1])), Integer.toString(scaled(p[2])),
					Integer.toString(scaled(p[3])), Integer.toString(scaled(p[4])), p[5], p[6] });
			break;
		case "page":
			nextPage = p[0].equals("-") ? null : p[0];
			previousPage = p[1].equals("-") ? null : p[1];
			downPage = p[2].equals("-") ? null : p[2];
			break;
		case "lock":
			swipeLocked = p[0].equals("1");
			downSwipeLocked = p[1].equals("1");
			break;
		case "se":
			SoundEffectPlayer.playSoundEffect(this, Integer.parseInt(p[0]));
			break;
		case "rect":
			// left, top, right, height scaled; alpha, red, green, blue as given
			rects.add(scaled(p[0]) + "," + scaled(p[1]) + "," + scaled(p[2]) + "," + scaled(p[3]) + "," + p[4] + "," + p[5] + "," + p[6] + "," + p[7]);
			break;
		case "tile":
			tiles.put(tilePrefix + p[0] + "_0", new Tile(scaled(p[1]), scaled(p[2])));
			tileScenes.add(Integer.parseInt(p[0]));
			break;
		case "input":
			// field, left, top, width, height, label, answers
			String[] f = arguments.split(",", 7);
			int field = Integer.parseInt(f[0]);
			int left = scaled(f[1]);
			int top = scaled(f[2]);
			int width = scaled(f[3]);
			int height = scaled(f[4]);
			inputAreas.add(left + "," + (left + width) + "," + top + "," + (top + height) + "," + field);
			editFieldManager.setFieldText(field, f[6]);
			handler.post(new HouseUpdateTask(this, editFieldManager.getFieldIndex(field), field, row, left, top, width, height,
					Math.round(textSize), true, EditorInfo.IME_ACTION_DONE, Color.WHITE));
			break;
		case "hide":
			hideLayer101And102 = p[0].equals("1");
			hideLayer103 = p[1].equals("1");
			break;
		case "stop":
			// the next frame's step comes back to this row
			exitLoop = true;
			tapEnabled = true;
			position = row - 1;
			break;
		}
	}

	// the picture of drawable prefix + number
	Bitmap loadImage(String prefix, int number) {
		byte[] bytes = ResourceReader.loadResourceBytes(this, prefix + number, "drawable");
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}

	private void clearScene() {
		drawItems.clear();
		topDrawItems.clear();
		sceneTexts.clear();
		sceneSubTexts.clear();
		sceneExtraTexts.clear();
		bookTexts.clear();
		bookSubTexts.clear();
		areas.clear();
		inputAreas.clear();
		rects.clear();
		messageBox.reset();
	}

	// makes the EditText of an input row in 222, on the UI thread
	void registerRequest(int viewId, final int field, final int row, int left, int top, int width, int height, int size,
			boolean singleLine, int imeOptions, int color, int inputType) {
		EditText editText = findViewById(viewId);
		if (editText == null) {
			editText = new EditText(this);
			editText.setId(viewId);
			((FrameLayout) findViewById(222)).addView(editText);
		}
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
		layoutParams.leftMargin = left;
		layoutParams.topMargin = top;
		editText.setLayoutParams(layoutParams);
		editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		editText.setSingleLine(singleLine);
		editText.setImeOptions(imeOptions);
		editText.setTextColor(color);
		editText.setInputType(inputType);
		editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			// an answer in the field's list closes it and jumps to the row's label
			@Override
			public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
				String answer = textView.getText().toString();
				if (editFieldManager.listContains(field, answer)) {
					synchronized (surfaceHolder) {
						inputValues.put(Integer.toString(field), answer);
						handler.post(new HideKeyboardTask(TheModelHouse.this, field));
						jump(script[row][1].split(",", 7)[5], row);
					}
				}
				return true;
			}
		});
	}

	// leaving a scene: clears it and its fields, ends a wait and ignores touches for a moment
	void prepareJump() {
		synchronized (surfaceHolder) {
			clearScene();
			editFieldManager.clearAll();
			keyWait = false;
			touchBlocked = true;
		}
		handler.postDelayed(new ResetFlagsTask(this), 500L);
	}

	// a tap ends a key wait, else hits an area under 150: a jump to its label with its sound
	boolean handleTap(MotionEvent event) {
		synchronized (surfaceHolder) {
			if (keyWait) {
				keyWait = false;
				return true;
			}
			if (!tapEnabled || touchBlocked) {
				return false;
			}
			float x = event.getX();
			float y = event.getY() - topOffset;
			for (Map.Entry<String, String[]> area : areas.entrySet()) {
				String[] a = area.getValue();
				float left = Float.parseFloat(a[0]);
				float top = Float.parseFloat(a[2]);
				if (Integer.parseInt(area.getKey()) < 150 && x >= left && x <= left + Float.parseFloat(a[1])
						&& y >= top && y <= top + Float.parseFloat(a[3])) {
					prepareJump();
					tapEnabled = false;
					SoundEffectPlayer.playSoundEffect(this, Integer.parseInt(a[5]));
					jump(a[4], position);
					return true;
				}
			}
		}
		return false;
	}
}
