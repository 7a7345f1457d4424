package app.ad.video

import api.ApiRequest

/**
 * A banner ad request: method, URL, optional body, and the loader's options.
 */
class BannerAdRequest {
    class Builder : ApiRequest.Builder()
}
