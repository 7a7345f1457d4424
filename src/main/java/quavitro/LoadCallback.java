package quavitro;

import android.util.Log;

import java.util.function.Consumer;

import errors.AdLoadException;
import errors.AdResponseException;

import events.EventReporter;

import util.Logger;

public final class LoadCallback implements Consumer {
	public final BaseVideoAd owner;
	public final int kind;

	public LoadCallback(BaseVideoAd owner, int kind) {
		this.kind = kind;
		this.owner  = owner;
	}

	// Kind 0 handles a loaded ad, any other kind handles a load failure
	@Override
	public final void accept(Object value0) {
		BaseVideoAd ad = owner;

		switch (kind) {
			case 0x0: {
				// setVideoAd receives the loaded value before onLoaded is called. On failure,
				// setVideoAd receives null.
				ad.setVideoAd((net.nend.android.model.VideoAd) value0);
				VideoAdListener videoAdListener = ad.listener;
				if (videoAdListener != null) {
					videoAdListener.onLoaded(ad);
				}
				return;
			}
			default: {
				Throwable e = (Throwable) value0;
				// setVideoAd(null) runs for every failure, before the throwable's type is checked.
				ad.setVideoAd(null);
				Logger.log(Log.ERROR, "Failed to load ad."
				                          , e);

				if (e instanceof AdLoadException) {
					AdLoadException videoException = (AdLoadException) e;
					// update receives ad.failedLoadCount before errorCode is read, so the reported code
					// reflects that update.
					videoException.update(ad.failedLoadCount);
					ad.onLoadFailed(videoException.errorCode);
					EventReporter.report("FailedToLoadEvent"
					                        , videoException
					                        .errorCode, videoException.errorMessage);
					return;
				}
				if (e instanceof AdResponseException) {
					AdResponseException videoException = (AdResponseException) e;
					int errorCode = videoException.errorCode;
					ad.onLoadFailed(errorCode);
					EventReporter.report("FailedToLoadEvent", errorCode, videoException.errorMessage);
					return;
				}

				// Any other throwable is reported as code 600 with a generic message.
				ad.onLoadFailed(600);
				EventReporter.report("FailedToLoadEvent",600, "Internal error at nendSDK Video process.");
			}
		}
	}
}
