// Stand-in for RxJava 2's NotificationLite under the name its callers use (p9.d_2): COMPLETE, and the
// queued onSubscribe (a_2) and onError (b_2) signals.
package p9;

public enum d_2 {
    COMPLETE;

    public static final class a_2 {
        public final d9.b_2 s;

        public a_2(d9.b_2 s) {
            this.s = s;
        }
    }

    public static final class b_2 {
        public final Throwable s;

        public b_2(Throwable s) {
            this.s = s;
        }
    }
}
