// Stand-in for the OneSignal push SDK: keeps the init builder and the ids; no network, no push.
package c.j;

import android.content.Context;

public class o1 {
    public enum o { Notification }

    public enum m_2 { }

    public enum n { }

    public static class g_2 {
        public Context a;
        public m_2 b;
        public n c_4;
        public boolean g;
        public boolean i;
        public o j;
    }

    public static g_2 C = new g_2();
    public static String googleProjectNumber;
    public static String appId;

    public static g_2 d(Context context) {
        g_2 builder = new g_2();
        builder.a = context;
        return builder;
    }

    public static void a(Context context, String projectNumber, String id) {
        googleProjectNumber = projectNumber;
        appId = id;
    }
}
