// Stand-in for the video-ad SDK's response error: an ad server answer that cannot be used.
package errors;

public class AdResponseException extends Exception {
    public final int errorCode;
    public final String errorMessage;

    public AdResponseException(int errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
