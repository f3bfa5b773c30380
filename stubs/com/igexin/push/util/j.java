/*
 * Stand-in for a declaration of the Getui push SDK, which is not served here: only what
 * src/main/java/com/igexin/b/a/b/a/a/i.java needs to compile. No job reaches it.
 */
package com.igexin.push.util;

public class j {

    public static boolean b() {
        return false;
    }
}
