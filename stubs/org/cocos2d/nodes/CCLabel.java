// Stand-in for the cocos2d-android engine: not the engine's code. A text node that keeps its
// string, font name and size; no font is read and no text is drawn (its content size stays 0).
package org.cocos2d.nodes;

import org.cocos2d.types.CGPoint;

public class CCLabel extends CCNode {
    private String string;
    private final String fontName;
    private final float fontSize;

    protected CCLabel(String string, String fontName, float fontSize) {
        this.string = string;
        this.fontName = fontName;
        this.fontSize = fontSize;
        setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
    }

    public static CCLabel makeLabel(String string, String fontName, float fontSize) {
        return new CCLabel(string, fontName, fontSize);
    }

    public void setString(String string) {
        this.string = string;
    }

    public String getString() {
        return string;
    }
}
