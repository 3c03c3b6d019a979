/*
 * Lets Gson read and write Joda DateTime values as JSON strings, and Utils.getRetrofit() registers
 * it for API responses.
 */
package io.etkinlik.mobil.implement;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import org.joda.time.DateTime;

// DateTime Serialize
public class DateTimeSerializer implements JsonSerializer<DateTime>, JsonDeserializer<DateTime> {
    public JsonElement serialize(DateTime src, Type typeOfSrc, JsonSerializationContext context) {
        // toString() produces an ISO-8601 text that includes the offset, which the string
        // constructor below can parse back.
        return new JsonPrimitive(src.toString());
    }
    public DateTime deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // This throws if the element is not a primitive, and the constructor throws
        // IllegalArgumentException on a string that is not ISO-8601.
        JsonPrimitive primitive = json.getAsJsonPrimitive();
        return new DateTime(primitive.getAsString());
    }
}
