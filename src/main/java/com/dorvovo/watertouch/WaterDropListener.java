package com.dorvovo.watertouch;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.backends.android.AndroidWallpaperListener;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.MathUtils;

import java.util.Random;

/**
 * The live wallpaper: the background under a sheet of water. A grid of heights follows the wave
 * equation; the mesh over the screen bends its texture coordinates by the slope of the water and
 * shades each vertex by it. Settings come from the "settings" preferences.
 */
public class WaterDropListener extends InputAdapter implements ApplicationListener, AndroidWallpaperListener {
	// grid cells across and down the screen; heights sit on the (COLS + 1) x (ROWS + 1) vertices
	static final int COLS = 32;
	static final int ROWS = 48;
	// height of a drop, and how much a unit of slope brightens or darkens the water
	static final float DROP = 1f;
	static final float SHINE = 0.5f;

	private static final String VERTEX = "attribute vec4 a_position;\n"
			+ "attribute vec2 a_texCoord0;\n"
			+ "attribute float a_light;\n"
			+ "varying vec2 v_texCoord;\n"
			+ "varying float v_light;\n"
			+ "void main() {\n"
			+ "	v_texCoord = a_texCoord0;\n"
			+ "	v_light = a_light;\n"
			+ "	gl_Position = a_position;\n"
			+ "}\n";
	private static final String FRAGMENT = "#ifdef GL_ES\n"
			+ "precision mediump float;\n"
			+ "#endif\n"
			+ "uniform sampler2D u_texture;\n"
			+ "varying vec2 v_texCoord;\n"
			+ "varying float v_light;\n"
			+ "void main() {\n"
			+ "	gl_FragColor = vec4(texture2D(u_texture, v_texCoord).rgb * v_light, 1.0);\n"
			+ "}\n";

	private final WaterDrop service;
	final WallpaperRenderer renderer = new WallpaperRenderer();
	private final Random random = new Random();

	private boolean scrolling, auto, dragging, light, sound;
	private float damping, displacement;
	private int fps;
	private String backgroundPath;
	private int orientation;

	// heights now and one step ago
	private float[] heights = new float[(COLS + 1) * (ROWS + 1)];
	private float[] previous = new float[(COLS + 1) * (ROWS + 1)];
	// per vertex: x, y, u, v, light
	private final float[] vertices = new float[(COLS + 1) * (ROWS + 1) * 5];
	private Mesh mesh;
	private ShaderProgram shader;
	private float xOffset = 0.5f;
	private int autoWait;
	private long lastFrame;
	// the app rewrites the background under the same path, writing "" first: any write means a new image
	private final SharedPreferences.OnSharedPreferenceChangeListener backgroundChanged = (prefs, key) -> {
		if ("background_path".equals(key))
			backgroundPath = null;
	};

	public WaterDropListener(WaterDrop service) {
		this.service = service;
	}

	@Override
	public void create() {
		readSettings();
		service.getSharedPreferences("settings", Context.MODE_PRIVATE)
				.registerOnSharedPreferenceChangeListener(backgroundChanged);
		renderer.loadSound();
		shader = new ShaderProgram(VERTEX, FRAGMENT);
		if (!shader.isCompiled())
			Gdx.app.error("WaterDrop", shader.getLog());
		mesh = new Mesh(false, vertices.length / 5, COLS * ROWS * 6,
				new VertexAttribute(VertexAttributes.Usage.Position, 2, ShaderProgram.POSITION_ATTRIBUTE),
				VertexAttribute.TexCoords(0),
				new VertexAttribute(VertexAttributes.Usage.Generic, 1, "a_light"));
		short[] indices = new short[COLS * ROWS * 6];
		int k = 0;
		for (int y = 0; y < ROWS; y++)
			for (int x = 0; x < COLS; x++) {
				int i = y * (COLS + 1) + x;
				indices[k++] = (short) i;
				indices[k++] = (short) (i + 1);
				indices[k++] = (short) (i + COLS + 1);
				indices[k++] = (short) (i + 1);
				indices[k++] = (short) (i + COLS + 2);
				indices[k++] = (short) (i + COLS + 1);
			}
		mesh.setIndices(indices);
		Gdx.input.setInputProcessor(this);
	}

