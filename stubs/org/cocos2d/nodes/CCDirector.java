// Stand-in for the cocos2d-android engine, which no registry serves. The director runs one scene:
// every animation interval, on the main looper, it advances the actions and scheduled methods of
// the scene's nodes unless it is paused, and it hands the view's touches to the scene's
// touch-enabled layers, topmost first. It draws nothing.
package org.cocos2d.nodes;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CCDirector {
    private static final CCDirector instance = new CCDirector();

    private CCGLSurfaceView view;
    private CCScene runningScene;
    private final CGSize winSize = CGSize.make(480, 800);
    private double animationInterval = 1 / 60.0;
    private boolean paused;
    private Handler handler;
    private Runnable frame;
    private long lastFrame;

    public static CCDirector sharedDirector() {
        return instance;
    }

    public void attachInView(CCGLSurfaceView v) {
        end();
        view = v;
        paused = false;
        handler = new Handler(Looper.getMainLooper());
        lastFrame = SystemClock.uptimeMillis();
        frame = new Runnable() {
            @Override
            public void run() {
                if (frame != this) return;
                long now = SystemClock.uptimeMillis();
                float dt = (now - lastFrame) / 1000f;
                lastFrame = now;
                if (!paused && runningScene != null) ((CCNode) runningScene).tick(dt);
                handler.postDelayed(this, Math.max(1, Math.round(animationInterval * 1000)));
            }
        };
        handler.post(frame);
    }

    public Activity getActivity() {
        return (Activity) view.getContext();
    }

    public void setLandscape(boolean landscape) {
    }

    public void setDisplayFPS(boolean display) {
    }

    public void setScreenSize(int width, int height) {
        winSize.width = width;
        winSize.height = height;
    }

    public CGSize winSize() {
        return CGSize.make(winSize.width, winSize.height);
    }

    public void setAnimationInterval(double interval) {
        animationInterval = interval;
    }

    public void runWithScene(CCScene scene) {
        replaceScene(scene);
    }

    public void replaceScene(CCScene scene) {
        if (runningScene != null) runningScene.onExit();
        runningScene = scene;
        scene.onEnter();
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public boolean getIsPaused() {
        return paused;
    }

    /** Stops the frames and the running scene. */
    public void end() {
        frame = null;
        if (runningScene != null) runningScene.onExit();
        runningScene = null;
    }

    /** A point in view pixels, origin top left, in the 480x800 space, origin bottom left. */
    public CGPoint convertToGL(CGPoint p) {
        float w = view.getWidth() > 0 ? view.getWidth() : winSize.width;
        float h = view.getHeight() > 0 ? view.getHeight() : winSize.height;
        return CGPoint.make(p.x * winSize.width / w, winSize.height - p.y * winSize.height / h);
    }

    /** Hands a touch of the view to the running scene's touch-enabled layers, topmost first. */
    public void dispatchTouch(MotionEvent event) {
        if (runningScene == null) return;
        List<CCLayer> layers = new ArrayList<CCLayer>();
        collectLayers(runningScene, layers);
        for (int i = layers.size() - 1; i >= 0; i--) {
            CCLayer layer = layers.get(i);
            if (!((CCNode) layer).running || !layer.isTouchEnabled()) continue;
            boolean claimed;
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: claimed = layer.ccTouchesBegan(event); break;
                case MotionEvent.ACTION_MOVE: claimed = layer.ccTouchesMoved(event); break;
                case MotionEvent.ACTION_UP: claimed = layer.ccTouchesEnded(event); break;
                default: return;
            }
            if (claimed) return;
        }
    }

    private static void collectLayers(CCNode node, List<CCLayer> layers) {
        if (node instanceof CCLayer) layers.add((CCLayer) node);
        for (CCNode child : node.children) collectLayers(child, layers);
    }
}
