/*
 * Ad view listener that also receives information button clicks on a QuaviTroView.
 */
package quavitro;

import net.nend.android.QuaviTroView;

public interface InformationClickListener extends AdViewListener {
    void onInformationButtonClick(QuaviTroView adView);
}
