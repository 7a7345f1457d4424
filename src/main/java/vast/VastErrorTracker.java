package vast;

import logging.LogUtil;

public class VastErrorTracker {
    public VastErrorCode errorCode = VastErrorCode.NONE;

    /**
     * Only the first code sticks; later calls are logged and ignored.
     */
    public void setErrorCode(VastErrorCode errorCode) {
        if (this.errorCode == VastErrorCode.NONE) {
            this.errorCode = errorCode;
            LogUtil.debug("VAST Error Code: " + errorCode.code);
        } else {
            LogUtil.warn("Already set VAST Error Code.");
        }
    }
}
