// Stand-in for the cocos2d-android engine: not the engine's code. Something a node runs over time.
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

public abstract class CCAction {
    protected CCNode target;

    /** Called when the action begins on a node (again for each round of a repeat). */
    public void start(CCNode target) {
        this.target = target;
    }

    /** Called once the action has finished. */
    public void stop() {
    }

    /** Moves the action on by dt seconds. */
    public abstract void step(float dt);

    public abstract boolean isDone();
}
