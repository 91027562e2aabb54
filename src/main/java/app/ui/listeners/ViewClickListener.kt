/*
 * Dispatches clicks from one View.OnClickListener to many kinds of target, chosen by kind and cast
 * to the type that kind expects. Kinds 0 to 2 edit local view state: they clear a promo field or
 * toggle password masking. Later kinds forward to in-app message helpers, to view models of
 * drop-in dialog fragments, or to a launched Cash App Pay block. Kind 7 swaps an input preview for
 * a form with slide animations. The last branches copy a Pix code to the clipboard or open a
 * redirect URL through a Custom Tabs intent, and every kind above 14 takes the redirect branch.
 */
package app.ui.listeners

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.Toast
import androidx.core.view.children
import androidx.lifecycle.c0_2
import cashapp.CashAppPayBlock
import com.adyen.checkout.dropin.ui.DropInActivity
import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper
import com.braze.ui.inappmessage.factories.DefaultInAppMessageModalViewFactory
import com.braze.ui.inappmessage.views.InAppMessageModalView
import com.google.android.material.datepicker.n_2
import dropinaction.ActionDialogFragment
import dropindialogs.CashAppPayDialogFragment
import dropindialogs.ComponentDialogFragment
import dropindialogs.ConfirmDialogFragment
import dropindialogs.DetailsDialogFragment
import dropindialogs.InputComponentDialogFragment
import dropindialogs.ViewSwapAnimationListener
import dropinlog.DropInLog
import holders.ValueHolder
import inputcomponent.InputComponent
import inputcomponent.InputComponentState
import inputcomponent.InputFormView
import inputcomponent.InputMode
import inputcomponent.InputPreviewView
import jobs.CoroutineLauncher
import app.comparisons.ComparisonsKt
import pix.PixComponent
import pix.PixView
import redirect.RedirectComponent
import redirect.RedirectView
import tabs.TabColors

