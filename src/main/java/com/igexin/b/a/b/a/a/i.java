/*
 * Routes three callbacks to its owning f. Messages are forwarded only when
 * com.igexin.push.util.j.b() is false, and a connection event sends INTERRUPT_SUCCESS's ordinal
 * through n. Exceptions are logged before i() is called.
 */
package com.igexin.b.a.b.a.a;

class i implements com.igexin.b.a.b.a.a.a.c {
    final f a;

    i(f owner) {
        a = owner;
    }

    @Override
    public void a(m message) {
        if (!com.igexin.push.util.j.b()) {
            f.access$3000(a, message);
        }
    }

    @Override
    public void a(com.igexin.b.a.b.e connection) {
        a.n.sendEmptyMessage(q.INTERRUPT_SUCCESS.ordinal());
    }

    @Override
    public void a(Exception ex) {
        com.igexin.b.a.c.b.a("GS-M|w ex = " + ex.toString());

        a.i();
    }
}
