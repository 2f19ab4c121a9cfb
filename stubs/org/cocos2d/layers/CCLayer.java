// Stand-in for the cocos2d-android engine: not the engine's code. A node that, with
// isTouchEnabled_ set, gets the touches (that no targeted delegate swallowed) while it is in the
// running scene.
package org.cocos2d.layers;

import android.view.MotionEvent;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.protocols.CCTouchDelegateProtocol;

public class CCLayer extends CCNode implements CCTouchDelegateProtocol {
    protected boolean isTouchEnabled_;

    public CCLayer() {
    }

    public boolean isTouchEnabled() {
        return isTouchEnabled_;
    }

    @Override
    public boolean ccTouchesBegan(MotionEvent event) {
        return false;
    }

    @Override
    public boolean ccTouchesMoved(MotionEvent event) {
        return false;
    }

    @Override
    public boolean ccTouchesEnded(MotionEvent event) {
        return false;
    }

    @Override
    public boolean ccTouchesCancelled(MotionEvent event) {
        return false;
    }
}
