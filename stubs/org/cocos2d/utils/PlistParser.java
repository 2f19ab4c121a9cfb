// Stand-in for the cocos2d-android engine: not the engine's code. The one XML plist reader that the
// frame cache, the particle systems and GB2ShapeCache share.
package org.cocos2d.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.cocos2d.nodes.CCDirector;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class PlistParser {

    /** Reads assets/name as a plist whose root is a dict; a missing file is an error. */
    @SuppressWarnings("unchecked")
    public static HashMap<String, Object> parseAsset(String name) {
        try (InputStream in = CCDirector.sharedDirector().getActivity().getAssets().open(name)) {
            return (HashMap<String, Object>) parse(in);
        } catch (IOException e) {
            throw new RuntimeException("cannot read asset " + name, e);
        }
    }

    /** dict gives a HashMap, array an ArrayList, string a String, real a Float, integer an Integer. */
    public static Object parse(InputStream in) {
        try {
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            // The plist DTD is not fetched: nothing is validated.
            builder.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
            Element root = builder.parse(in).getDocumentElement();
            Element top = root.getTagName().equals("plist") ? firstElement(root.getFirstChild()) : root;
            return value(top);
        } catch (Exception e) {
            throw new RuntimeException("bad plist", e);
        }
    }

    /** The numbers of a plist geometry string: "{x,y}" gives 2, "{{x,y},{w,h}}" gives 4. */
    public static float[] numbers(String s) {
        String[] parts = s.replaceAll("[{}\\s]", "").split(",");
        float[] out = new float[parts.length];
        for (int i = 0; i < parts.length; i++)
            out[i] = Float.parseFloat(parts[i]);
        return out;
    }

    private static Element firstElement(Node n) {
        while (n != null && n.getNodeType() != Node.ELEMENT_NODE)
            n = n.getNextSibling();
        return (Element) n;
    }

    private static Object value(Element e) {
        String tag = e.getTagName();
        String text = e.getTextContent().trim();
        switch (tag) {
            case "dict": {
                HashMap<String, Object> map = new HashMap<>();
                for (Element k = firstElement(e.getFirstChild()); k != null; ) {
                    Element v = firstElement(k.getNextSibling());
                    map.put(k.getTextContent().trim(), value(v));
                    k = firstElement(v.getNextSibling());
                }
                return map;
            }
            case "array": {
                ArrayList<Object> list = new ArrayList<>();
                for (Element c = firstElement(e.getFirstChild()); c != null; c = firstElement(c.getNextSibling()))
                    list.add(value(c));
                return list;
            }
            case "real": return Float.parseFloat(text);
            case "integer": return Integer.parseInt(text);
            case "true": return Boolean.TRUE;
            case "false": return Boolean.FALSE;
            default: return text;
        }
    }
}
