package com.common.serializedObjects;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.Arrays;
import java.util.List;

/**
 * Reads a project or an implantation file. Only the classes that such a file holds are resolved,
 * so a file received from someone else cannot have any other class loaded.
 */
public class projectReader extends ObjectInputStream {
	private static final List<String> otherClasses = Arrays.asList("java.util.Vector", "java.util.HashMap",
			"java.util.LinkedHashMap", "java.lang.Integer", "java.lang.Number", "[B", "[I", "[Ljava.lang.Object;");

	public projectReader(InputStream in) throws IOException {
		super(in);
	}

	protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
		String name = desc.getName();
		if (!name.startsWith("com.common.serializedObjects.") && !name.startsWith("privatia.serialiazedObjects.")
				&& !otherClasses.contains(name))
			throw new InvalidClassException(name, "not part of a project");
		return super.resolveClass(desc);
	}
}