// One click listener shared by several targets; kind selects how target is handled.
class ViewClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val continuation = target as ApplyPromoContinuation
                val editText = continuation.editText
                // A null edit text means nothing happens; otherwise refresh runs only after the
                // text has been cleared.
                if (editText != null) {
                    editText.text?.clear()
                    continuation.refresh()
                }
            }
            1 -> (target as IconClickHandler).handleClick()
            2 -> {
                val toggle = target as PasswordToggle
                val field = toggle.passwordField
                if (field != null) {
                    // The cursor position is read before the transformation method changes, since
                    // replacing it can reset the selection. Example: with the cursor at 5 in a
                    // masked field, the field turns plain and the cursor returns to 5; a
                    // selectionEnd of -1 skips restoring.
                    val selectionEnd: Int = field.selectionEnd
                    val current = toggle.passwordField
                    // A field masked by PasswordTransformationMethod is unmasked; any other state,
                    // including no transformation, becomes masked.
                    if (current != null && current.transformationMethod is PasswordTransformationMethod) {
                        toggle.passwordField!!.transformationMethod = null
                    } else {
                        toggle.passwordField!!.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    if (selectionEnd >= 0) toggle.passwordField!!.setSelection(selectionEnd)
                    toggle.refresh()
                }
            }
            // Kinds 3 to 5 pass the target and the clicked view on to static methods of the
            // target's own class.
            3 -> DefaultInAppMessageViewWrapper.s(target as DefaultInAppMessageViewWrapper, view)
            4 -> DefaultInAppMessageModalViewFactory.b(target as DefaultInAppMessageModalViewFactory, view)
            5 -> InAppMessageModalView.h(target as InAppMessageModalView, view)
            6 -> {
                val fragment = target as ActionDialogFragment
                // The cast fails unless the fragment's protocol is a DropInActivity.
                val activity = fragment.protocol() as DropInActivity
                ComparisonsKt.t(DropInLog.TAG, "finishWithActionCall")
                activity.o("finish_with_action")
            }
            7 -> {
                val screen = target as InputComponentDialogFragment
                // The view model is notified on every click; the form swap below happens only in
                // input mode with a required state.
                screen.viewModel().onButtonClicked()
                val component = screen.component() as InputComponent
                val state = component.state()
                // A state of another type becomes null here, so the mode check fails and only the
                // view model call takes effect.
                val inputState: InputComponentState? = if (state is InputComponentState) state else null
                if (inputState?.mode == InputMode.INPUT) {
                    val current = component.state()
                    if (current != null && current.isRequired) {
                        val inputComponent = screen.component() as InputComponent
                        val container: ViewGroup = screen.binding.d as FrameLayout
                        // The form is already shown
                        for (child in container.children) {
                            if (child is InputFormView) return
                        }
                        // The form is added to the frame and slides in while the preview slides
                        // out; the slide-out animation carries a ViewSwapAnimationListener built
                        // from the frame and preview.
                        val formView = InputFormView(screen.requireContext())
                        val slideInAnim = AnimationUtils.loadAnimation(screen.requireContext(), 2130772014)
                        val slideOutAnim = AnimationUtils.loadAnimation(screen.requireContext(), 2130772016)
                        val frame = screen.binding.d as FrameLayout
                        // Only the first InputPreviewView child is animated out; with none, only
                        // the form animates in.
                        val previewView: View? = frame.children.firstOrNull { it is InputPreviewView }
                        slideOutAnim.setAnimationListener(ViewSwapAnimationListener(frame, previewView, 0))
                        frame.addView(formView)
                        previewView?.startAnimation(slideOutAnim)
                        formView.startAnimation(slideInAnim)
                        // Binding uses the fragment's view lifecycle owner rather than the
                        // fragment itself.
                        formView.bind(inputComponent, screen.viewLifecycleOwner)
                    }
                }
            }
            8 -> (target as ComponentDialogFragment).viewModel().onButtonClicked()
            9 -> {
                val dialog = target as CashAppPayDialogFragment
                val component = dialog.cashAppPayComponent
                // The Cash App Pay block is started through CoroutineLauncher, and
                // setProcessing(true) is called as soon as launch returns.
                CoroutineLauncher.launch(
                        c0_2.i(component),
                        null, null,
                        CashAppPayBlock(component, null), 3
                )
                dialog.setProcessing(true)
            }
            10 -> (target as DetailsDialogFragment).viewModel().onButtonClicked()
            11 -> (target as ConfirmDialogFragment).viewModel().onButtonClicked()
            12 -> {
                (target as n_2).j()
                throw NullPointerException()
            }
            // Kind 13 lets any no-argument function serve as the click action.
            13 -> (target as Function0<*>).invoke()
            14 -> {
                val pixView = target as PixView
                val pixCode: String? = (pixView.getComponent() as PixComponent).pixCode
                // Copying needs a non-null Pix code and a clipboard service; the toast appears
                // only after the clip is set and only when the message is non-null.
                if (pixCode != null) {
                    val context = pixView.context
                    val message: String? = pixView.resources.getString(2131951767)
                    val clipboard: ClipboardManager? = context.getSystemService(ClipboardManager::class.java)
                    if (clipboard != null) {
                        // The clip is labelled "Pix Code" and holds the code as plain text.
                        clipboard.setPrimaryClip(ClipData.newPlainText("Pix Code", pixCode))
                        if (message != null) {
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
            else -> {
                val redirectView = target as RedirectView
                val url: String? = (redirectView.getComponent() as RedirectComponent).url
                if (url != null) {
                    // The intent is built with Custom Tabs extras: a visible title, instant apps
                    // enabled, share state 0 and a toolbar color.
                    val intent = Intent("android.intent.action.VIEW")
                    val tabColors = TabColors(1)
                    intent.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 1)
                    val array = redirectView.context
                            .obtainStyledAttributes(TypedValue().data, intArrayOf(2130968880))
                    val color = array.getColor(0, 0)
                    array.recycle()
                    // The alpha byte is forced to full. Example: 0x3366CC becomes 0xFF3366CC, and
                    // the default 0 from a missing attribute becomes opaque black.
                    tabColors.toolbarColor = 0xff000000.toInt() or color
                    // A null session binder is added when no session extra exists, because Custom
                    // Tabs need the session key to be present even without a session.
                    if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                        val sessionBundle = Bundle()
                        sessionBundle.putBinder("android.support.customtabs.extra.SESSION", null)
                        intent.putExtras(sessionBundle)
                    }
                    intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true)
                    val toolbarColor: Int? = tabColors.toolbarColor
                    val colorBundle = Bundle()
                    // The color bundle is always added, and it holds the toolbar color, since that
                    // color was set just above.
                    if (toolbarColor != null) {
                        colorBundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor)
                    }
                    intent.putExtras(colorBundle)
                    intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0)
                    val holder = ValueHolder(intent, 20)
                    val context = redirectView.context
                    val uri = Uri.parse(url)
                    // The intent is read back from the ValueHolder's value before the parsed URL
                    // is attached as its data.
                    val tabIntent = holder.value as Intent
                    tabIntent.data = uri
                    // The activity starts with no options bundle; a null URL means nothing is
                    // launched.
                    context.startActivity(tabIntent, null)
                }
            }
        }
    }
}
