// Stand-in for the cocos2d-android engine: not the engine's code. An action with a duration
// (0 for the instant ones).
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

public abstract class CCFiniteTimeAction extends CCAction {
    protected final float duration;
    protected float elapsed;
    protected boolean done;

    protected CCFiniteTimeAction(float duration) {
        this.duration = duration;
    }

    public float getDuration() {
        return duration;
    }

    @Override
    public void start(CCNode target) {
        super.start(target);
        elapsed = 0;
        done = false;
    }

    /**
     * Moves time on by dt: returns the time left over once the action has finished, or -1 while
     * it still runs.
     */
    public float advance(float dt) {
        elapsed += dt;
        update(duration <= 0 ? 1 : Math.min(1, elapsed / duration));
        if (elapsed < duration)
            return -1;
        done = true;
        return elapsed - duration;
    }

    /** Sets the state at t, from 0 (start) to 1 (end). */
    protected void update(float t) {
    }

    @Override
    public void step(float dt) {
        advance(dt);
    }

    @Override
    public boolean isDone() {
        return done;
    }
}
