// Stand-in for the cocos2d-android engine: not the engine's code. A menu entry: pressed, it shows
// as selected; activated, it calls target.selector(item).
package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.utils.Selectors;

public abstract class CCMenuItem extends CCNode {
    private static final Class<?>[] OBJECT = { Object.class };

    protected final Object target;
    protected final String selector;
    private boolean isSelected;

    protected CCMenuItem(Object target, String selector) {
        this.target = target;
        this.selector = selector;
        setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
    }

    /** Calls target.selector(this); a null selector does nothing. */
    public void activate() {
        if (target != null && selector != null)
            Selectors.call(target, selector, OBJECT, this);
    }

    public void selected() {
        isSelected = true;
    }

    public void unselected() {
        isSelected = false;
    }

    public boolean isSelected() {
        return isSelected;
    }
}
