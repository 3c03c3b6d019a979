package io.etkinlik.mobil.implement;

import c.d.d.JsonDeserializationContext;
import c.d.d.JsonDeserializer;
import c.d.d.JsonElement;
import c.d.d.JsonPrimitive;
import c.d.d.JsonSerializationContext;
import c.d.d.JsonSerializer;

import java.lang.reflect.Type;

import l.a.a.DateTime;

// DateTime Serialize
public class DateTimeSerializer implements JsonSerializer<DateTime>, JsonDeserializer<DateTime> {
    /**
     * Writes the DateTime as its toString text, the same form deserialize parses back.
     */
    public JsonElement serialize(DateTime src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.toString());
    }
    /**
     * Expects a JSON string. An object or array element makes getAsJsonPrimitive throw.
     */
    public DateTime deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        JsonPrimitive primitive = json.getAsJsonPrimitive();
        return new DateTime(primitive.getAsString());
    }
}
