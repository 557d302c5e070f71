/*
 * Gson adapter that reads integers from numbers, booleans or text and writes plain numbers,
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
 * Integers that the server may also send as true/false or as text; true is 1, false and blank
 * text are 0.
 */
public class IntAsBooleanAdapter extends TypeAdapter<Integer> {

	@Override
	public void write(JsonWriter out, Integer value) throws IOException {
		if (value == null) {
			out.nullValue();
		} else {
			out.value(value);
		}
	}

	@Override
	public Integer read(JsonReader in) throws IOException {
		JsonToken token = in.peek();
		switch (token) {
			case BOOLEAN:
				return in.nextBoolean() ? 1 : 0;
			case NULL:
				in.nextNull();
				return null;
			case NUMBER:
				// Fractions are cut toward zero, so 2.9 gives 2 and -2.9 gives -2. Values outside
				// the int range clamp to its limits under Java's narrowing rules.
				return (int) in.nextDouble();
			case STRING:
				String text = in.nextString().trim();
				// Blank text reads as 0 instead of failing.
				if (text.length() == 0) {
					return 0;
				}
				if ("true".equalsIgnoreCase(text)) {
					return 1;
				}
				if ("false".equalsIgnoreCase(text)) {
					return 0;
				}
				try {
					// Numeric text is handled like a number, so "3.0" gives 3. Any other text is a
					// syntax error that keeps the parse failure as its cause.
					return (int) Double.parseDouble(text);
				} catch (NumberFormatException e) {
					throw new JsonSyntaxException("Expected an int but was " + text, e);
				}
			default:
				throw new JsonSyntaxException("Expected an int but was " + token);
		}
	}
}
