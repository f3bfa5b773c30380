/*
 * Stand-in for a declaration of the Getui push SDK, which is not served here: only what
 * src/main/java/com/igexin/b/a/b/a/a/i.java needs to compile. No job reaches it.
 */
package com.igexin.b.a.b.a.a;

import android.os.Handler;

class f {
    Handler n;

    static void access$3000(f owner, m message) {
    }

    void i() {
    }
}
