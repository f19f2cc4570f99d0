// Stand-in for the cocos2d-android engine, which no registry serves: a touch-enabled layer of
// buttons; the button pressed and released under the touch calls its selector.
package org.cocos2d.menus;

import android.view.MotionEvent;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.types.CGPoint;

public class CCMenu extends CCLayer {
    private final CCMenuItemImage[] items;
    private CCMenuItemImage selected;

    public static CCMenu menu(CCMenuItemImage... items) {
        return new CCMenu(items);
    }

    protected CCMenu(CCMenuItemImage[] items) {
        this.items = items;
        for (CCMenuItemImage item : items) addChild(item);
        setIsTouchEnabled(true);
    }

    private CCMenuItemImage itemAt(MotionEvent event) {
        CGPoint gl = CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(), event.getY()));
        CGPoint p = convertToNodeSpace(gl);
        for (int i = items.length - 1; i >= 0; i--) {
            if (items[i].contains(p)) return items[i];
        }
        return null;
    }

    @Override
    public boolean ccTouchesBegan(MotionEvent event) {
        if (!getVisible()) return false;
        selected = itemAt(event);
        if (selected != null) selected.setSelected(true);
        return selected != null;
    }

    @Override
    public boolean ccTouchesMoved(MotionEvent event) {
        // The first item stays selected while the touch moves; cocos2d instead moves the selection
        // to whatever item is now under the touch.
        return selected != null;
    }

    @Override
    public boolean ccTouchesEnded(MotionEvent event) {
        CCMenuItemImage item = selected;
        if (item == null) return false;
        selected = null;
        item.setSelected(false);
        if (itemAt(event) == item) item.activate();
        return true;
    }
}
