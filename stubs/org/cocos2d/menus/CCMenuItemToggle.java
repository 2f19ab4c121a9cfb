// Stand-in for the cocos2d-android engine: not the engine's code. A menu entry that holds several
// entries and shows one; activated, it shows the next, then calls its selector with itself.
package org.cocos2d.menus;

import java.util.ArrayList;
import java.util.Arrays;

import org.cocos2d.types.CGSize;

public class CCMenuItemToggle extends CCMenuItem {
    private final ArrayList<CCMenuItem> items;
    private int index = -1;

    protected CCMenuItemToggle(Object target, String selector, CCMenuItem[] items) {
        super(target, selector);
        this.items = new ArrayList<>(Arrays.asList(items));
        for (CCMenuItem item : items) {
            addChild(item);
            item.setVisible(false);
        }
        if (!this.items.isEmpty())
            setSelectedIndex(0);
    }

    public static CCMenuItemToggle item(Object target, String selector, CCMenuItem... items) {
        return new CCMenuItemToggle(target, selector, items);
    }

    /** Shows the entry at i; the toggle takes its scaled size and holds it at its centre. */
    public void setSelectedIndex(int i) {
        if (index >= 0) {
            items.get(index).unselected();
            items.get(index).setVisible(false);
        }
        index = i;
        CCMenuItem item = items.get(i);
        item.setVisible(true);
        CGSize s = item.getContentSize();
        CGSize size = CGSize.make(s.width * Math.abs(item.getScaleX()), s.height * Math.abs(item.getScaleY()));
        setContentSize(size);
        item.setPosition(size.width / 2, size.height / 2);
    }

    public CCMenuItem selectedItem() {
        return index < 0 ? null : items.get(index);
    }

    @Override
    public void activate() {
        if (!items.isEmpty())
            setSelectedIndex((index + 1) % items.size());
        super.activate();
    }

    @Override
    public void selected() {
        super.selected();
        if (index >= 0)
            items.get(index).selected();
    }

    @Override
    public void unselected() {
        super.unselected();
        if (index >= 0)
            items.get(index).unselected();
    }
}
