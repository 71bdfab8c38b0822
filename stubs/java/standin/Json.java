// Server stand-in (the app's SOAP web service): small helpers over gson for the JSON it reads and writes.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

public final class Json {
	private Json() {
	}

	/** Parses a JSON object; null or blank text gives {}, anything else unparsable is refused with 9 (JSON error). */
	public static JsonObject parse(String text) throws Fault {
		if (text == null || text.trim().isEmpty() || "null".equals(text.trim())) {
			return new JsonObject();
		}
		try {
			return JsonParser.parseString(text).getAsJsonObject();
		} catch (RuntimeException e) {
			throw new Fault(9, "JSON解析错误");
		}
	}

	public static String str(JsonObject o, String key, String def) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? def : e.getAsString();
	}

	public static int num(JsonObject o, String key, int def) {
		JsonElement e = o.get(key);
		try {
			return e == null || e.isJsonNull() ? def : e.getAsInt();
		} catch (RuntimeException ex) {
			return def;
		}
	}

	public static double dbl(JsonObject o, String key, double def) {
		JsonElement e = o.get(key);
		try {
			return e == null || e.isJsonNull() ? def : e.getAsDouble();
		} catch (RuntimeException ex) {
			return def;
		}
	}

	public static boolean bool(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e != null && e.isJsonPrimitive() && (e.getAsBoolean() || "1".equals(e.getAsString()));
	}

	public static JsonArray arr(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
	}

	/** Builds an object from key, value pairs; values are JsonElements, Strings, Numbers, Booleans or null. */
	public static JsonObject obj(Object... keysAndValues) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			o.add((String) keysAndValues[i], value(keysAndValues[i + 1]));
		}
		return o;
	}

	public static JsonArray arr(Iterable<? extends JsonElement> items) {
		JsonArray a = new JsonArray();
		for (JsonElement e : items) {
			a.add(e);
		}
		return a;
	}

	/** Puts value under key unless the object already holds a non-null value there. */
	public static void fill(JsonObject o, String key, Object value) {
		if (o.get(key) == null || o.get(key).isJsonNull()) {
			o.add(key, value(value));
		}
	}

	static JsonElement value(Object v) {
		if (v == null) {
			return com.google.gson.JsonNull.INSTANCE;
		} else if (v instanceof JsonElement) {
			return (JsonElement) v;
		} else if (v instanceof Number) {
			return new JsonPrimitive((Number) v);
		} else if (v instanceof Boolean) {
			return new JsonPrimitive((Boolean) v);
		}
		return new JsonPrimitive(v.toString());
	}
}
