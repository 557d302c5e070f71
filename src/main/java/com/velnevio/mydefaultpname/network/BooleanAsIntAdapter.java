/*
 * Gson adapter that maps the server's mixed boolean encodings to Boolean and writes 1 or 0,
 * passing null through both ways.
 */
package com.velnevio.mydefaultpname.network;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Booleans the server sends as true/false, 1/0 or "1"/"0"/"true"/"yes"; written back as 1 or 0.
 */
public class BooleanAsIntAdapter extends TypeAdapter<Boolean> {

	@Override
	public void write(JsonWriter out, Boolean value) throws IOException {
		if (value == null) {
			out.nullValue();
		} else {
			out.value(value ? 1 : 0);
		}
	}

	@Override
	public Boolean read(JsonReader in) throws IOException {
		JsonToken token = in.peek();
		switch (token) {
			case BOOLEAN:
				return in.nextBoolean();
			case NULL:
				in.nextNull();
				return null;
			case NUMBER:
				// Any non-zero number is true, so 2 and 0.5 both read as true.
				return in.nextDouble() != 0;
			case STRING:
				String text = in.nextString().trim();
				// Text is trimmed and compared without case. Any other text, such as "0" or "no",
				// reads as false rather than raising an error.
				return "1".equals(text) || "true".equalsIgnoreCase(text) || "yes".equalsIgnoreCase(text)
						|| "y".equalsIgnoreCase(text);
			default:
				throw new JsonSyntaxException("Expected a boolean but was " + token);
		}
	}
}
