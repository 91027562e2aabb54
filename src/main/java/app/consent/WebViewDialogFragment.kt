/*
 * Shows a consent WebView in a full-screen, transparent, undimmed dialog and tears the WebView
 * down when the dialog's view goes away. show stores the WebView and a dismiss callback, replaces
 * any fragment already held under the tag "a", and runs the transactions at once. onCreateView
 * then moves the WebView into the inflated container. onDestroyView cancels the client's coroutine
 * scope and destroys the WebView. The dismiss callback runs from onDetach, or from a failed show
 * or dismiss, and is cleared after it runs.
 */
package app.consent

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import binding.LayoutBinding
import kotlinx.coroutines.cancel

internal class WebViewDialogFragment : DialogFragment() {
    var binding: LayoutBinding? = null
    var webView: ConsentExperience? = null
    /**
     * Set to null after each call, so the callback runs at most once even when both a failure path
     * and onDetach are reached.
     */
    var onDismissCallback: (() -> Unit)? = null

    override fun dismiss() {
        try {
            super.dismiss()
        } catch (e: Exception) {
            android.util.Log.e("a", "Error during dismiss: ${e.message}")
            // Force dismissal if normal dismiss fails
            try {
                dismissAllowingStateLoss() // Fallback to dismissAllowingStateLoss
            } catch (e: Exception) {
                android.util.Log.e("a", "Error during fallback dismissAllowingStateLoss: ${e.message}")
                // Even if both fail, reset the state
                onDismissCallback?.invoke()
                onDismissCallback = null
            }
        }
    }

    fun show(fragmentManager: androidx.fragment.app.FragmentManager, webView: ConsentExperience, onDismiss: () -> Unit) {
        try {
            // Both fields must be set before the add transaction runs, because onCreateView reads
            // webView when the view is built.
            this.webView = webView
            this.onDismissCallback = onDismiss
            
            // Find and remove existing fragment if present
            fragmentManager.findFragmentByTag("a")?.let { existingFragment ->
                try {
                    android.util.Log.d("a", "Found existing fragment, removing it first")
                    // Removing the old fragment detaches it, so if it is another
                    // WebViewDialogFragment its own dismiss callback runs at this point.
                    val ft = fragmentManager.beginTransaction()
                    ft.remove(existingFragment)
                    ft.commitAllowingStateLoss()
                    
                    // Force execute any pending transactions
                    fragmentManager.executePendingTransactions()
                } catch (e: Exception) {
                    android.util.Log.e("a", "Error removing existing fragment: ${e.message}")
                }
            }
            
            // Show the new fragment
            fragmentManager.beginTransaction()
                .add(this, "a")
                .commitAllowingStateLoss()
                
            // Force execute any pending transactions
            try {
                // Running the add now moves the fragment into the manager's current state before
                // show returns; a failure here is only logged and does not count as a dismissal.
                fragmentManager.executePendingTransactions()
            } catch (e: Exception) {
                android.util.Log.e("a", "Error executing pending transactions: ${e.message}")
            }
            
        } catch (e: Exception) {
            android.util.Log.e("a", "Error showing dialog: ${e.message}")
            // Any earlier failure counts as a dismissal, so the caller's callback runs and is
            // cleared.
            onDismissCallback?.invoke()
            onDismissCallback = null
        }
    }

    override fun onConfigurationChanged(newConfig: android.content.res.Configuration) {
        super.onConfigurationChanged(newConfig)
        // A rotation changes the display size, so the window is resized to match; for example, a
        // 1080 by 2400 portrait screen becomes 2400 by 1080 in landscape.
        dialog?.window?.let { window ->
            val metrics = requireActivity().resources.displayMetrics
            val width = metrics.widthPixels
            val height = metrics.heightPixels
            
            window.attributes.apply {
                this.width = width
                this.height = height
                gravity = Gravity.CENTER
                // Assigning the edited attributes back is what makes the window apply the new size
                // and gravity.
                window.attributes = this
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // The title bar has to be removed here, before the dialog gets its content view.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val v = inflater.inflate(R.layout.container, container)
        if (v == null) {
            throw NullPointerException("rootView")
        }
        binding = LayoutBinding(v as FrameLayout, 23)
        
        // webView is the instance passed to show; if there is none, the container is returned
        // empty.
        webView?.let { webView ->
            try {
                // Detach WebView from any existing parent if it has one
                (webView.parent as? ViewGroup)?.removeView(webView)
                
                // Add the WebView so that it fills the container
                (binding!!.root as FrameLayout).addView(
                    webView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            } catch (e: Exception) {
                // If adding fails, the empty container is still returned, so the dialog opens
                // without content.
                android.util.Log.e("a", "Error adding WebView to view hierarchy: ${e.message}")
            }
        }
        return binding!!.root as FrameLayout
    }

    override fun onDestroyView() {
        try {
            // Cleanup WebView and its resources
            (binding?.root as FrameLayout?)?.removeView(webView)
            webView?.let { wv ->
                // Cancel WebView coroutines and cleanup resources
                wv.consentWebViewClient.scope.cancel()
                android.util.Log.d("j","webViewClient coroutines cancelled")
                
                // Stop loading and clear all WebView resources
                wv.stopLoading()
                wv.clearHistory()
                wv.clearCache(true) // Clear cache and disk
                wv.loadUrl("about:blank") // Clear any dynamic content
                
                // Break down any holding references
                wv.removeAllViews()
                // destroy comes last, after the WebView has left the container and dropped its
                // child views, because a destroyed WebView cannot be used again.
                wv.destroy()
            }
            // After this, a later show must be given a new WebView, since this one has been
            // destroyed.
            webView = null
        } catch (e: Exception) {
            android.util.Log.e("a", "Error cleaning up resources: ${e.message}")
        }
        // This runs outside the try, so the binding is dropped even when the WebView cleanup
        // throws.
        binding = null
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        // Detach happens on every path that removes the fragment, including the removal in show of
        // an older instance, so the callback fires here in the normal case.
        onDismissCallback?.invoke()
        onDismissCallback = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.let { window ->
            // Remove dim effect
            window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            
            // Make the window background transparent
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            
            // Sizing the window to the activity's display metrics makes the dialog cover the whole
            // screen; onConfigurationChanged repeats this after a size change.
            val metrics = requireActivity().resources.displayMetrics
            val width = metrics.widthPixels
            val height = metrics.heightPixels
            
            window.attributes = window.attributes.apply {
                this.width = width
                this.height = height
                gravity = Gravity.CENTER
            }
        }
    }

    companion object {
        const val DEFAULT_MODE = 0
    }
}
