// Stand-in for the cocos2d-android engine: not the engine's code. Runs an action a number of times.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public class CCRepeat extends CCFiniteTimeAction {
    private final CCFiniteTimeAction inner;
    private final int times;
    private int count;
    private boolean started;

    protected CCRepeat(CCFiniteTimeAction inner, int times) {
        super(inner.getDuration() * times);
        this.inner = inner;
        this.times = times;
    }

    public static CCRepeat action(CCFiniteTimeAction inner, int times) {
        return new CCRepeat(inner, times);
    }

    @Override
    public void start(CCNode target) {
        super.start(target);
        count = 0;
        started = false;
    }

    @Override
    public float advance(float dt) {
        float left = dt;
        while (count < times) {
            if (!started) {
                inner.start(target);
                started = true;
            }
            left = inner.advance(left);
            if (left < 0)
                return -1;
            inner.stop();
            count++;
            started = false;
        }
        done = true;
        return left;
    }
}
