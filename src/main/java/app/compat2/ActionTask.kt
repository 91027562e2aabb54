/*
 * Packs one deferred step into a no-argument function: the numeric kind picks a branch, and the
 * two untyped arguments are cast to the types that branch needs. A caller builds the task with
 * matching arguments and invokes it later, getting back the branch's value, or Unit where the
 * branch only has effects. Several branches forward straight to library helpers. The rest update
 * view model state, launch work in a view model's scope, call callbacks, move to navigation or web
 * view destinations, or decode an animated image. Nothing is kept beyond the three constructor
 * values.
 */
package app.compat2

import analytics.PrivacyPolicyEvent
import android.content.ComponentName
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import browser.UrlOpener
import bytestream.Buffering
import cards.CardsUiState
import cards.CardsViewModel
import choice.ChoiceItem
import com.braze.enums.Channel
import com.braze.support.BrazeImageUtils
import com.braze.support.IntentUtils
import com.braze.support.WebContentUtils
import com.braze.ui.actions.UriAction
import com.braze.ui.actions.brazeactions.BrazeActionParser
import com.braze.ui.actions.brazeactions.steps.StepData
import com.google.android.gms.internal.measurement.f2_2
import com.valranor.android.features.shop.domain.model.Shop
import com.valranor.android.shared.api.domain.home.data.model.CardObj
import com.valranor.android.shared.api.domain.home.data.model.CarouselItem
import com.valranor.android.shared.api.domain.home.data.model.Link
import com.valranor.android.shared.location.domain.model.GeoLocation
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import components.ComponentFactory
import app.translations.StringResource as ConfigKey
import decoding.AnimatedImageDecoder
import decoding.ImageSignatures
import form.FormViewModel
import help.HelpViewModel
import home.HomeViewModel
import imagesource.HeaderDecodedListener
import java.io.File
import java.net.URL
import java.nio.Buffer
import java.nio.ByteBuffer
import kotlin.jvm.internal.Ref
import kotlin.ranges.IntRange
import kotlin.reflect.KClass
import kotlin.reflect.KProperty
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import menu.MenuItemState
import menu.MenuViewModel
import messages.MessageHostState
import navigation.NavigationHost
import app.navigation.Navigator
import picker.PickerItem
import platformdecode.PlatformSources
import rewriting.RewritingSource
import router.AppNavigator
import screens.ScreenController
import screens.openDestination
import settings.SettingsUiState
import settings.SettingsViewModel
import sources.DecodeSources
import status.ScreenStatus

