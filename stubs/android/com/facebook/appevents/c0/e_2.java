// Stand-in for the Facebook SDK's argument checks.
package com.facebook.appevents.c0;

public class e_2 {
    public static void a(boolean condition, Object message) {
        if (!condition) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
    }

    public static <T> T a(T object, Object message) {
        if (object == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return object;
    }
}
