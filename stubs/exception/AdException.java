// Stand-in for the video-ad SDK's ad error, carrying its AdErrorCode.
package exception;

import error.AdErrorCode;

public class AdException extends Exception {
    public final AdErrorCode errorCode;

    public AdException(AdErrorCode errorCode) {
        super(errorCode.name());
        this.errorCode = errorCode;
    }
}
