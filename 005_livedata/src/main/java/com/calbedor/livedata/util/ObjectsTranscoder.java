/*
 * Turns one object into bytes with Java serialization and back again, using a fresh stream pair
 * for each call, so an instance keeps no state between calls.
 */
package com.calbedor.livedata.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Java serialization of one object to bytes and back; null in gives null out.
 */
public class ObjectsTranscoder<T> {

	public byte[] serialize(T value) {
		if (value == null) {
			return null;
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(value);
		} catch (IOException e) {
			throw new IllegalArgumentException(e);
		}
		// Read only after try-with-resources has closed the object stream, which flushes its
		// buffered data into bytes.
		return bytes.toByteArray();
	}

	@SuppressWarnings("unchecked")
	public T deserialize(byte[] bytes) {
		if (bytes == null) {
			return null;
		}
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
			// The cast is unchecked, so an object of another class fails only where the caller
			// uses it as T.
			return (T) in.readObject();
		} catch (IOException | ClassNotFoundException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
