// Stand-in for the cocos2d-android engine: not the engine's code. Calls nodes' methods by name,
// every frame or every interval, while the nodes run; the director ticks it each frame.
package org.cocos2d.actions;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.utils.Selectors;

public class CCScheduler {
    private static final Class<?>[] FLOAT = { float.class };
    private static final CCScheduler shared = new CCScheduler();

    private static class Entry {
        final String name;
        final float interval;
        float elapsed;

        Entry(String name, float interval) {
            this.name = name;
            this.interval = interval;
        }
    }

    private final Map<CCNode, Map<String, Entry>> entries = new LinkedHashMap<>();

    public static CCScheduler sharedScheduler() {
        return shared;
    }

    /** Scheduling a name again replaces the earlier schedule. interval 0 means every frame. */
    public void schedule(CCNode node, String name, float interval) {
        entries.computeIfAbsent(node, k -> new LinkedHashMap<>()).put(name, new Entry(name, interval));
    }

    public void unschedule(CCNode node, String name) {
        Map<String, Entry> m = entries.get(node);
        if (m != null) {
            m.remove(name);
            if (m.isEmpty())
                entries.remove(node);
        }
    }

    public void unscheduleAll(CCNode node) {
        entries.remove(node);
    }

    public void removeAll() {
        entries.clear();
    }

    /** One frame: runs the due schedules of running nodes. Callbacks may change anything. */
    public void tick(float dt) {
        for (CCNode node : new ArrayList<>(entries.keySet())) {
            Map<String, Entry> m = entries.get(node);
            if (m == null)
                continue;
            for (Entry e : new ArrayList<>(m.values())) {
                if (!node.isRunning() || entries.get(node) != m || m.get(e.name) != e)
                    continue;
                if (e.interval <= 0) {
                    Selectors.call(node, e.name, FLOAT, dt);
                } else {
                    e.elapsed += dt;
                    if (e.elapsed >= e.interval) {
                        float t = e.elapsed;
                        e.elapsed = 0;
                        Selectors.call(node, e.name, FLOAT, t);
                    }
                }
            }
        }
    }
}
