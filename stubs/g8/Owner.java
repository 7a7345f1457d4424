// Stand-in for the Open Measurement SDK's owner kinds.
package g8;

public enum Owner {
    NATIVE,
    JAVASCRIPT,
    NONE
}
