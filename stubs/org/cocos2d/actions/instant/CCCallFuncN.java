// Stand-in for the cocos2d-android engine: not the engine's code. Calls target.selector(node) with
// the node that runs the action.
package org.cocos2d.actions.instant;

import org.cocos2d.utils.Selectors;

public class CCCallFuncN extends CCCallFunc {

    protected CCCallFuncN(Object callee, String selector) {
        super(callee, selector);
    }

    public static CCCallFuncN action(Object target, String selector) {
        return new CCCallFuncN(target, selector);
    }

    @Override
    protected void execute() {
        Selectors.call(callee, selector, new Class<?>[] { Object.class }, target);
    }
}
