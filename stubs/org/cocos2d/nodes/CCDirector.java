// Stand-in for the cocos2d-android engine: not the engine's code. Runs the scenes: a frame loop on
// the main looper that swaps in a pending scene, ticks the scheduler and the actions, and visits
// the scene (nothing is drawn: draw gets a GL10 that does nothing).
package org.cocos2d.nodes;

import java.lang.reflect.Proxy;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.actions.CCActionManager;
import org.cocos2d.actions.CCScheduler;
import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.layers.CCScene;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CCDirector {
    /** One frame each 1/60 s, in whole milliseconds of the looper's clock. */
    private static final long FRAME_MS = 16;
    private static final CCDirector shared = new CCDirector();
    private static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
            new Class<?>[] { GL10.class }, (proxy, method, args) -> {
                if (method.getDeclaringClass() == Object.class) {
                    switch (method.getName()) {
                        case "equals": return proxy == args[0];
                        case "hashCode": return System.identityHashCode(proxy);
                        default: return "GL10 that does nothing";
                    }
                }
                return zero(method.getReturnType());
            });

    private View view;
    private Activity activity;
    private CCScene runningScene, nextScene;
    private boolean paused;
    private Handler handler;
    private long lastFrame;
    private final Runnable frame = this::frame;

    public static CCDirector sharedDirector() {
        return shared;
    }

    public void attachInView(View view) {
        this.view = view;
        Context c = view.getContext();
        while (!(c instanceof Activity) && c instanceof ContextWrapper)
            c = ((ContextWrapper) c).getBaseContext();
        activity = (Activity) c;
    }

    public View getOpenGLView() {
        return view;
    }

    public Activity getActivity() {
        return activity;
    }

    /** The activity's display size in pixels. */
    @SuppressWarnings("deprecation")
    public CGSize winSize() {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return CGSize.make(metrics.widthPixels, metrics.heightPixels);
    }

    /** A screen point (y down) in GL space (y up). */
    public void convertToGL(float x, float y, CGPoint out) {
        out.x = x;
        out.y = winSize().height - y;
    }

    /**
     * Makes the scene the running one at once (or, if one runs already, the next one) and starts
     * the frame loop on the main looper.
     */
    public void runWithScene(CCScene scene) {
        if (runningScene != null) {
            replaceScene(scene);
        } else {
            runningScene = scene;
            scene.onEnter();
        }
        if (handler != null)
            handler.removeCallbacks(frame);
        handler = new Handler(Looper.getMainLooper());
        lastFrame = SystemClock.uptimeMillis();
        handler.postDelayed(frame, FRAME_MS);
    }

    /** The scene takes over at the start of the next frame. */
    public void replaceScene(CCScene scene) {
        if (nextScene != null && nextScene != scene)
            nextScene.cleanup(); // never ran
        nextScene = scene;
    }

    /** Null before the first scene and after end(). */
    public CCScene getRunningScene() {
        return runningScene;
    }

    /** Stops the scheduler and the actions; frames, drawing and touches go on. */
    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public boolean isPaused() {
        return paused;
    }

    /** Stops the loop and exits the scene, leaving the director, the scheduler, the actions and the
     * touch dispatcher clean for a new activity. */
    public void end() {
        if (handler != null)
            handler.removeCallbacks(frame);
        handler = null;
        CCScene scene = runningScene;
        if (scene != null) {
            scene.onExit();
            scene.cleanup();
        }
        runningScene = null;
        nextScene = null;
        paused = false;
        CCScheduler.sharedScheduler().removeAll();
        CCActionManager.sharedManager().removeAllActions();
        CCTouchDispatcher.sharedDispatcher().removeAllDelegates();
    }

    private void frame() {
        if (handler == null)
            return;
        handler.postDelayed(frame, FRAME_MS);
        long now = SystemClock.uptimeMillis();
        float dt = (now - lastFrame) / 1000f;
        lastFrame = now;
        if (nextScene != null) {
            CCScene old = runningScene;
            runningScene = nextScene;
            nextScene = null;
            if (old != null) {
                old.onExit();
                old.cleanup();
            }
            runningScene.onEnter();
        }
        if (!paused) {
            CCScheduler.sharedScheduler().tick(dt);
            CCActionManager.sharedManager().tick(dt);
        }
        if (runningScene != null)
            runningScene.visit(GL);
    }

    private static Object zero(Class<?> type) {
        if (type == boolean.class) return false;
        if (type == int.class) return 0;
        if (type == float.class) return 0f;
        if (type == long.class) return 0L;
        if (type == double.class) return 0d;
        if (type == short.class) return (short) 0;
        if (type == byte.class) return (byte) 0;
        if (type == char.class) return (char) 0;
        return null;
    }
}
