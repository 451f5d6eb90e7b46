package c.c.b.b.a;

import android.content.Context;

import c.c.b.b.a.b0.b_2;
import c.c.b.b.a.b0.c_2;

/**
 * Stand-in for the ads SDK's entry point. q() initialises it, which here needs no service, and
 * reports that to the listener.
 */
public class p {
    public static void q(Context context, c_2 listener) {
        if (listener != null) {
            listener.a(new b_2());
        }
    }
}
