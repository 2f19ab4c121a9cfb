// Stand-in for the cocos2d-android engine: not the engine's code.
package org.cocos2d.config;

public class ccMacros {
    public static float CC_RADIANS_TO_DEGREES(float radians) {
        return (float) Math.toDegrees(radians);
    }
}
