/*
 * Promise step that takes the first element of a two-slot Tuple, casts it to BannerAdResponse and
 * resolves a new promise with it.
 */
package app.ad.video

import net.nend.android.model.BannerAdResponse
import promise.PromiseFunction
import promise.PromiseLite
import promise.Tuple

/**
 * キャッシュが完了した広告アイテムの取得
 */
object AdResultExtractor : PromiseFunction {
    override fun apply(value: Any?): Any {
        // A null tuple or a null first slot gives a promise resolved with null, not a rejection.
        val result = value as Tuple<*, *>?
        val adResponse = result?.first as BannerAdResponse?
        return PromiseLite.resolve(adResponse)
    }
}
