// Stand-in for the cocos2d-android engine: not the engine's code. Runs an action over and over.
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

public class CCRepeatForever extends CCAction {
    private final CCFiniteTimeAction inner;
    private boolean started;

    protected CCRepeatForever(CCFiniteTimeAction inner) {
        this.inner = inner;
    }

    public static CCRepeatForever action(CCFiniteTimeAction inner) {
        return new CCRepeatForever(inner);
    }

    @Override
    public void start(CCNode target) {
        super.start(target);
        started = false;
    }

    @Override
    public void step(float dt) {
        float left = dt;
        while (true) {
            if (!started) {
                inner.start(target);
                started = true;
            }
            left = inner.advance(left);
            if (left < 0)
                return;
            inner.stop();
            started = false;
            if (inner.getDuration() <= 0)
                return; // an instant action runs once a frame
        }
    }

    @Override
    public boolean isDone() {
        return false;
    }
}
