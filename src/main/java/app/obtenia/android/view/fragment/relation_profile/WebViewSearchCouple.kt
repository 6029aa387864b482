package app.obtenia.android.view.fragment.relation_profile

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import app.obtenia.android.databinding.FragmentWebViewSearchCoupleBinding

/**
 * Shows the couples-discovery web page: the "web_view_url" extra, which already carries the user's
 * token. Links stay inside the view, the bar shows while a page loads, and back steps back through
 * the page history before it leaves.
 */
class WebViewSearchCouple : AppCompatActivity() {

    private lateinit var binding: FragmentWebViewSearchCoupleBinding

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentWebViewSearchCoupleBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val url = intent.getStringExtra("web_view_url")
        // Without an address there is nothing to show.
        if (url.isNullOrEmpty()) {
            finish()
            return
        }

        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                binding.progressBar.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                binding.progressBar.visibility = View.GONE
            }
        }
        binding.webView.webChromeClient = WebChromeClient()

        if (savedInstanceState == null) binding.webView.loadUrl(url)
        else binding.webView.restoreState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (::binding.isInitialized) binding.webView.saveState(outState)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (::binding.isInitialized && binding.webView.canGoBack()) binding.webView.goBack()
        else super.onBackPressed()
    }
}
