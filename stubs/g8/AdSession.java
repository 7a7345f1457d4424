// Stand-in for the Open Measurement SDK's ad session state: whether it has started and finished,
// and the owner of its impression events.
package g8;

public class AdSession {
    public boolean isStarted;
    public boolean isFinished;
    public Owners owners = new Owners();

    /** Holder of the session's impression owner. */
    public static class Owners {
        public Owner impressionOwner;
    }
}
