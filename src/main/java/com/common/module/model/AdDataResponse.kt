package com.common.module.model

/**
 * The ad server's answer: the ad categories, an error flag and an optional app-status notice.
 */
class AdDataResponse {
    var data: List<AdCategory>? = null
    var isError: Boolean = false
    var changeStatus: ChangeStatus? = null
}

class AdCategory {
    var adsOfThisCategory: List<AdsOfThisCategory>? = null
}

class AdsOfThisCategory {
    var appLogo: String? = null
    var appName: String? = null
}

class ChangeStatus {
    var appLogo: String? = null
    var description: String? = null
    var buttonText: String? = null
    var playStoreUrl: String? = null
}
