// Stand-in for the Open Measurement SDK's ad session state (shrunk name kept, as its callers use
// it): y = started, z = finished, u.a = the impression owner.
package g8;

public class i_2 {
    public boolean y;
    public boolean z;
    public Owners u = new Owners();

    /** Holder of the session's impression owner. */
    public static class Owners {
        public g_2 a;
    }
}
