/*
 * Runs one of thirteen bodies chosen by selector, each casting receiver and captured to the types
 * that body needs. Selector 0 appends one route argument to a RouteBuilder, either as a path
 * segment or as query parameters. Every other body is composable: it ignores p1, reads the
 * Composer from p2 and the changed flags from p3, and emits home, plan, sheet or order UI. Each of
 * those bodies either runs or calls skipToGroupEnd, and brackets any conditional UI in a replace
 * group so the composer can match slots between compositions. Every body returns Unit, and a
 * receiver or captured value of the wrong type throws ClassCastException.
 */
package app.home.compose

import actions.ActionLambda
import android.content.Context
import android.os.Trace
import androidx.compose.foundation.Images
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import buttons.Buttons
import cards.CardState
import com.google.android.gms.internal.measurement.BaseCardState
import com.google.firebase.messaging.RouteBuilder
import com.launchdarkly.sdk.android.HomeSections
import com.valranor.android.shared.api.domain.home.data.model.ApiDiscountBanner
import com.valranor.android.shared.api.domain.home.data.model.CallToAction
import com.valranor.android.shared.api.domain.home.data.model.CardDetailsDto
import com.valranor.android.shared.api.domain.home.data.model.NativeAppCarousel
import com.valranor.android.shared.api.domain.home.data.model.NativeAppCsPlanSelector
import com.valranor.android.shared.api.domain.home.data.model.NativeAppIconFeatureList
import com.valranor.android.shared.api.domain.home.data.model.NativeAppImageTextBlock
import com.valranor.android.shared.api.domain.home.data.model.NativeAppMoreInfoLinks
import common.CommonUi
import components.ClickLambda
import app.subscription9.Components
import composable.ComposableLambdas
import effects.CoroutineScopes
import features.IconFeatures
import handlers.LinkHandler
import image.AsyncImagePainter
import image.ImageLocals
import image.ModelEqualityDelegate
import image.PainterInput
import imageutil.ImageRequests
import items.OrderLine
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import lambdas.CallbackLambda
import layout.Spacers
import loader.ImageLoaders
import material.Texts
import moreinfo.MoreInfo
import navigation.CollectionNavType
import navigation.NavType
import options.OptionsState
import optionsheet.OptionsSheetContent
import orders.OrderScreens
import orders.OrderViewModel
import pickers.PickerSheetContent
import plans.PlanLinksUi
import plans.PlanSelectorUi
import resources.Dimensions
import screens.PlanSection
import serialization.Serializer
import sheets.DismissLambda
import sheets.SheetContentLambda
import subscription.SubscriptionState
import subscriptions.PlanViewModel
import app.theme.ThemeLocals
import theme.Typography
import viewmodels.SheetViewModel

/**
 * Shared three-argument lambda; [selector] chooses which body runs, with
 * [receiver] and [captured] holding the values that body closes over.
 */
