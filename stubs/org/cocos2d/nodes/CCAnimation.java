// Stand-in for the cocos2d-android engine: not the engine's code. Frames shown one after another,
// each for the same delay.
package org.cocos2d.nodes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CCAnimation {
    private final String name;
    private final float delay;
    private final List<CCSpriteFrame> frames;

    protected CCAnimation(String name, float delay, List<CCSpriteFrame> frames) {
        this.name = name;
        this.delay = delay;
        this.frames = Collections.unmodifiableList(new ArrayList<>(frames));
    }

    public static CCAnimation animation(String name, float delay, ArrayList<CCSpriteFrame> frames) {
        return new CCAnimation(name, delay, frames);
    }

    public String getName() {
        return name;
    }

    public float getDelay() {
        return delay;
    }

    public List<CCSpriteFrame> frames() {
        return frames;
    }
}
