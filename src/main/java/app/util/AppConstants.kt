/*
 * Holds string constants that the rest of the app shares: preference and config key names, source
 * and ad network ids, ad placement names, action strings and base site addresses. The comment
 * banners group them by purpose. Values that act as stored keys must keep their exact text,
 * because changing one leaves data saved under the old text unreachable.
 */
package app.util

/**
 * Has no state of its own; every member is in the companion object, so callers read it as
 * AppConstants.NAME without creating an instance.
 */
class AppConstants {

    companion object {

        const val IRON_KEY_PREF = "iron_key"

        //USE_CONFIG_USER_AGENT
        const val USE_CONFIG_USER_AGENT_KEY = "KEY_USE_CONFIG_USER_AGENT"
        const val CONFIG_USER_AGENT_KEY = "KEY_CONFIG_USER_AGENT"

        const val OLD_DOMAIN_JSON_KEY = "old_domain_json"
        const val SHOW_REWARD_KEY = "KEY_SHOW_REWARD"

        const val START_CHAP_KEY = "KEY_START_CHAP"
        const val MANGA_NAME_KEY = "KEY_MANGA_NAME"

        //SOURCE
        const val BACAKOMIK_SOURCE = "bacakomik"
        const val KOMIKINDO_SOURCE = "komikindo"

        const val ADMOB_NETWORK = "admob"
        const val IRON_NETWORK = "iron"

        //KEY ADS
        const val HIDE_ADS_KEY = "hideAds"


        /**
         * AppUtils.isVietnamOrIndonesia looks for these two codes as substrings of the configured
         * country, along with other spellings it writes out inline.
         */
        const val COUNTRY_VN = "VN"
        const val COUNTRY_ID = "ID"


        const val INTER_MANGA_ACTIVITY = "INTER_MANGA_ACTIVITY"
        const val SMALL_BANNER_PLAYER = "SMALL_BANNER_PLAYER"
        const val SMALL_BANNER_SEARCH = "SMALL_BANNER_SEARCH"
        const val LARGE_BANNER = "LARGE_BANNER"


        /////// ACTION
        const val ACTION_START_MAIN = "ACTION_START_MAIN"
        /**
         * Each action is told apart only by its text, so every action value in this group has to
         * stay unique.
         */
        const val ACTION_NEXT_CHAP = "ACTION_NEXT_CHAP"
        const val ACTION_PRE_CHAP = "ACTION_PRE_CHAP"
        const val ACTION_SELECT_SPECIAL_CHAP= "ACTION_SELECT_SPECIAL_CHAP"
        const val ACTION_FINISH_CALL_LIST_IMAGE = "ACTION_FINISH_CALL_LIST_IMAGE"
        const val ACTION_LOAD_BANNER_SUCCESS = "ACTION_LOAD_BANNER_SUCCESS"
        const val ACTION_LOAD_BANNER_FAILED = "ACTION_LOAD_BANNER_FAILED"

        const val ACTION_REWARD_CLOSE = "ACTION_REWARD_CLOSE"
        const val ACTION_REWARDED_VIDEO = "ACTION_REWARDED_VIDEO"
        const val ACTION_REWARDED_VIDEO_NOT_AVAILABLE = "ACTION_REWARDED_VIDEO_NOT_AVAILABLE"

        const val ACTION_BITMAP_TOO_LARGE = "ACTION_BITMAP_TOO_LARGE"

        const val ACTION_START_DOWNLOAD_CHAP = "ACTION_START_DOWNLOAD_CHAP"
        const val ACTION_STOP_DOWNLOAD = "ACTION_STOP_DOWNLOAD"


        //ADS TOKEN
        const val ADS_APP_TOKEN = "YOUR_ADS_APP_KEY"

        /**
         * Each base address ends with a slash.
         */
        const val BACAKOMIK_URL = "https://bacakomik.net/"
        const val KOMIKINDO_URL = "https://www.komikindo.tv/"
        const val KOMIKU_URL = "https://komiku.id/"


        /**
         * Each link key is followed by a type constant, but only their placement pairs them; no
         * code here ties CURRENT_LINK_1_KEY to TYPE_MANHWA.
         */
        const val CURRENT_LINK_ORIGINAL_KEY = "CURRENT_LINK_ORIGINAL"
        const val TYPE_MANGA = "TYPE_MANGA"


        const val CURRENT_LINK_1_KEY = "CURRENT_LINK_1"
        const val TYPE_MANHWA = "TYPE_MANHWA"

        const val CURRENT_LINK_2_KEY = "CURRENT_LINK_2"
        const val TYPE_MANHUA = "TYPE_MANHUA"


        ///////////// STTINGS PREF ///////////////
        const val SETTINGS_PREF = "settings"
        const val SHOW_LOCK_CHAP_KEY = "KEY_SHOW_LOCK_CHAP"
        const val SHOW_NEW_APP_KEY = "KEY_SHOW_NEW_APP"
        const val PACKAGE_NEW_APP_KEY = "KEY_PACKAGE_NEW_APP"


        /**
         * These five type values are distinct strings, so a simple equality check tells one list
         * kind from another.
         */
        const val TYPE_CATEGORY = "TYPE_CATEGORY"
        const val TYPE_SEARCH = "TYPE_SEARCH"
        const val TYPE_FILTER = "TYPE_FILTER"
        const val TYPE_HISTORY = "TYPE_HISTORY"
        const val TYPE_FAVORITE = "TYPE_FAVORITE"

        //////// CONFIG KEYS /////////////
        const val CONFIG_PREF = "config"
        const val CURRENT_SERVER_KEY = "current_server"
        const val DOMAIN_BACAKOMIK_KEY = "domain_bacakomik"
        const val DOMAIN_KOMIKINDO_KEY = "domain_komikindo"
        const val DOMAIN_KOMIKU_KEY = "domain_komiku"
        const val TIME_TO_SHOW_ADS_KEY = "time_to_show_ads"
        const val MAX_SIZE_BITMAP_KEY = "max_size_bitmap"
        const val TIME_TO_RELOAD_ADS_KEY = "time_to_reload_ads"
        const val ADS_TYPE_KEY = "ads_type"
    }
}
