/*
 * Describes one third-party library for the credits screen as string resource ids for its name and
 * link, plus a License. The companion builds the full list, which OssActivityComponent loads into
 * the adapter that OssActivity shows. Every value is a resource id, so nothing here needs a
 * Context; text is resolved later from those ids. Because Library is a data class, two entries
 * with the same three values compare equal.
 */
package com.branetra.streety.attribution

import android.support.annotation.StringRes

import com.branetra.streety.R

data class Library(
    @param:StringRes val name: Int,
    @param:StringRes val url: Int,
    val license: License
) {
    companion object {
        /**
         * Expression body, so each call builds a new read-only list and new License objects rather
         * than sharing one. All entries use apache2() except three: threetenbp uses allRights with
         * its own license string id, mapme uses mit(), and glide builds a License directly from
         * its own title and license ids. In the threetenbp and glide cases the second argument is
         * a license string id, and it lands in License.url. To add a library, add its name and url
         * string resources and one line here; the list order is the order handed to updateItems.
         */
        fun items() = listOf(
            Library(R.string.library_rxkotlin_name, R.string.library_rxkotlin_url, License.apache2()),
            Library(R.string.library_rxjava_name, R.string.library_rxjava_url, License.apache2()),
            Library(R.string.library_kotlin_stdlib_name, R.string.library_kotlin_stdlib_url, License.apache2()),
            Library(R.string.library_jetbrains_anno_name, R.string.library_jetbrains_anno_url, License.apache2()),
            Library(R.string.library_android_support_anno_name, R.string.library_android_support_anno_url, License.apache2()),
            Library(R.string.library_lsq_converter_name, R.string.library_lsq_converter_url, License.apache2()),
            Library(R.string.library_retrofit_name, R.string.library_retrofit_url, License.apache2()),
            Library(R.string.library_okhttp_name, R.string.library_okhttp_url, License.apache2()),
            Library(R.string.library_okio_name, R.string.library_okio_url, License.apache2()),
            Library(R.string.library_logansquare_name, R.string.library_logansquare_url, License.apache2()),
            Library(R.string.library_jackson_core_name, R.string.library_jackson_core_url, License.apache2()),
            Library(R.string.library_rxandroid_name, R.string.library_rxandroid_url, License.apache2()),
            Library(R.string.library_rxrelay_name, R.string.library_rxrelay_url, License.apache2()),
            Library(R.string.library_timber_name, R.string.library_timber_url, License.apache2()),
            Library(R.string.library_threetenabp_name, R.string.library_threetenabp_url, License.apache2()),
            Library(R.string.library_threetenbp_name, R.string.library_threetenbp_url, License.allRights(R.string.library_threetenbp_license)),
            Library(R.string.library_appcompatv7_name, R.string.library_appcompatv7_url, License.apache2()),
            Library(R.string.library_core_utils_name, R.string.library_core_utils_url, License.apache2()),
            Library(R.string.library_support_compat_name, R.string.library_support_compat_url, License.apache2()),
            Library(R.string.library_arch_lifecycle_name, R.string.library_arch_lifecycle_url, License.apache2()),
            Library(R.string.library_arch_core_name, R.string.library_arch_core_url, License.apache2()),
            Library(R.string.library_support_fragment_name, R.string.library_support_fragment_url, License.apache2()),
            Library(R.string.library_core_ui_name, R.string.library_core_ui_url, License.apache2()),
            Library(R.string.library_arch_livedata_name, R.string.library_arch_livedata_url, License.apache2()),
            Library(R.string.library_arch_viewmodel_name, R.string.library_arch_viewmodel_url, License.apache2()),
            Library(R.string.library_vector_drawable_name, R.string.library_vector_drawable_url, License.apache2()),
            Library(R.string.library_rxlifecycle_name, R.string.library_rxlifecycle_url, License.apache2()),
            Library(R.string.library_rxbinding_name, R.string.library_rxbinding_url, License.apache2()),
            Library(R.string.library_exomedia_name, R.string.library_exomedia_url, License.apache2()),
            Library(R.string.library_media_compat_name, R.string.library_media_compat_url, License.apache2()),
            Library(R.string.library_exoplayer_name, R.string.library_exoplayer_url, License.apache2()),
            Library(R.string.library_lottie_name, R.string.library_lottie_url, License.apache2()),
            Library(R.string.library_support_transition_name, R.string.library_support_transition_url, License.apache2()),
            Library(R.string.library_constraint_name, R.string.library_constraint_url, License.apache2()),
            Library(R.string.library_map_util_name, R.string.library_map_util_url, License.apache2()),
            Library(R.string.library_map_util_name, R.string.library_map_util_url, License.apache2()),
            Library(R.string.library_mapme_name, R.string.library_mapme_url, License.mit()),
            Library(R.string.library_recycler_name, R.string.library_recycler_url, License.apache2()),
            Library(R.string.library_navi_name, R.string.library_navi_url, License.apache2()),
            Library(R.string.library_rxperms_name, R.string.library_rxperms_url, License.apache2()),
            Library(R.string.library_rxlocation_name, R.string.library_rxlocation_url, License.apache2()),
            Library(R.string.library_glide_name, R.string.library_glide_url, License(R.string.library_glide_license_title, R.string.library_glide_license)),
            Library(R.string.library_glide_transform_name, R.string.library_glide_transform_url, License.apache2()),
            Library(R.string.library_dagger_name, R.string.library_dagger_url, License.apache2()),
            Library(R.string.library_transitions_everywhere_name, R.string.library_transitions_everywhere_url, License.apache2()),
            Library(R.string.library_sublime_picker_name, R.string.library_sublime_picker_url, License.apache2()),
            Library(R.string.library_subsamp_imageview_name, R.string.library_subsamp_imageview_url, License.apache2()),
            Library(R.string.library_img_cropper_name, R.string.library_img_cropper_url, License.apache2()),
            Library(R.string.library_kotlin_andext_name, R.string.library_kotlin_andext_url, License.apache2()),
            Library(R.string.library_leak_canary_name, R.string.library_leak_canary_url, License.apache2())
        )
    }
}
