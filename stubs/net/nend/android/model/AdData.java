// Stand-in for the video-ad SDK's ad data type: a parcelable ad handed to the ad activities.
package net.nend.android.model;

import android.os.Parcelable;

public interface AdData extends Parcelable {
}
