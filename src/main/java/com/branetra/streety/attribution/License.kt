/*
 * Names a software license as a pair of string resource ids, a title and a url, with companion
 * factories that each return a new License for one common license. Library entries either pick one
 * of these factories or build their own pair.
 */
package com.branetra.streety.attribution

import android.support.annotation.StringRes

import com.branetra.streety.R

/**
 * As a data class, two apache2() results are separate objects but compare equal, because equality
 * checks only title and url.
 */
data class License(
    @param:StringRes val title: Int,
    @param:StringRes val url: Int
) {
    companion object {

        /**
         * Only factory that takes an argument: the title is always license_all_rights, and the
         * caller's id goes straight into url.
         */
        fun allRights(@StringRes url: Int): License {
            return License(R.string.license_all_rights, url)
        }

        fun apache2(): License {
            return License(R.string.license_apache_2_0_title, R.string.license_apache_2_0_url)
        }

        fun bsd2(): License {
            return License(R.string.license_bsd_2_title, R.string.license_bsd_2_url)
        }

        fun bsd3(): License {
            return License(R.string.license_bsd_3_title, R.string.license_bsd_3_url)
        }

        fun gpl2(): License {
            return License(R.string.license_gpl_2_title, R.string.license_gpl_2_url)
        }

        fun gpl3(): License {
            return License(R.string.license_gpl_3_title, R.string.license_gpl_3_url)
        }

        fun lgpl2(): License {
            return License(R.string.license_lgpl_2_title, R.string.license_lgpl_2_url)
        }

        fun lgpl21(): License {
            return License(R.string.license_lgpl_2_1_title, R.string.license_lgpl_2_1_url)
        }

        fun lgpl3(): License {
            return License(R.string.license_lgpl_3_title, R.string.license_lgpl_3_url)
        }

        fun mit(): License {
            return License(R.string.license_mit_title, R.string.license_mit_url)
        }

        fun mozilla(): License {
            return License(R.string.license_mozilla_title, R.string.license_mozilla_url)
        }

        fun commonDev(): License {
            return License(R.string.license_common_dev_title, R.string.license_common_dev_url)
        }

        fun eclipse(): License {
            return License(R.string.license_eclipse_title, R.string.license_eclipse_url)
        }
    }
}
