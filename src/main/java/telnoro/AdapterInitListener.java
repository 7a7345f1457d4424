/*
 * Listener for network initialization that also receives the string-keyed map of adapter
 * configurations once they are initialized.
 */
package telnoro;

import com.mopub.common.AdapterConfiguration;
import com.mopub.common.OnNetworkInitializationFinishedListener;
import com.mopub.mobileads.MoPubErrorCode;

import java.util.Map;

public interface AdapterInitListener extends OnNetworkInitializationFinishedListener {
    /**
     * Reports an adapter class's initialization result together with a MoPub error code.
     */
    @Override
    void onNetworkInitializationFinished(
        Class<? extends AdapterConfiguration> adapterClass, MoPubErrorCode errorCode
    );

    void onAdapterConfigurationsInitialized(Map<String, AdapterConfiguration> classes);
}