/** Runs one of several deferred steps, chosen by [kind], with [arg1] and [arg2] as its inputs. */
class ActionTask(
    val kind: Int,
    val arg1: Any?,
    val arg2: Any?,
) : () -> Any? {
    /**
     * Fixes kind 18 and stores the uri first and the channel second, the reverse of the order
     * branch 18 passes them on.
     */
    constructor(channel: Channel, uri: Uri) : this(18, uri, channel)

    /**
     * Arguments of the wrong type fail with ClassCastException at the cast, and every kind outside
     * 0 to 28 runs the final settings branch.
     */
    override fun invoke(): Any? {
        return when (kind) {
            // Branches 0 to 5 only cast both arguments and return the library helper's result.
            0 -> BrazeImageUtils.b(arg1 as Uri, arg2 as BitmapFactory.Options)
            1 -> BrazeImageUtils.t(arg1 as URL, arg2 as BitmapFactory.Options)
            2 -> BrazeImageUtils.j(arg1 as String, arg2 as Exception)
            3 -> IntentUtils.b(arg1 as ComponentName, arg2 as Intent)
            4 -> WebContentUtils.j(arg1 as File, arg2 as String)
            5 -> com.braze.support.delegates.a_2.a(arg1, arg2 as KProperty<*>)
            6 -> {
                val edge = arg1 as UrlOpener
                val params = arg2 as Navigator
                // The Navigator must be an AppNavigator, because reaching its controller needs
                // that cast.
                edge.openUrl("https://shop.example/en-GB/my-account")
                (params as AppNavigator).controller.navigate(NavigatorDestination.OnboardingScreenDestination)
                Unit
            }
            // The factory and class reach the helper together as one Pair.
            7 -> f2_2.P(Pair(arg1 as ComponentFactory, arg2 as KClass<*>))
            8 -> com.braze.triggers.actions.g_2.a(
                arg1 as com.braze.triggers.actions.g_2,
                arg2 as com.braze.triggers.events.b_2
            )
            9 -> {
                val viewModel = arg1 as CardsViewModel
                val detailsDto = (arg2 as CardObj?)?.detailPage
                // Loading is set synchronously before the load is launched, so the screen shows it
                // at once; a null card or a card without a detail page still launches the load
                // with null.
                viewModel.uiState.flow.update { CardsUiState(ScreenStatus.LOADING) }
                viewModel.viewModelScope.launch { viewModel.loadCardDetails(detailsDto) }
                Unit
            }
            10 -> com.braze.triggers.managers.a_2.a(arg1 as com.braze.triggers.actions.a_2, arg2 as String)
            11 -> com.braze.triggers.managers.b_2.a(arg1 as String, arg2 as Map<*, *>)
            12 -> com.braze.triggers.managers.f_2.a(
                arg1 as com.braze.triggers.events.b_2,
                arg2 as Ref.ObjectRef<*>
            )
            13 -> {
                (arg1 as (PickerItem) -> Unit)(arg2 as PickerItem)
                Unit
            }
            14 -> {
                (arg1 as FormViewModel).onTextChanged(arg2 as String)
                Unit
            }
            15 -> {
                val hostState = arg1 as MessageHostState
                val viewModel = arg2 as FormViewModel
                // The visible message is dismissed at once, while the view model's own handling
                // runs later in its scope; with no current message only the launch happens.
                hostState.currentMessage?.dismiss()
                viewModel.viewModelScope.launch { viewModel.onMessageDismissed() }
                Unit
            }
            16 -> UriAction.g(arg1 as Uri, arg2 as Bundle?)
            17 -> {
                val decoder = arg1 as AnimatedImageDecoder
                val resultFlag = arg2 as Ref.BooleanRef
                var source = decoder.source
                // Only when the decoder asks for rewriting are the leading bytes compared with the
                // two signatures; a match wraps the stream in a rewriting source on the same file
                // system.
                if (decoder.rewriteSource) {
                    val bytes = source.source()
                    if (bytes.rangeEquals(0L, ImageSignatures.PRIMARY) ||
                        bytes.rangeEquals(0L, ImageSignatures.SECONDARY)
                    ) {
                        source = DecodeSources.create(
                            Buffering.buffer(RewritingSource(source.source())),
                            source.fileSystem
                        )
                    }
                }
                // use closes the chosen source after decoding, whether decoding returns or throws.
                source.use { imageSource ->
                    // Without a platform source, the whole stream is copied into a direct buffer.
                    val decoderSource = PlatformSources.toDecoderSourceOrNull(imageSource, decoder.options, true)
                        ?: ImageDecoder.createSource(
                            imageSource.source().use { bytes ->
                                bytes.request(Long.MAX_VALUE)
                                val buffer = ByteBuffer.allocateDirect(bytes.buffer.size.toInt())
                                // Each read copies as many bytes as still fit, and the loop ends
                                // once the in-memory buffer is drained.
                                while (!bytes.buffer.exhausted()) {
                                    bytes.buffer.read(buffer)
                                }
                                (buffer as Buffer).flip()
                                buffer
                            }
                        )
                    // The drawable produced here is the branch's result, and the listener gets the
                    // decoder, the result flag and the constant 1.
                    ImageDecoder.decodeDrawable(decoderSource, HeaderDecodedListener(decoder, resultFlag, 1))
                }
            }
            // The stored arguments are swapped back so the helper receives the channel first.
            18 -> BrazeActionParser.j(arg2 as Channel, arg1 as Uri)
            19 -> {
                val viewModel = arg1 as HelpViewModel
                val onUrl = arg2 as (Any?) -> Unit
                // The contact URL is read from config when the task runs and handed to the
                // callback unchanged.
                onUrl(viewModel.config.getString(ConfigKey.mobile_urls_contact_us))
                Unit
            }
            20 -> {
                val location = (arg1 as Shop).location
                val onLocation = arg2 as (GeoLocation) -> Unit
                // A shop without a location skips the callback entirely.
                if (location != null) onLocation(location)
                Unit
            }
            // let passes the carousel item's link as the callback's only argument.
            21 -> (arg2 as CarouselItem).link.let(arg1 as (Any?) -> Unit)
            22 -> {
                val viewModel = arg1 as HomeViewModel
                val detailsDto = (arg2 as CardObj?)?.detailPage
                // Unlike branch 9 no loading state is set first; a missing card or detail page
                // still launches the open call with null.
                viewModel.viewModelScope.launch { viewModel.openCardDetails(detailsDto) }
                Unit
            }
            23 -> {
                val viewModel = arg1 as HomeViewModel
                val link = arg2 as Link
                // The link's own URL opens in the web view destination with the same numeric value
                // that branch 26 and the settings branch pass.
                viewModel.navigate(
                    NavigatorDestination.WebViewScreenDestination(
                        link.link,
                        2131951971
                    )
                )
                Unit
            }
            24 -> StepData.e(arg1 as IntRange, arg2 as StepData)
            25 -> (arg2 as MenuItemState).item.let(arg1 as (Any?) -> Unit)
            26 -> {
                val controller = arg1 as ScreenController
                val viewModel = arg2 as MenuViewModel
                // The allergens URL is read when the task runs, so it reflects config at that
                // moment.
                val url = viewModel.config.getString(ConfigKey.mobile_urls_allergens)
                controller.openDestination(
                    NavigatorDestination.WebViewScreenDestination(url, 2131951971)
                )
                Unit
            }
            27 -> {
                (arg1 as (ChoiceItem) -> Unit)(arg2 as ChoiceItem)
                Unit
            }
            28 -> {
                val stateUpdate = arg1 as (Boolean) -> Unit
                val connectState = arg2 as MessageHostState
                // The false update is reported before the dismiss, and it still happens when no
                // message is showing.
                stateUpdate(false)
                connectState.currentMessage?.dismiss()
                Unit
            }
            else -> {
                val viewModel = arg1 as SettingsViewModel
                val host = arg2 as NavigationHost
                // A refresh is launched only when the view model asks for one and runs
                // asynchronously, so the employee flag read next comes from the state as it is
                // now.
                if (viewModel.shouldRefresh()) {
                    viewModel.viewModelScope.launch { viewModel.refresh() }
                }
                // The current state must be a SettingsUiState, or this cast throws.
                val update = viewModel.uiState.flow.value as SettingsUiState
                // Employees get the employee privacy policy URL, everyone else the general one.
                val url = if (!update.isEmployee) viewModel.configUrl(ConfigKey.mobile_urls_privacy_policy)
                else viewModel.configUrl(ConfigKey.mobile_urls_employee_privacy_policy)
                host.navigate(
                    NavigatorDestination.WebViewScreenDestination(
                        url,
                        2131951971
                    )
                )
                // The event is tracked once per invocation, after the navigation is requested.
                viewModel.analytics().track(PrivacyPolicyEvent())
                Unit
            }
        }
    }
}
