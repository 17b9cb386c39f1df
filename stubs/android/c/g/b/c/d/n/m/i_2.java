// Stand-in for Google Play services: the activity that manages an API client.
package c.g.b.c.d.n.m;

import android.app.Activity;

public class i_2 {
    public i_2(Activity activity) {
    }
}
