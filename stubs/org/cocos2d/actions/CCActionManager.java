// Stand-in for the cocos2d-android engine: not the engine's code. Steps the nodes' actions each
// frame while the nodes run; the director ticks it.
package org.cocos2d.actions;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;

public class CCActionManager {
    private static final CCActionManager shared = new CCActionManager();

    private final Map<CCNode, List<CCAction>> actions = new LinkedHashMap<>();

    public static CCActionManager sharedManager() {
        return shared;
    }

    /** Starts the action on the node; each tick steps it until it is done. */
    public void addAction(CCAction action, CCNode target) {
        action.start(target);
        actions.computeIfAbsent(target, k -> new ArrayList<>()).add(action);
    }

    public void removeAllActionsFromTarget(CCNode target) {
        actions.remove(target);
    }

    public void removeAllActions() {
        actions.clear();
    }

    /** One frame: steps the actions of running nodes; finished ones are stopped and dropped. */
    public void tick(float dt) {
        for (CCNode node : new ArrayList<>(actions.keySet())) {
            List<CCAction> list = actions.get(node);
            if (list == null)
                continue;
            for (CCAction a : new ArrayList<>(list)) {
                if (!node.isRunning() || actions.get(node) != list || !list.contains(a))
                    continue;
                a.step(dt);
                if (a.isDone() && list.remove(a)) {
                    if (list.isEmpty() && actions.get(node) == list)
                        actions.remove(node);
                    a.stop();
                }
            }
        }
    }
}
