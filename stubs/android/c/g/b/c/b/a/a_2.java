// Stand-in for Google Play services sign-in: the sign-in Api (e) and the sign-in client (f).
package c.g.b.c.b.a;

public class a_2 {
    public static final c.g.b.c.d.n.a_2 e = new c.g.b.c.d.n.a_2();
    public static final Object f = new c.g.b.c.b.a.d.d.g_2();
}
