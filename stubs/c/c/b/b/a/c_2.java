package c.c.b.b.a;

/**
 * Stand-in for the ads SDK's ad listener: every method is a no-op to override. e() is "closed",
 * q(int) "failed to load".
 */
public class c_2 {
    public void e() {
    }

    public void C() {
    }

    public void p() {
    }

    public void q(int errorCode) {
    }

    public void w() {
    }

    public void x() {
    }
}
