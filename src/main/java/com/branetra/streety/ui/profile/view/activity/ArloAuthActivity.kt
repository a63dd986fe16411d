/*
 * Hosts a sign-in flow in a WebView built in code. The start URL arrives as an intent extra set by
 * intent(), and a WebViewClient watches each navigation for the redirect that carries the code.
 */
package com.branetra.streety.ui.profile.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Runs the Arlo sign-in page in a WebView. When the page redirects back with an authorization
 * code, the redirect's query string is returned under AUTH_RESULT_QUERY with RESULT_OK; leaving
 * the page returns RESULT_CANCELED.
 */
class ArloAuthActivity : AppCompatActivity() {

    private lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set first, so any exit before the redirect handler replaces it reports a cancellation.
        setResult(Activity.RESULT_CANCELED)

        webView = WebView(this)
        setContentView(webView)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            @Suppress("OverridingDeprecatedMember")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                val uri = Uri.parse(url)
                // Any URL with a code parameter ends the flow, whatever its host; for
                // …/cb?code=abc&state=x the result holds code=abc&state=x, still percent-encoded.
                if (uri.getQueryParameter(CODE_PARAM) != null) {
                    setResult(Activity.RESULT_OK, Intent().putExtra(AUTH_RESULT_QUERY, uri.encodedQuery))
                    finish()
                    // Returning true keeps the WebView from loading the redirect target.
                    return true
                }
                return false
            }
        }
        // If the activity is started without intent(), the missing extra throws here.
        webView.loadUrl(intent.getStringExtra(AUTH_URI_ARG)!!)
    }

    override fun onBackPressed() {
        // Back walks the page history first; the activity closes only when no history is left.
        if (webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }

    companion object {
        private const val AUTH_URI_ARG = "AUTH_URI_ARG"
        private const val AUTH_RESULT_QUERY = "AUTH_RESULT_QUERY-----"
        private const val CODE_PARAM = "code"

        fun intent(context: Context, authUri: String): Intent = Intent(context, ArloAuthActivity::class.java)
                .putExtra(AUTH_URI_ARG, authUri)
    }
}
