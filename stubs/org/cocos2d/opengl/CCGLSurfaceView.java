// Stand-in for the cocos2d-android engine: not the engine's code. The game's view: a plain view
// that hands its touches to the touch dispatcher; nothing is drawn on it.
package org.cocos2d.opengl;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import org.cocos2d.events.CCTouchDispatcher;

public class CCGLSurfaceView extends View {

    public CCGLSurfaceView(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        CCTouchDispatcher.sharedDispatcher().dispatch(event);
        return true;
    }
}
