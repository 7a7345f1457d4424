// Stand-in for the Open Measurement SDK's owner kinds (shrunk name kept, as its callers use it).
package g8;

public enum g_2 {
    NATIVE,
    JAVASCRIPT,
    NONE
}
