// Stand-in for the game's native side: the JNI library that implements each helper's native methods
// and calls their private static native* methods. Each call it hears is recorded in order as its
// method name, and the ad id where it has one.
package com.ixmerel.banneradhelper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NativeSide {
	public static final List<String> CALLS = new ArrayList<>();

	/** Calls a helper's static native* method as the game's native code does through JNI. */
	public static void call(Class<?> helper, String method, String... args) throws Exception {
		Class<?>[] types = new Class<?>[args.length];
		Arrays.fill(types, String.class);
		// Unlike JNI, this finds only methods whose every parameter is a String.
		Method m = helper.getDeclaredMethod(method, types);
		m.setAccessible(true);
		m.invoke(null, (Object[]) args);
	}
}
