/*
 * Keeps only the first error code set; later setErrorCode calls leave it unchanged and log a
 * warning.
 */
package vast;

import util.Logger;

public class VastErrorTracker {
    public VastErrorCode errorCode = VastErrorCode.NONE;

    public void setErrorCode(VastErrorCode errorCode) {
        if (this.errorCode == VastErrorCode.NONE) {
            this.errorCode = errorCode;
            Logger.debug("VAST Error Code: " + errorCode.code);
        } else {
            Logger.warn("Already set VAST Error Code.");
        }
    }
}
