package com.dorvovo.watertouch;

import android.service.wallpaper.WallpaperService;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Proxy;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

/**
 * Starts WaterDrop as Android starts a wallpaper (service, engine, surface created) and stands in
 * for the GL renderer that can't run here: a plain GL20 that hands out ids, passes every shader and
 * keeps what each buffer was last given. Used with the two shadows below.
 */
public class WallpaperHost {

    /** EGL can't come up here; the backend's GL 2.0 check answers yes. */
    @Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
    public static class ShadowAndroidGraphics {
        @Implementation
        protected boolean checkGL20() {
            return true;
        }
    }

    /** The engine is not attached to a wallpaper manager. */
    @Implements(WallpaperService.Engine.class)
    public static class ShadowEngine {
        @Implementation
        protected boolean isPreview() {
            return false;
        }
    }

    /** The floats each buffer id was last given through glBufferData. */
    public final Map<Integer, float[]> uploads = new HashMap<>();
    public WaterDrop service;
    public WallpaperService.Engine engine;
    public AndroidGraphics graphics;
    private final GL10 gl10 = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
            new Class[]{GL10.class}, (proxy, method, args) -> answer(method.getName(), method.getReturnType(), args));
    private int nextId = 1;
    private int boundBuffer;

    public WallpaperHost create() {
        service = Robolectric.buildService(WaterDrop.class).create().get();
        engine = service.onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        return this;
    }

    /** Hands libGDX the stand-in renderer; the listener's create() and resize() follow. */
    public WallpaperHost start(int width, int height) {
        if (service == null) create();
        graphics = (AndroidGraphics) Gdx.graphics;
        graphics.setGL20((GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class[]{GL20.class},
                (proxy, method, args) -> answer(method.getName(), method.getReturnType(), args)));
        graphics.onSurfaceChanged(gl10, width, height);
        return this;
    }

    public void frames(int count) {
        for (int i = 0; i < count; i++) graphics.onDrawFrame(gl10);
    }

    private Object answer(String name, Class<?> type, Object[] args) {
        switch (name) {
            case "glGetString":
                return (Integer) args[0] == GL20.GL_EXTENSIONS ? "" : "OpenGL ES 2.0 stand-in";
            case "glCreateShader":
            case "glCreateProgram":
            case "glGenBuffer":
            case "glGenTexture":
            case "glGenFramebuffer":
            case "glGenRenderbuffer":
                return nextId++;
            case "glGenBuffers":
            case "glGenTextures":
                IntBuffer ids = (IntBuffer) args[1];
                for (int i = 0; i < (Integer) args[0]; i++) ids.put(ids.position() + i, nextId++);
                return null;
            case "glGetShaderiv":
            case "glGetProgramiv":
                int pname = (Integer) args[1];
                ((IntBuffer) args[2]).put(((IntBuffer) args[2]).position(),
                        pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? GL20.GL_TRUE : 0);
                return null;
            case "glBindBuffer":
                boundBuffer = (Integer) args[1];
                return null;
            case "glBufferData":
                record((Buffer) args[2]);
                return null;
        }
        if (type == boolean.class) return false;
        if (type == int.class) return 0;
        if (type == float.class) return 0f;
        return null;
    }

    private void record(Buffer data) {
        if (!(data instanceof ByteBuffer) && !(data instanceof FloatBuffer)) return;
        FloatBuffer floats = data instanceof ByteBuffer
                ? ((ByteBuffer) data).duplicate().order(((ByteBuffer) data).order()).asFloatBuffer()
                : ((FloatBuffer) data).duplicate();
        float[] copy = new float[floats.remaining()];
        floats.get(copy);
        uploads.put(boundBuffer, copy);
    }
}
