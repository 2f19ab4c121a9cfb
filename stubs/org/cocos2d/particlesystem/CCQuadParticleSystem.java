// Stand-in for the cocos2d-android engine: not the engine's code.
package org.cocos2d.particlesystem;

public class CCQuadParticleSystem extends CCParticleSystem {

    protected CCQuadParticleSystem(String plist) {
        super(plist);
    }

    /** Reads assets/plist; a missing file is an error. */
    public static CCParticleSystem particleWithFile(String plist) {
        return new CCQuadParticleSystem(plist);
    }
}
