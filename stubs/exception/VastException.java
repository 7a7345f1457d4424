// Stand-in for the video-ad SDK's caching error, carrying the VAST code of the failed step.
package exception;

import vast.VastErrorCode;

public class VastException extends Exception {
    public final VastErrorCode errorCode;

    public VastException(VastErrorCode errorCode) {
        super("VAST error " + errorCode.code);
        this.errorCode = errorCode;
    }
}
