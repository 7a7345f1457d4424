/*
 * Kotlin one-argument function that hands a GeoInfo to AppConf.fetch; one static instance serves
 * every caller. An argument that is not a GeoInfo makes the cast throw ClassCastException.
 */
package listeners;

import com.dortezo.chatviewapp.MainActivity;
import com.dortezo.chatviewapp.geo.AppConf;
import com.dortezo.chatviewapp.geo.GeoInfo;

public final class GeoInfoHandler implements kotlin.jvm.functions.Function1 {
    public static final GeoInfoHandler instance = new GeoInfoHandler();

    @Override
    public final Object invoke(Object it) {
        GeoInfo info = (GeoInfo) it;
        int i = MainActivity.ZERO_CODE;

        AppConf.fetch(info);
        // Returns the fixed kotlin.Unit value, never anything derived from the info.
        return kotlin.Unit.INSTANCE;
    }

    public GeoInfoHandler() {
    }
}
