/*
 * Holds the ad settings as read-only values, which can only be created through the nested Builder
 * because the constructor is private. The Builder starts with defaults, and each setter stores one
 * value and returns the Builder itself so calls can be chained. build passes the current values to
 * the constructor. ZxAdSdk.init copies busid, scene, count, bidFloor and disablePersonalRecommend
 * from the result into its own settable fields.
 */
package com.zx.sdk

/**
 * Ad configuration, global settings
 */
class ZxAdConfig private constructor(
    val busid: String,
    val debug: Boolean,
    val scene: Int,
    val count: Int,
    val bidFloor: Int,
    val allowList: List<String>,
    val blockList: List<String>,
    val query: String,
    val appBundle: String,
    val appVer: String,
    val disablePersonalRecommend: Boolean,
    val oaid: String
) {
    class Builder {
        /**
         * These defaults apply to any setter that is never called. For example, a Builder given
         * only setScene(3) builds a config with busid "default", count 1 and empty allow and block
         * lists.
         */
        private var busid: String = "default"
        private var debug: Boolean = false
        private var scene: Int = 0
        private var count: Int = 1
        private var bidFloor: Int = 0
        private var allowList: List<String> = emptyList()
        private var blockList: List<String> = emptyList()
        private var query: String = ""
        private var appBundle: String = ""
        private var appVer: String = ""
        private var disablePersonalRecommend: Boolean = false
        private var oaid: String = ""

        /**
         * Application unique ID
         */
        fun setBusid(busid: String) = apply { this.busid = busid }

        /**
         * Enable debug mode
         */
        fun setDebug(debug: Boolean) = apply { this.debug = debug }
        /**
         * Ad site ID, default 0
         */
        fun setScene(scene: Int) = apply { this.scene = scene }

        /**
         * Rendering count, defaults to 1
         */
        fun setCount(count: Int) = apply { this.count = count }

        /**
         * Minimum bid price
         */
        fun setBidFloor(bidFloor: Int) = apply { this.bidFloor = bidFloor }

        /**
         * Whitelist of third-party advertising categories
         */
        fun setAllowList(allowList: List<String>) = apply { this.allowList = allowList }

        /**
         * Blacklist of third-party advertising categories
         */
        fun setBlockList(blockList: List<String>) = apply { this.blockList = blockList }

        /**
         * Ad request parameters
         */
        fun setQuery(query: String) = apply { this.query = query }

        /**
         * Package name of the app
         */
        fun setAppBundle(appBundle: String) = apply { this.appBundle = appBundle }

        /**
         * Version of the app
         */
        fun setAppVer(appVer: String) = apply { this.appVer = appVer }

        /**
         * Turn off personal recommendation ads
         */
        fun setDisablePersonalRecommend(disable: Boolean) = apply { this.disablePersonalRecommend = disable }

        /**
         * Stores the oaid value, which stays an empty string unless set.
         */
        fun setOaid(oaid: String) = apply { this.oaid = oaid }

        /**
         * Each call builds a new config from the values set so far, so one Builder can produce
         * several configs; setters called in between change only the configs built after them.
         */
        fun build() = ZxAdConfig(
            busid,
            debug,
            scene,
            count,
            bidFloor,
            allowList,
            blockList,
            query,
            appBundle,
            appVer,
            disablePersonalRecommend,
            oaid
        )
    }
}
