// Stand-in for the cocos2d-android engine, which no registry serves. It draws nothing: a node keeps
// its place in the tree, its geometry, its actions and its scheduled methods, which the director
// advances while the node is part of the running scene.
package org.cocos2d.nodes;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CCNode {
    final List<CCNode> children = new ArrayList<CCNode>();
    private CCNode parent;
    private int zOrder;
    private int tag;
    boolean running;
    private boolean visible = true;
    private float scale = 1;
    private final CGPoint position = new CGPoint();
    /**
     * Every node here starts with a centred anchor, whereas cocos2d gives a plain node (0, 0) and
     * centres it only for sprites.
     */
    private final CGPoint anchorPoint = CGPoint.make(0.5f, 0.5f);
    private final CGSize contentSize = new CGSize();
    private final List<CCAction> actions = new ArrayList<CCAction>();
    private final Map<String, Timer> timers = new LinkedHashMap<String, Timer>();

    private static class Timer {
        Method method;
        float interval, elapsed;
    }

    public void addChild(CCNode child) {
        addChild(child, 0);
    }

    public void addChild(CCNode child, int z) {
        child.parent = this;
        child.zOrder = z;
        int i = children.size();
        while (i > 0 && children.get(i - 1).zOrder > z) i--;
        children.add(i, child);
        if (running) child.onEnter();
    }

    public void removeChild(CCNode child, boolean cleanup) {
        if (!children.remove(child)) return;
        if (child.running) child.onExit();
        if (cleanup) child.cleanup();
        child.parent = null;
    }

    public void removeFromParentAndCleanup(boolean cleanup) {
        if (parent != null) parent.removeChild(this, cleanup);
        else if (cleanup) cleanup();
    }

    public CCNode getChildByTag(int aTag) {
        for (CCNode child : children) {
            if (child.tag == aTag) return child;
        }
        return null;
    }

    private void cleanup() {
        stopAllActions();
        timers.clear();
        for (CCNode child : new ArrayList<CCNode>(children)) child.cleanup();
    }

    public void onEnter() {
        running = true;
        for (CCNode child : new ArrayList<CCNode>(children)) child.onEnter();
    }

    public void onExit() {
        // cocos2d only pauses a node's actions and timers on exit and resumes them on enter; this
        // stub stops the actions for good and keeps the timers, which wait while running is false.
        running = false;
        // A node that leaves the scene drops its actions, so an onEnter that starts them again
        // does not run them twice.
        stopAllActions();
        for (CCNode child : new ArrayList<CCNode>(children)) child.onExit();
    }

    public CCAction runAction(CCAction action) {
        actions.remove(action);
        action.start(this);
        actions.add(action);
        return action;
    }

    public void stopAllActions() {
        List<CCAction> stopped = new ArrayList<CCAction>(actions);
        actions.clear();
        for (CCAction action : stopped) action.stop();
    }

    public void schedule(String selector, float interval) {
        Timer timer = new Timer();
        timer.method = CCCallFunc.find(this, selector, float.class);
        timer.interval = interval;
        timers.put(selector, timer);
    }

    public void unschedule(String selector) {
        timers.remove(selector);
    }

    /** One frame of dt seconds: actions and timers of this node, then of its children. */
    void tick(float dt) {
        if (!running) return;
        for (CCAction action : new ArrayList<CCAction>(actions)) {
            if (!actions.contains(action)) continue;
            action.step(dt);
            if (action.isDone() && actions.remove(action)) action.stop();
        }
        for (Map.Entry<String, Timer> e : new ArrayList<Map.Entry<String, Timer>>(timers.entrySet())) {
            Timer timer = e.getValue();
            if (timers.get(e.getKey()) != timer) continue;
            timer.elapsed += dt;
            if (timer.elapsed >= timer.interval) {
                float elapsed = timer.elapsed;
                timer.elapsed = 0;
                CCCallFunc.call(this, timer.method, elapsed);
            }
        }
        for (CCNode child : new ArrayList<CCNode>(children)) {
            if (child.parent == this) child.tick(dt);
        }
    }

    /** A point of the 480x800 space in the coordinates of this node's children. */
    public CGPoint convertToNodeSpace(CGPoint point) {
        CGPoint p = CGPoint.make(point.x, point.y);
        // Only positions are subtracted here; cocos2d inverts the full node transform, so scale,
        // rotation and anchor offsets are ignored in this stub.
        for (CCNode n = this; n != null; n = n.parent) {
            p.x -= n.position.x;
            p.y -= n.position.y;
        }
        return p;
    }

    public void setPosition(CGPoint p) {
        setPosition(p.x, p.y);
    }

    public void setPosition(float x, float y) {
        position.x = x;
        position.y = y;
    }

    public CGPoint getPosition() {
        return CGPoint.make(position.x, position.y);
    }

    public void setAnchorPoint(float x, float y) {
        anchorPoint.x = x;
        anchorPoint.y = y;
    }

    public CGPoint getAnchorPoint() {
        return CGPoint.make(anchorPoint.x, anchorPoint.y);
    }

    public void setContentSize(float width, float height) {
        contentSize.width = width;
        contentSize.height = height;
    }

    public CGSize getContentSize() {
        return CGSize.make(contentSize.width, contentSize.height);
    }

    public void setScale(float s) {
        scale = s;
    }

    public float getScale() {
        return scale;
    }

    public void setOpacity(int o) {
        // Nothing is drawn, so opacity is not kept.
    }

    public void setVisible(boolean v) {
        visible = v;
    }

    public boolean getVisible() {
        return visible;
    }

    public void setTag(int t) {
        tag = t;
    }

    public int getTag() {
        return tag;
    }
}
