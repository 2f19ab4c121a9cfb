// Stand-in for the cocos2d-android engine: not the engine's code. Calls target.selector() when
// reached.
package org.cocos2d.actions.instant;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.utils.Selectors;

public class CCCallFunc extends CCFiniteTimeAction {
    protected final Object callee;
    protected final String selector;

    protected CCCallFunc(Object callee, String selector) {
        super(0);
        this.callee = callee;
        this.selector = selector;
    }

    public static CCCallFunc action(Object target, String selector) {
        return new CCCallFunc(target, selector);
    }

    @Override
    protected void update(float t) {
        // Unlike the engine's CCCallFunc, which calls execute() from start(), this stub calls it
        // only when the action is first advanced.
        if (!done)
            execute();
    }

    protected void execute() {
        Selectors.call(callee, selector, new Class<?>[0]);
    }
}
