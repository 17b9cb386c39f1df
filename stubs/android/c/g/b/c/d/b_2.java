// Stand-in for Google Play services: a connection result.
package c.g.b.c.d;

public class b_2 {
}
