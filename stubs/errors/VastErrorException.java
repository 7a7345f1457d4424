// Stand-in for the video-ad SDK's VAST error: the VAST error code and the markup's error URL.
package errors;

import vast.VastErrorCode;

public class VastErrorException extends Exception {
    public final VastErrorCode errorCode;
    public final String errorUrl;

    public VastErrorException(VastErrorCode errorCode, String errorUrl) {
        super("VAST error " + errorCode.code);
        this.errorCode = errorCode;
        this.errorUrl = errorUrl;
    }
}
