/*
 * A composable content lambda with two bodies, and mode, fixed by whichever constructor ran, picks
 * between them. Mode 0 emits a layout node inside the given padding and fills it with
 * ComposeNodeFactory.ScreenContent, driven by a remembered ScreenActionLambda. Mode 1 emits a
 * ButtonBanner whose body is a BottomSheetContentLambda built from the same fields. In both
 * branches, content is produced only when composer.O returns true; otherwise composer.R is called
 * and Unit is returned.
 */
package account.deletion

import app.subscription9.ComponentsKt
import app.home3.HomeViewModel
import app.navigation3.CardActionHandler
import app.navigation3.CardActionHolder
import app.shared.ui.ComposeNodeFactory
import app.sheet.BottomSheetContentLambda
import kotlin.jvm.internal.Ref

/**
 * Composable body used in two places, selected by [mode]: 0 lays the screen out inside the
 * scaffold padding, 1 fills the modal bottom sheet.
 */
class ScreenContentLambda2 : Function3<Any?, Any?, Any?, Any?> {
  val mode: Int
  val modifier: l0.p_2
  val navController: x2.A_2
  /**
   * Holds the HomeViewModel in mode 0 and the first text in mode 1. The other OrText, OrRef and
   * OrSheetState fields pair up the same way, and invoke casts each one back according to mode.
   */
  val viewModelOrText: Any?
  val stateOrText: Any?
  val holderOrText: Any?
  val callback: Function0<*>
  val handlerOrText: Any?
  val activityOrRef: Any?
  val platformOrSheetState: Any?
  val scope: dn.C_2

  /**
   * Mode 0 constructor: it fills every field, placing the view model, state, holder, handler,
   * activity and platform in the shared slots.
   */
  constructor(
      platform: L0.k0_2,
      cardActionHolder: CardActionHolder,
      cardActionHandler: CardActionHandler,
      state: Z.a0_2,
      activity: d.l_2,
      scope: dn.C_2,
      viewModel: HomeViewModel,
      callback: Function0<*>,
      modifier: l0.p_2,
      navController: x2.A_2,
  ) {
    mode = 0
    this.modifier = modifier
    this.navController = navController
    viewModelOrText = viewModel
    stateOrText = state
    holderOrText = cardActionHolder
    this.callback = callback
    handlerOrText = cardActionHandler
    activityOrRef = activity
    platformOrSheetState = platform
    this.scope = scope
  }

  /**
   * Mode 1 constructor: the four texts, the ref and the sheet state go into the shared slots that
   * mode 0 uses for its own objects.
   */
  constructor(
      modifier: l0.p_2,
      firstText: String,
      secondText: String,
      thirdText: String,
      fourthText: String,
      ref: Ref.ObjectRef<*>,
      scope: dn.C_2,
      sheetState: U.O1_2,
      callback: Function0<*>,
      navController: x2.A_2,
  ) {
    mode = 1
    this.modifier = modifier
    viewModelOrText = firstText
    stateOrText = secondText
    holderOrText = thirdText
    handlerOrText = fourthText
    activityOrRef = ref
    this.scope = scope
    platformOrSheetState = sheetState
    this.callback = callback
    this.navController = navController
  }

