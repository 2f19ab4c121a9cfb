// Stand-in for the cocos2d-android engine: not the engine's code. Receives touches from the touch
// dispatcher.
package org.cocos2d.protocols;

import android.view.MotionEvent;

public interface CCTouchDelegateProtocol {
    /** For a targeted delegate, true claims the touch: the rest of it then comes here too. */
    boolean ccTouchesBegan(MotionEvent event);

    boolean ccTouchesMoved(MotionEvent event);

    boolean ccTouchesEnded(MotionEvent event);

    boolean ccTouchesCancelled(MotionEvent event);
}
