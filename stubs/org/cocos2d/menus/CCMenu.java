// Stand-in for the cocos2d-android engine: not the engine's code. A layer holding menu items around
// its origin (the screen centre by default); while it runs it is a swallowing targeted touch
// delegate: a touch that begins on an item selects it, and ends on it to activate it.
package org.cocos2d.menus;

import java.util.List;

import android.view.MotionEvent;

import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class CCMenu extends CCLayer {
    /** Menus come before other targeted delegates (the plate has 0). */
    public static final int TOUCH_PRIORITY = -128;
    private static final float DEFAULT_PADDING = 5;

    private CCMenuItem selectedItem;

    protected CCMenu(CCMenuItem[] items) {
        CGSize s = CCDirector.sharedDirector().winSize();
        setPosition(s.width / 2, s.height / 2);
        for (CCMenuItem item : items)
            addChild(item);
    }

    public static CCMenu menu(CCMenuItem... items) {
        return new CCMenu(items);
    }

    @Override
    public void onEnter() {
        super.onEnter();
        CCTouchDispatcher.sharedDispatcher().addTargetedDelegate(this, TOUCH_PRIORITY, true);
    }

    @Override
    public void onExit() {
        CCTouchDispatcher.sharedDispatcher().removeDelegate(this);
        if (selectedItem != null)
            selectedItem.unselected();
        selectedItem = null;
        super.onExit();
    }

    @Override
    public boolean ccTouchesBegan(MotionEvent event) {
        for (CCNode n = this; n != null; n = n.getParent())
            if (!n.getVisible())
                return false;
        selectedItem = itemAt(event);
        if (selectedItem == null)
            return false;
        selectedItem.selected();
        return true;
    }

    @Override
    public boolean ccTouchesMoved(MotionEvent event) {
        CCMenuItem item = itemAt(event);
        if (item != selectedItem) {
            if (selectedItem != null)
                selectedItem.unselected();
            selectedItem = item;
            if (item != null)
                item.selected();
        }
        return true;
    }

    @Override
    public boolean ccTouchesEnded(MotionEvent event) {
        CCMenuItem item = selectedItem;
        selectedItem = null;
        if (item != null) {
            item.unselected();
            if (itemAt(event) == item)
                item.activate();
        }
        return true;
    }

    @Override
    public boolean ccTouchesCancelled(MotionEvent event) {
        if (selectedItem != null)
            selectedItem.unselected();
        selectedItem = null;
        return true;
    }

    /** The visible item whose box (content size times scale, around its position) holds the touch. */
    private CCMenuItem itemAt(MotionEvent event) {
        CGPoint gl = new CGPoint();
        CCDirector.sharedDirector().convertToGL(event.getX(), event.getY(), gl);
        CGPoint p = convertToNodeSpace(gl.x, gl.y);
        for (CCNode child : getChildren())
            if (child instanceof CCMenuItem && child.getVisible() && CGRect.containsPoint(child.getBoundingBox(), p))
                return (CCMenuItem) child;
        return null;
    }

    public void alignItemsHorizontally() {
        alignItemsHorizontally(DEFAULT_PADDING);
    }

    /** Side by side, left to right, centred on the origin. */
    public void alignItemsHorizontally(float padding) {
        float width = -padding;
        for (CCNode item : getChildren())
            width += scaledWidth(item) + padding;
        float x = -width / 2;
        for (CCNode item : getChildren()) {
            float w = scaledWidth(item);
            item.setPosition(x + w / 2, 0);
            x += w + padding;
        }
    }

    /** One above the other, top to bottom, centred on the origin. */
    public void alignItemsVertically(float padding) {
        float height = -padding;
        for (CCNode item : getChildren())
            height += scaledHeight(item) + padding;
        float y = height / 2;
        for (CCNode item : getChildren()) {
            float h = scaledHeight(item);
            item.setPosition(0, y - h / 2);
            y -= h + padding;
        }
    }

    /**
     * Rows from the top, counts[i] items in row i, each row side by side and centred, the rows
     * centred on the origin (padding 5 between items and between rows).
     */
    public void alignItemsInColumns(int[] counts) {
        List<CCNode> items = getChildren();
        float[] rowHeights = new float[counts.length];
        float height = -DEFAULT_PADDING;
        int k = 0;
        for (int r = 0; r < counts.length; r++) {
            for (int i = 0; i < counts[r] && k < items.size(); i++, k++)
                rowHeights[r] = Math.max(rowHeights[r], scaledHeight(items.get(k)));
            height += rowHeights[r] + DEFAULT_PADDING;
        }
        float top = height / 2;
        k = 0;
        for (int r = 0; r < counts.length; r++) {
            int first = k, end = Math.min(items.size(), k + counts[r]);
            float width = -DEFAULT_PADDING;
            for (int i = first; i < end; i++)
                width += scaledWidth(items.get(i)) + DEFAULT_PADDING;
            float x = -width / 2, y = top - rowHeights[r] / 2;
            for (int i = first; i < end; i++) {
                float w = scaledWidth(items.get(i));
                items.get(i).setPosition(x + w / 2, y);
                x += w + DEFAULT_PADDING;
            }
            top -= rowHeights[r] + DEFAULT_PADDING;
            k = end;
        }
    }

    private static float scaledWidth(CCNode item) {
        return item.getContentSize().width * Math.abs(item.getScaleX());
    }

    private static float scaledHeight(CCNode item) {
        return item.getContentSize().height * Math.abs(item.getScaleY());
    }
}
