// Stand-in for the cocos2d-android engine: not the engine's code. Runs actions one after another;
// an instant action fires when it is reached.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public class CCSequence extends CCFiniteTimeAction {
    private final CCFiniteTimeAction[] actions;
    private int index;
    private boolean started;

    protected CCSequence(CCFiniteTimeAction[] actions) {
        super(total(actions));
        this.actions = actions;
    }

    public static CCSequence actions(CCFiniteTimeAction first, CCFiniteTimeAction... rest) {
        CCFiniteTimeAction[] all = new CCFiniteTimeAction[rest.length + 1];
        all[0] = first;
        System.arraycopy(rest, 0, all, 1, rest.length);
        return new CCSequence(all);
    }

    private static float total(CCFiniteTimeAction[] actions) {
        float d = 0;
        for (CCFiniteTimeAction a : actions)
            d += a.getDuration();
        return d;
    }

    @Override
    public void start(CCNode target) {
        super.start(target);
        index = 0;
        started = false;
    }

    @Override
    public float advance(float dt) {
        float left = dt;
        while (index < actions.length) {
            CCFiniteTimeAction a = actions[index];
            if (!started) {
                a.start(target);
                started = true;
            }
            left = a.advance(left);
            if (left < 0)
                return -1;
            a.stop();
            index++;
            started = false;
        }
        done = true;
        return left;
    }
}