@Suppress("UNCHECKED_CAST")
class HomeContentLambda(
    val selector: Int,
    val receiver: Any?,
    val captured: Any?,
) : Function3<Any?, Any?, Any?, Any> {
    /**
     * Arguments are untyped. Selector 0 reads an index, a name and a NavType from p1 to p3. The
     * other bodies read a Composer from p2 and an Int of changed flags from p3.
     */
    override operator fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        // Any selector outside 0 to 11, including negative values, falls through to the order item
        // body in the else branch.
        return when (selector) {
            0 -> {
                // Appends one route argument, either as a path segment or as query parameters.
                val type = receiver as Map<String, Any?>
                val builder = captured as RouteBuilder
                val index = p1 as Int
                val argumentName = p2 as String
                val arg = p3 as NavType<*>
                // The !! throws NullPointerException when the map has no entry, or a null entry,
                // for argumentName. The cast below then requires every argument value to be a
                // list.
                val argumentValue = type[argumentName]!!
                val list = argumentValue as List<*>
                // PATH is chosen only when the NavType is not a collection type and the serializer
                // descriptor marks the element at index as required. For example, a required plain
                // argument becomes a path segment, while an optional one or a collection type
                // becomes query parameters.
                val paramType =
                    if (arg !is CollectionNavType<*> &&
                        !(builder.serializer as Serializer<*>).descriptor.isElementOptional(index)
                    ) {
                        ParamType.PATH
                    } else {
                        ParamType.QUERY
                    }
                when (paramType) {
                    ParamType.PATH -> {
                        // A path segment holds exactly one value. An empty or two-element list
                        // throws. One value "42" turns a path "home" into "home/42".
                        if (list.size != 1) {
                            throw IllegalArgumentException(
                                "Expected one value for argument $argumentName, found ${list.size}values instead."
                            )
                        }
                        val value = list.first() as String
                        builder.path = (builder.path as String) + "/" + value
                    }

                    ParamType.QUERY -> {
                        // Each list element adds its own query entry under the same name, so ["a",
                        // "b"] adds argumentName twice. An empty list adds nothing.
                        for (value in list) {
                            builder.addQuery(argumentName, value as String)
                        }
                    }
                }
                Unit
            }

            1 -> {
                val details = receiver as CardDetailsDto
                val onClick = captured as (Any?) -> Unit
                val composer = p2 as Composer
                val changed = p3 as Int
                // The first argument is false only when the masked flags equal 16 (bit 4 set, bit
                // 0 clear). Then the composer may skip this body, and skipToGroupEnd in the else
                // branch keeps the slot table consistent.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val modifier = Modifier
                    CommonUi.CardDetailsHeader(modifier.fillMaxWidth(1.0f), details, composer, 6)
                    // Only the first section that carries a discount banner is shown. Any later
                    // banners are ignored, and the carousel and icon list below follow the same
                    // rule.
                    val discountBanner: ApiDiscountBanner? = details.sections
                        .firstOrNull { it.nativeAppDiscountBanner != null }
                        ?.nativeAppDiscountBanner
                    if (discountBanner != null) {
                        // Each arm opens a replace group with its own key, and the single
                        // endReplaceGroup after the if closes it. Both arms must open exactly one
                        // group, or the start and end calls stop pairing up.
                        composer.startReplaceGroup(188740250)
                        Spacers.Spacer(composer, modifier.height(8.dp))
                        Components.DiscountBanner(
                            discountBanner.subtitle,
                            discountBanner.wasPrice,
                            discountBanner.nowPrice,
                            composer,
                            0,
                        )
                    } else {
                        composer.startReplaceGroup(178073460)
                    }
                    composer.endReplaceGroup()
                    Components.Divider(null, 0L, composer, 0)
                    // This spacing is used again after every image-text block in the loop below.
                    val spacing = 16.dp
                    Spacers.Spacer(composer, modifier.height(spacing))
                    val carousel: NativeAppCarousel? = details.sections
                        .firstOrNull { it.nativeAppCarousel != null }
                        ?.nativeAppCarousel
                    if (carousel == null) {
                        composer.startReplaceGroup(189255097)
                    } else {
                        composer.startReplaceGroup(189255098)
                        HomeSections.Carousel(modifier.fillMaxWidth(1.0f), carousel, onClick, composer, 6)
                    }
                    composer.endReplaceGroup()
                    Spacers.Spacer(composer, modifier.height(30.dp))
                    // Unlike the banner, carousel and icon list, every section with an image-text
                    // block is drawn, in section order.
                    val imageTextSections = details.sections.filter { it.nativeAppImageTextBlock != null }
                    // This outer group wraps the whole loop, so a change in the number of blocks
                    // stays inside it and leaves the groups after the loop in place.
                    composer.startReplaceGroup(975950027)
                    for (section in imageTextSections) {
                        val imageTextBlock: NativeAppImageTextBlock? = section.nativeAppImageTextBlock
                        if (imageTextBlock == null) {
                            composer.startReplaceGroup(-1361009923)
                        } else {
                            composer.startReplaceGroup(-1361009922)
                            // Each block has its own group, so each keeps its own remembered
                            // wrapper. The wrapper is rebuilt only when onClick changed or the
                            // slot is still empty.
                            val invalid = composer.changed(onClick)
                            var linkAction = composer.rememberedValue()
                            if (invalid || linkAction === Composer.Empty) {
                                linkAction = CallbackLambda(onClick, 2)
                                composer.updateRememberedValue(linkAction)
                            }
                            HomeSections.ImageTextBlock(imageTextBlock, linkAction as (Any?) -> Unit, composer, 0)
                            Spacers.Spacer(composer, modifier.height(spacing))
                        }
                        composer.endReplaceGroup()
                    }
                    composer.endReplaceGroup()
                    val iconFeatureList: NativeAppIconFeatureList? = details.sections
                        .firstOrNull { it.nativeAppIconFeatureList != null }
                        ?.nativeAppIconFeatureList
                    if (iconFeatureList == null) {
                        composer.startReplaceGroup(190164203)
                    } else {
                        composer.startReplaceGroup(190164204)
                        IconFeatures.IconFeatureList(iconFeatureList, modifier.fillMaxWidth(1.0f), composer, 48)
                        Spacers.Spacer(composer, modifier.height(8.dp))
                    }
                    composer.endReplaceGroup()
                } else {
                    // Reached when the skip check allows reuse; the previous output of this body
                    // stays in place.
                    composer.skipToGroupEnd()
                }
                Unit
            }

            2 -> {
                val links = receiver as NativeAppMoreInfoLinks
                val handler = captured as LinkHandler
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // Links fill the width and get the same dimension-resource padding on every
                    // side.
                    MoreInfo.MoreInfoLinks(
                        links,
                        Modifier.fillMaxWidth(1.0f).padding(Dimensions.dimensionResource(2131166132, composer)),
                        handler,
                        composer,
                        0,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            3 -> {
                val state = receiver as SubscriptionState
                val onAction = captured as (Any?) -> Unit
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val plan = state.plan
                    // The wrapped callback is created once and then reused until onAction changes,
                    // so PlanSection receives a stable instance across recompositions.
                    val invalid = composer.changed(onAction)
                    var action = composer.rememberedValue()
                    if (invalid || action === Composer.Empty) {
                        action = CallbackLambda(onAction, 9)
                        composer.updateRememberedValue(action)
                    }
                    val function = action as (Any?) -> Unit
                    PlanSection.Content(plan, function, composer, 384)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            4 -> {
                val viewModel = receiver as SheetViewModel
                val modifier = captured as Modifier
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // The sheet content is held as a remembered composable lambda, so the
                    // BottomSheet keeps the same content object between recompositions.
                    val content = ComposableLambdas.rememberComposableLambda(
                        -1792324203,
                        SheetContentLambda(modifier),
                        composer,
                    )
                    // changedInstance compares by identity, so only a different view model object
                    // rebuilds the dismiss lambda.
                    val invalid = composer.changedInstance(viewModel)
                    var onDismiss = composer.rememberedValue()
                    if (invalid || onDismiss === Composer.Empty) {
                        onDismiss = DismissLambda(viewModel, 18)
                        composer.updateRememberedValue(onDismiss)
                    }
                    Components.BottomSheet(content, false, onDismiss as () -> Unit, composer, 6, 2)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            5 -> {
                val imageUrl = receiver as String?
                val description = captured as String?
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val modifier = Modifier
                    val titleModifier = modifier.padding(top = 24.dp)
                    // Title and subtitle come from string resources and take the headline and body
                    // styles from the theme typography local.
                    val title = CommonUi.stringResource(2131952190, composer)
                    val typographyLocal = ThemeLocals.LocalTypography
                    Texts.Text(
                        title, titleModifier, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                        (composer.consume(typographyLocal) as Typography).headline, composer, 48, 0, 65532,
                    )
                    val spacing = 8.dp
                    val subtitleModifier = modifier.padding(vertical = spacing)
                    Texts.Text(
                        CommonUi.stringResource(2131952191, composer), subtitleModifier, 0L, 0L, null, 0L, null,
                        0L, 0, false, 0, 0, null,
                        (composer.consume(typographyLocal) as Typography).body, composer, 48, 0, 65532,
                    )
                    // The image appears only for a non-null, non-empty URL. A null or empty URL
                    // opens an empty group with a different key instead.
                    if (imageUrl != null && imageUrl.length != 0) {
                        composer.startReplaceGroup(-2089247568)
                        val imageModifier = modifier.fillMaxWidth(1.0f).aspectRatio(1.0f).padding(vertical = spacing)
                        val transform = AsyncImagePainter.DefaultTransform
                        val contentScale = ContentScale.Fit
                        val imageLoader = ImageLoaders.get(composer.consume(LocalContext) as Context)
                        val equalityDelegate =
                            composer.consume(ImageLocals.LocalModelEqualityDelegate) as ModelEqualityDelegate
                        composer.startReplaceGroup(-1242991349)
                        // The trace section ends in finally, so endSection runs even if building
                        // or validating the request throws.
                        Trace.beginSection("rememberAsyncImagePainter")
                        val painter = try {
                            val request = ImageRequests.requestOf(imageUrl, composer)
                            ImageRequests.validateRequest(request)
                            val input = PainterInput(imageLoader, equalityDelegate, request)
                            val empty = Composer.Empty
                            // The painter is remembered once without a key. A new URL on a later
                            // composition reaches the same painter through updateInput below
                            // instead of creating a new painter.
                            var rememberedPainter = composer.rememberedValue()
                            if (rememberedPainter === empty) {
                                rememberedPainter = AsyncImagePainter(input)
                                composer.updateRememberedValue(rememberedPainter)
                            }
                            val asyncPainter = rememberedPainter as AsyncImagePainter
                            // A second remembered slot holds a coroutine scope tied to the
                            // composition. The painter is read before the scope, and that order
                            // must stay the same on every composition.
                            var scope = composer.rememberedValue()
                            if (scope === empty) {
                                scope = CoroutineScopes.createCompositionCoroutineScope(EmptyCoroutineContext, composer)
                                composer.updateRememberedValue(scope)
                            }
                            asyncPainter.scope = scope as CoroutineScope
                            asyncPainter.transform = transform
                            asyncPainter.contentScale = contentScale
                            asyncPainter.filterQuality = 1
                            asyncPainter.previewHandler = ImageRequests.previewHandler(composer)
                            // The scope, transform, content scale, filter quality and preview
                            // handler are assigned before updateInput, so the painter has all of
                            // them when it receives the input.
                            asyncPainter.updateInput(input)
                            composer.endReplaceGroup()
                            asyncPainter
                        } finally {
                            Trace.endSection()
                        }
                        Images.Image(
                            painter, null, imageModifier, null, ContentScale.FillWidth, 0.0f, null,
                            composer, 25008, 104,
                        )
                    } else {
                        composer.startReplaceGroup(-2092013264)
                    }
                    composer.endReplaceGroup()
                    // A null description is shown as empty caption text, so the caption and its
                    // padding are always emitted.
                    Texts.Text(
                        description ?: "", modifier.padding(top = 16.dp, bottom = spacing), 0L, 0L, null, 0L,
                        null, 0L, 0, false, 0, 0, null,
                        (composer.consume(typographyLocal) as Typography).caption, composer, 48, 0, 65532,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            6 -> {
                val planSelector = receiver as NativeAppCsPlanSelector
                val viewModel = captured as PlanViewModel
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // Passes null as the first argument and hands the plan selector and view model
                    // straight through.
                    PlanSelectorUi.PlanSelector(null, planSelector, viewModel, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            7 -> {
                val links = receiver as NativeAppMoreInfoLinks
                val viewModel = captured as PlanViewModel
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // Same layout as the links body for selector 2, but the plan view model
                    // receives the link actions.
                    PlanLinksUi.MoreInfoLinks(
                        links,
                        Modifier.fillMaxWidth(1.0f).padding(Dimensions.dimensionResource(2131166132, composer)),
                        viewModel,
                        composer,
                        0,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            8 -> {
                val cardState = receiver as BaseCardState
                val viewModel = captured as PlanViewModel
                val composer = p2 as Composer
                // Requires cardState to be a CardState whose data is a CardDetailsDto; any other
                // type throws ClassCastException. A missing call to action gives an empty label.
                val callToAction: CallToAction? =
                    ((cardState as CardState).data as CardDetailsDto).callToAction
                val label = callToAction?.label ?: ""
                // The non-short-circuit or runs both changedInstance checks on every composition.
                // This keeps the number of slots the checks use fixed, whichever one reports a
                // change.
                val invalid = composer.changedInstance(viewModel) or composer.changedInstance(cardState)
                var onClick = composer.rememberedValue()
                if (invalid || onClick === Composer.Empty) {
                    onClick = ActionLambda(15, viewModel, cardState)
                    composer.updateRememberedValue(onClick)
                }
                // Unlike the other composable bodies, this one has no skip check, so the button is
                // emitted every time the lambda runs.
                Buttons.PrimaryButton(label, onClick as () -> Unit, composer, 0)
                Unit
            }

            9 -> {
                val onDismiss = receiver as () -> Unit
                val options = captured as OptionsState
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // Shows the options content in a bottom sheet and passes onDismiss through
                    // unchanged. The content lambda is remembered under its own key.
                    Components.BottomSheet(
                        ComposableLambdas.rememberComposableLambda(852798897, OptionsSheetContent(options, 0), composer),
                        false,
                        onDismiss,
                        composer,
                        6,
                        2,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            10 -> {
                val onDismiss = receiver as () -> Unit
                val onSelect = captured as (Any?) -> Unit
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // Same sheet shape as selector 9, with picker content that receives onSelect.
                    Components.BottomSheet(
                        ComposableLambdas.rememberComposableLambda(-1693355459, PickerSheetContent(onSelect, 1), composer),
                        false,
                        onDismiss,
                        composer,
                        6,
                        2,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            11 -> {
                val onDismiss = receiver as () -> Unit
                val viewModel = captured as OrderViewModel
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // The dismiss wrapper is rebuilt only when onDismiss changes, so OrderSheet
                    // gets the same instance while the callback stays the same.
                    val invalid = composer.changed(onDismiss)
                    var dismiss = composer.rememberedValue()
                    if (invalid || dismiss === Composer.Empty) {
                        dismiss = ClickLambda(onDismiss, 15)
                        composer.updateRememberedValue(dismiss)
                    }
                    OrderScreens.OrderSheet(null, dismiss as () -> Unit, viewModel, composer, 0, 1)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            else -> {
                // Draws a single order line, with the order view model handling its interactions.
                val line = receiver as OrderLine
                val viewModel = captured as OrderViewModel
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    OrderScreens.OrderItem(line, viewModel, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
        }
    }

}
