// Stand-in for the video-ad SDK's ad error codes.
package error;

public enum AdErrorCode {
    FAILED_AD_DOWNLOAD,
    INVALID_RESPONSE
}
