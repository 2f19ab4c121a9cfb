package com.NordeRix;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;

import java.util.ArrayList;
import java.util.HashMap;

import org.cocos2d.types.CGPoint;
import org.cocos2d.utils.PlistParser;

/**
 * Holds the fixture shapes drawn in PhysicsEditor, read from a plist in assets, and adds them by
 * name to Box2D bodies. Shape points are pixels of the unscaled sprite, relative to the sprite's
 * anchor point; they are scaled like the sprite (G.scaled_width in x, G.scaled_height in y) and
 * divided by G.PTM_RATIO when added to a body. Only POLYGON fixtures are supported.
 */
public class GB2ShapeCache {

	static GB2ShapeCache _sharedShapeCache = null;

	// shape name -> its anchor point and fixtures, as read from the plist
	private HashMap<String, ShapeData> shapes = new HashMap<String, ShapeData>();

	private static class FixtureData {
		float density, friction, restitution;
		boolean isSensor;
		String type;
		// for POLYGON: each polygon's points as x0, y0, x1, y1, ... in unscaled pixels
		ArrayList<float[]> polygons = new ArrayList<float[]>();
	}

	private static class ShapeData {
		float anchorX, anchorY;
		ArrayList<FixtureData> fixtures = new ArrayList<FixtureData>();
	}

	/**
	 * Creates the shared instance on first call; every level uses this one.
	 */
	public static GB2ShapeCache sharedShapeCache() {
		synchronized (GB2ShapeCache.class) {
			if (_sharedShapeCache == null)
				_sharedShapeCache = new GB2ShapeCache();
			return _sharedShapeCache;
		}
	}

	/**
	 * Reads every body of the plist in assets. Loading a file again reads it again, and a shape of
	 * the same name replaces the one held. A missing file or a format other than 1 is an error.
	 */
	@SuppressWarnings("unchecked")
	public void addShapesWithFile(String plist) {
		HashMap<String, Object> root = PlistParser.parseAsset(plist);

		HashMap<String, Object> metadata = (HashMap<String, Object>) root.get("metadata");
		if (metadata == null || !(metadata.get("format") instanceof Number) || ((Number) metadata.get("format")).intValue() != 1)
			throw new IllegalArgumentException("bad format in shape file " + plist);

		HashMap<String, Object> bodies = (HashMap<String, Object>) root.get("bodies");
		if (bodies == null)
			throw new IllegalArgumentException("no bodies in shape file " + plist);

		for (String name : bodies.keySet()) {
			HashMap<String, Object> body = (HashMap<String, Object>) bodies.get(name);
			ShapeData shape = new ShapeData();

			float[] anchor = PlistParser.numbers((String) body.get("anchorpoint"));
			shape.anchorX = anchor[0];
			shape.anchorY = anchor[1];

			ArrayList<Object> fixtures = (ArrayList<Object>) body.get("fixtures");
			for (Object f : fixtures) {
				HashMap<String, Object> fixture = (HashMap<String, Object>) f;
				FixtureData data = new FixtureData();
				data.density = number(fixture.get("density"));
				data.friction = number(fixture.get("friction"));
				data.restitution = number(fixture.get("restitution"));
				data.isSensor = Boolean.TRUE.equals(fixture.get("isSensor"));
				data.type = (String) fixture.get("fixture_type");

				if ("POLYGON".equals(data.type)) {
					ArrayList<Object> polygons = (ArrayList<Object>) fixture.get("polygons");
					for (Object p : polygons) {
						ArrayList<Object> points = (ArrayList<Object>) p;
						float[] coords = new float[points.size() * 2];
						for (int i = 0; i < points.size(); i++) {
							float[] xy = PlistParser.numbers((String) points.get(i));
							coords[2 * i] = xy[0];
							coords[2 * i + 1] = xy[1];
						}
						data.polygons.add(coords);
					}
				}
				shape.fixtures.add(data);
			}
			shapes.put(name, shape);
		}
	}

	/**
	 * Adds the named shape's fixtures to the body, one per polygon, each with the fixture's
	 * density, friction, restitution and sensor flag. An unknown name is an error, and so is a
	 * fixture type other than POLYGON.
	 */
	public void addFixturesToBody(Body body, String name) {
		ShapeData shape = shapeNamed(name);

		for (FixtureData data : shape.fixtures) {
			if (!"POLYGON".equals(data.type))
				throw new IllegalArgumentException("unsupported fixture type " + data.type + " in shape " + name);

			FixtureDef fixtureDef = new FixtureDef();
			fixtureDef.density = data.density;
			fixtureDef.friction = data.friction;
			fixtureDef.restitution = data.restitution;
			fixtureDef.isSensor = data.isSensor;

			for (float[] coords : data.polygons) {
				Vector2[] vertices = new Vector2[coords.length / 2];
				for (int i = 0; i < vertices.length; i++)
					vertices[i] = new Vector2(coords[2 * i] * G.scaled_width / G.PTM_RATIO,
							coords[2 * i + 1] * G.scaled_height / G.PTM_RATIO);

				PolygonShape polygon = new PolygonShape();
				polygon.set(vertices);
				fixtureDef.shape = polygon;
				body.createFixture(fixtureDef);
				polygon.dispose();
			}
		}
	}

	/**
	 * The named shape's anchor point, relative to the sprite's size (0.5, 0.5 is the centre), as
	 * a new point. An unknown name is an error.
	 */
	public CGPoint anchorPointForShape(String name) {
		ShapeData shape = shapeNamed(name);
		return CGPoint.ccp(shape.anchorX, shape.anchorY);
	}

	private ShapeData shapeNamed(String name) {
		ShapeData shape = shapes.get(name);
		if (shape == null)
			throw new IllegalArgumentException("no shape named " + name + " in GB2ShapeCache");
		return shape;
	}

	private static float number(Object value) {
		return value == null ? 0 : ((Number) value).floatValue();
	}
}