  override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
    when (mode) {
      0 -> {
        val viewModel = viewModelOrText as HomeViewModel
        val state = stateOrText as Z.a0_2
        val cardActionHolder = holderOrText as CardActionHolder
        val cardActionHandler = handlerOrText as CardActionHandler
        val activity = activityOrRef as d.l_2
        val platform = platformOrSheetState as L0.k0_2
        val padding = p1 as G.Y_2
        val composer = p2 as Z.p_2
        var changed = p3 as Int
        // When the low two bits of changed are 0, they are derived here: 4 if composer.g(padding)
        // is true, 2 otherwise. For example, changed = 0 with g true gives changed = 4.
        if ((changed and 6) == 0) {
          changed = changed or (if (composer.g(padding)) 4 else 2)
        }
        // The second argument is true unless the bits under mask 0x13 are exactly 18. For example,
        // changed = 18 gives false, and changed = 4 gives true.
        if (composer.O(changed and 1, (changed and 0x13) != 18)) {
          val modifier = this.modifier
          val paddedModifier =
              androidx.compose.foundation.layout.a_2.k(G.c_2.f(modifier), padding)
          // Column node emitted by hand: measure policy, locals, modifier and key hash
          val measurePolicy = G.w_2.a(G.k.c, l0.c_2.m, composer, 0)
          val keyHash = composer.P
          val localMap = composer.m()
          val materializedModifier = l0.a_2.c(composer, paddedModifier)
          val factory = K0.k.b
          composer.b0()
          if (composer.O) {
            composer.l(factory)
          } else {
            composer.l0()
          }
          Z.b_2.p(composer, measurePolicy, K0.k.f)
          Z.b_2.p(composer, localMap, K0.k.e)
          val setKeyHash = K0.k.g
          // The key hash is written when composer.O is set or when composer.L() differs from
          // keyHash, so an unchanged hash is not written again.
          if (composer.O || composer.L() != keyHash) {
            t2.d_2.k(keyHash, composer, keyHash, setKeyHash)
          }
          Z.b_2.p(composer, materializedModifier, K0.k.d)
          val destination = DefaultScreenDestination.destination
          // The checks are joined with the non-short-circuit or, so every i or g call runs even
          // after an earlier one is true.
          val changedAny =
              composer.i(viewModel) or
                  composer.g(state) or
                  composer.i(cardActionHolder) or
                  composer.g(callback) or
                  composer.i(navController) or
                  composer.i(cardActionHandler) or
                  composer.i(activity) or
                  composer.g(modifier) or
                  composer.i(platform) or
                  composer.i(scope)
          var remembered = composer.L()
          // A new ScreenActionLambda is built and stored with i0 when any check was true or L()
          // returned Z.l_2.a. Otherwise the value from L() is passed on unchanged.
          if (changedAny || remembered === Z.l_2.a) {
            val action =
                ScreenActionLambda(
                    platform,
                    cardActionHolder,
                    cardActionHandler,
                    state,
                    activity,
                    scope,
                    viewModel,
                    callback,
                    modifier,
                    navController,
                )
            composer.i0(action)
            remembered = action
          }
          // Only navController, the default destination and the action are supplied. The seven
          // slots between them are null, and the trailing argument is 0.
          ComposeNodeFactory.ScreenContent(
              navController,
              destination,
              null,
              null,
              null,
              null,
              null,
              null,
              null,
              remembered as Function1<*, *>,
              composer,
              0,
          )
          composer.p(true)
        } else {
          composer.R()
        }
        return Unit
      }
      else -> {
        // Mode 1 casts the shared fields back to four strings, the ref and U.O1_2. p1 is not read
        // in this branch.
        val firstText = viewModelOrText as String
        val secondText = stateOrText as String
        val thirdText = holderOrText as String
        val fourthText = handlerOrText as String
        val ref = activityOrRef as Ref.ObjectRef<*>
        val sheetState = platformOrSheetState as U.O1_2
        val composer = p2 as Z.p_2
        val changed = p3 as Int
        // This is the same test as in mode 0, but with mask 0x11 compared against 16. For example,
        // changed = 16 gives false, and changed = 0 gives true.
        if (composer.O(changed and 1, (changed and 0x11) != 16)) {
          // Every field is handed on to BottomSheetContentLambda, so the banner body sees the same
          // texts, ref, scope, sheet state, callback and navController.
          ComponentsKt.ButtonBanner(
              h0.g_2.d(
                  -1673864062,
                  BottomSheetContentLambda(
                      modifier,
                      firstText,
                      secondText,
                      thirdText,
                      fourthText,
                      ref,
                      scope,
                      sheetState,
                      callback,
                      navController,
                  ),
                  composer,
              ),
              false,
              null,
              composer,
              54,
              4,
          )
        } else {
          composer.R()
        }
        return Unit
      }
    }
  }
}
