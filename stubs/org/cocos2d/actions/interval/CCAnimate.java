// Stand-in for the cocos2d-android engine: not the engine's code. Shows a sprite's animation
// frames one after another, each for the animation's delay.
package org.cocos2d.actions.interval;

import java.util.List;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;

public class CCAnimate extends CCFiniteTimeAction {
    private final CCAnimation animation;
    private final boolean restoreOriginalFrame;
    private CCSpriteFrame original;
    private int shown;

    protected CCAnimate(CCAnimation animation, boolean restoreOriginalFrame) {
        super(animation.frames().size() * animation.getDelay());
        this.animation = animation;
        this.restoreOriginalFrame = restoreOriginalFrame;
    }

    public static CCAnimate action(CCAnimation animation, boolean restoreOriginalFrame) {
        return new CCAnimate(animation, restoreOriginalFrame);
    }

    @Override
    public void start(CCNode target) {
        super.start(target);
        // A target that is not a CCSprite is accepted here and simply shows no frames, whereas the
        // engine's CCAnimate casts its target to CCSprite.
        original = target instanceof CCSprite ? ((CCSprite) target).getDisplayFrame() : null;
        shown = -1;
    }

    /** Frames that are null (not found in the cache) are skipped. */
    @Override
    protected void update(float t) {
        List<CCSpriteFrame> frames = animation.frames();
        if (frames.isEmpty() || !(target instanceof CCSprite))
            return;
        int i = Math.min(frames.size() - 1, (int) (t * frames.size()));
        if (i != shown && frames.get(i) != null)
            ((CCSprite) target).setDisplayFrame(frames.get(i));
        shown = i;
    }

    @Override
    public void stop() {
        if (restoreOriginalFrame && original != null)
            ((CCSprite) target).setDisplayFrame(original);
    }
}
