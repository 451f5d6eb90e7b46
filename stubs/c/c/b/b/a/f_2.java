package c.c.b.b.a;

/**
 * Stand-in for the ads SDK's ad request, built from its builder a_2.
 */
public class f_2 {
    public f_2(a_2 builder) {
    }

    /** Stand-in for the ad request's builder. */
    public static class a_2 {
    }
}
