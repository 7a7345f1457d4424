// Stand-in for the video-ad SDK's load error: the HTTP status of a failed ad request.
package errors;

public class AdLoadException extends Exception {
    public int errorCode;
    public String errorMessage;

    public AdLoadException(int errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    /** Notes how many loads of the ad failed before this one. */
    public void update(int failedLoads) {
        if (failedLoads > 0) {
            errorMessage = errorMessage + " (after " + failedLoads + " failed loads)";
        }
    }
}
