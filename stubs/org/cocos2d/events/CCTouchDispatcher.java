// Stand-in for the cocos2d-android engine: not the engine's code. Hands the view's touches first to
// the targeted delegates, by priority (lower first), then to the touch-enabled layers of the
// running scene.
package org.cocos2d.events;

import java.util.ArrayList;
import java.util.List;

import android.view.MotionEvent;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.protocols.CCTouchDelegateProtocol;

public class CCTouchDispatcher {
    private static final CCTouchDispatcher shared = new CCTouchDispatcher();

    private static class Targeted {
        final CCTouchDelegateProtocol delegate;
        final int priority;
        final boolean swallows;

        Targeted(CCTouchDelegateProtocol delegate, int priority, boolean swallows) {
            this.delegate = delegate;
            this.priority = priority;
            this.swallows = swallows;
        }
    }

    private final ArrayList<Targeted> targeted = new ArrayList<>();
    /** The delegates that claimed the touch under way, and whether one of them swallowed it. */
    private final ArrayList<CCTouchDelegateProtocol> claimed = new ArrayList<>();
    private boolean swallowed;

    public static CCTouchDispatcher sharedDispatcher() {
        return shared;
    }

    /** Adding a delegate again replaces its earlier entry. Equal priorities keep their order. */
    public void addTargetedDelegate(CCTouchDelegateProtocol delegate, int priority, boolean swallows) {
        removeDelegate(delegate);
        int i = targeted.size();
        while (i > 0 && targeted.get(i - 1).priority > priority)
            i--;
        targeted.add(i, new Targeted(delegate, priority, swallows));
    }

    public void removeDelegate(CCTouchDelegateProtocol delegate) {
        targeted.removeIf(t -> t.delegate == delegate);
        claimed.remove(delegate);
    }

    public void removeAllDelegates() {
        targeted.clear();
        claimed.clear();
        swallowed = false;
    }

    /** One event from the view (on the main thread). */
    public void dispatch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                began(event);
                break;
            case MotionEvent.ACTION_MOVE:
                rest(event, MOVED);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                rest(event, ENDED);
                break;
            case MotionEvent.ACTION_CANCEL:
                rest(event, CANCELLED);
                break;
            default:
                break;
        }
    }

    private static final int BEGAN = 0, MOVED = 1, ENDED = 2, CANCELLED = 3;

    private void began(MotionEvent event) {
        claimed.clear();
        swallowed = false;
        for (Targeted t : new ArrayList<>(targeted)) {
            if (!targeted.contains(t))
                continue; // removed by an earlier delegate
            if (t.delegate instanceof CCNode && !((CCNode) t.delegate).isRunning())
                continue; // not in the running scene
            if (t.delegate.ccTouchesBegan(event)) {
                claimed.add(t.delegate);
                if (t.swallows) {
                    swallowed = true;
                    break;
                }
            }
        }
        if (!swallowed)
            toLayers(event, BEGAN);
    }

    /** Moved, ended or cancelled: to the claiming delegates still registered, then to the layers. */
    private void rest(MotionEvent event, int phase) {
        for (CCTouchDelegateProtocol d : new ArrayList<>(claimed)) {
            if (!registered(d))
                continue;
            if (phase == MOVED)
                d.ccTouchesMoved(event);
            else if (phase == ENDED)
                d.ccTouchesEnded(event);
            else
                d.ccTouchesCancelled(event);
        }
        if (!swallowed)
            toLayers(event, phase);
        if (phase != MOVED) {
            claimed.clear();
            swallowed = false;
        }
    }

    private boolean registered(CCTouchDelegateProtocol d) {
        for (Targeted t : targeted)
            if (t.delegate == d)
                return true;
        return false;
    }

    private static void toLayers(MotionEvent event, int phase) {
        for (CCLayer layer : touchLayers()) {
            if (!layer.isRunning())
                continue; // left the scene during this event
            if (phase == BEGAN)
                layer.ccTouchesBegan(event);
            else if (phase == MOVED)
                layer.ccTouchesMoved(event);
            else if (phase == ENDED)
                layer.ccTouchesEnded(event);
            else
                layer.ccTouchesCancelled(event);
        }
    }

    /** The touch-enabled layers of the running scene, in tree order. */
    private static List<CCLayer> touchLayers() {
        List<CCLayer> list = new ArrayList<>();
        CCNode scene = CCDirector.sharedDirector().getRunningScene();
        if (scene != null)
            collect(scene, list);
        return list;
    }

    private static void collect(CCNode node, List<CCLayer> list) {
        if (node instanceof CCLayer && ((CCLayer) node).isTouchEnabled() && node.isRunning())
            list.add((CCLayer) node);
        for (CCNode child : node.getChildren())
            collect(child, list);
    }
}