	/** Reads the settings; a new background path or orientation reloads the background. */
	private void readSettings() {
		SharedPreferences prefs = service.getSharedPreferences("settings", Context.MODE_PRIVATE);
		Resources res = service.getResources();
		scrolling = prefs.getBoolean("scrolling", true);
		auto = prefs.getBoolean("auto", true);
		dragging = prefs.getBoolean("dragging", true);
		light = prefs.getBoolean("light", true);
		sound = prefs.getBoolean("sound", false);
		damping = Float.parseFloat(prefs.getString("damping", res.getStringArray(R.array.damping_values)[1]));
		displacement = Float.parseFloat(prefs.getString("displacement", res.getStringArray(R.array.displacement_values)[1]));
		fps = Integer.parseInt(prefs.getString("fps", res.getStringArray(R.array.fps_array)[3]));
		String path = prefs.getString("background_path", "");
		int degree = prefs.getInt("orientation", 0);
		if (renderer.background == null || !path.equals(backgroundPath) || degree != orientation) {
			backgroundPath = path;
			orientation = degree;
			if (path.isEmpty() || !renderer.loadImage(path, degree, service))
				renderer.loadBackground(path);
			renderer.setTextureFilter(true);
		}
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void render() {
		limitFps();
		if (auto && --autoWait <= 0) {
			dropAt(2 + random.nextInt(COLS - 3), 2 + random.nextInt(ROWS - 3));
			autoWait = 10 + random.nextInt(50);
		}
		step();
		updateVertices();
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		renderer.background.bind();
		shader.bind();
		shader.setUniformi("u_texture", 0);
		mesh.render(shader, GL20.GL_TRIANGLES);
	}

	/** Sleeps out the rest of the frame so that no more than fps frames run a second. */
	private void limitFps() {
		long wait = lastFrame + 1000 / fps - System.currentTimeMillis();
		if (wait > 0) {
			try {
				Thread.sleep(wait);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		lastFrame = System.currentTimeMillis();
	}

	/** One wave step: each height from its four neighbours less its last value, kept by damping. */
	private void step() {
		int w = COLS + 1;
		for (int y = 1; y < ROWS; y++)
			for (int x = 1; x < COLS; x++) {
				int i = y * w + x;
				previous[i] = ((heights[i - 1] + heights[i + 1] + heights[i - w] + heights[i + w]) / 2
						- previous[i]) * damping;
			}
		float[] t = heights;
		heights = previous;
		previous = t;
	}

	private void updateVertices() {
		int w = COLS + 1;
		// show the part of the image that fills the screen without stretching it
		float aspect = (float) Gdx.graphics.getWidth() / Gdx.graphics.getHeight()
				* renderer.textureSize.y / renderer.textureSize.x;
		float spanU = Math.min(1f, aspect);
		float spanV = Math.min(1f, 1f / aspect);
		float u0 = (scrolling ? xOffset : 0.5f) * (1 - spanU);
		float v0 = 0.5f * (1 - spanV);
		int k = 0;
		for (int y = 0; y <= ROWS; y++)
			for (int x = 0; x <= COLS; x++) {
				int i = y * w + x;
				float dx = x > 0 && x < COLS ? heights[i + 1] - heights[i - 1] : 0;
				float dy = y > 0 && y < ROWS ? heights[i + w] - heights[i - w] : 0;
				vertices[k++] = 2f * x / COLS - 1;
				vertices[k++] = 1 - 2f * y / ROWS;
				vertices[k++] = u0 + spanU * x / COLS + dx * displacement;
				vertices[k++] = v0 + spanV * y / ROWS + dy * displacement;
				vertices[k++] = light ? 1 - (dx + dy) * SHINE : 1;
			}
		mesh.setVertices(vertices);
	}

	/** A drop at a point of the screen, in pixels from the top left. */
	private void drop(int screenX, int screenY) {
		dropAt(MathUtils.clamp(screenX * COLS / Gdx.graphics.getWidth(), 2, COLS - 2),
				MathUtils.clamp(screenY * ROWS / Gdx.graphics.getHeight(), 2, ROWS - 2));
	}

	/** A small bump around a vertex of the grid; the border stays flat. */
	private void dropAt(int x, int y) {
		int i = y * (COLS + 1) + x;
		heights[i] = DROP;
		heights[i - 1] = heights[i + 1] = heights[i - COLS - 1] = heights[i + COLS + 1] = DROP / 2;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		drop(screenX, screenY);
		if (sound)
			renderer.sound.play();
		return true;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		if (dragging)
			drop(screenX, screenY);
		return dragging;
	}

	@Override
	public void offsetChange(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep,
			int xPixelOffset, int yPixelOffset) {
		this.xOffset = xOffset;
	}

	@Override
	public void previewStateChange(boolean isPreview) {
	}

	@Override
	public void iconDropped(int x, int y) {
		drop(x, y);
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
		readSettings();
	}

	@Override
	public void dispose() {
		if (renderer.background != null)
			renderer.background.dispose();
		renderer.sound.dispose();
		mesh.dispose();
		shader.dispose();
	}
}
