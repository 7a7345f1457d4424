package listeners;

import com.dortezo.chatviewapp.MainActivity;
import com.dortezo.chatviewapp.geo.AppConf;
import com.dortezo.chatviewapp.geo.GeoInfo;

/**
 * Hands fetched geo info to AppConf.fetch.
 */
public final class GeoInfoHandler implements da.l_2 {
    public static final GeoInfoHandler instance = new GeoInfoHandler();

    @Override
    public final Object c(Object it) {
        GeoInfo info = (GeoInfo) it;
        int i = MainActivity.ZERO_CODE;

        AppConf.fetch(info);
        // Returns the fixed u9.i_2.a value, never anything derived from the info.
        return u9.i_2.a;
    }

    public GeoInfoHandler() {
    }
}
