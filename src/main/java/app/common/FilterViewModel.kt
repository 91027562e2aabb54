/*
 * Declares an abstract base whose subclasses must supply withValue and may override two hooks that
 * do nothing by default, plus a companion of static helpers that use no instance state. Two
 * Crossfade overloads share one path: the Boolean overload builds a transition through V0_2.e and
 * hands it to the first overload, which keeps a list of visible states and a map of their content
 * across calls. setupComposeView and composeLayout follow the same pattern of dirty bits, a skip
 * branch and a restart lambda. The serializer helpers call each other: serializersForTypes uses
 * the require or find lookups by type, and requireSerializerForClass falls back from
 * findSerializerForClass. resolveBoolean and resolveOrThrow both build on resolve.
 */
package app.common

import A.N0_2
import A.P0_2
import A.R0_2
import A.U0_2
import A.V0_2
import A.X0_2
import L0.z0_2
import android.content.Context
import android.util.TypedValue
import android.view.View
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import com.google.android.gms.internal.measurement.f2_2
import com.google.android.material.floatingactionbutton.FloatingActionButton
import java.io.Serializable
import java.util.UUID
import kotlin.reflect.KClass
import kotlin.reflect.KType
import sn.l0_2
import sn.m0_2
import sn.u0_2

/**
 * Base class with overridable hooks. Its companion holds static helpers for transitions,
 * popups, layouts, serializers and theme attributes.
 */
public abstract class FilterViewModel {
  /**
   * Called with a floating action button. Does nothing by default.
   */
  public open fun onFabAttached(fabAccessibility: FloatingActionButton) {}

  /**
   * Does nothing by default.
   */
  public open fun onReset() {}

  /**
   * Returns a [FilterViewModel] for the given [res].
   */
  public abstract fun withValue(res: Serializable): FilterViewModel

  public companion object {
    /**
     * Shows the content for every state of [targetState] that is still visible.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    public fun Crossfade(
      targetState: P0_2,
      modifier: l0.p_2,
      animationSpec: X0_2,
      keySelector: Function1<*, *>?,
      content: h0.b_2,
      composer: Z.p_2,
      changed: Int,
    ) {
      // Its m() value seeds the visible list and is compared with the target to tell whether the
      // transition has settled.
      val transitionState = targetState.a
      composer.Z(679005231)
      // Bits recording which arguments changed since the last composition.
      var dirty = changed
      // Each argument has a 3-bit slot in dirty, filled only when the caller left it zero: 4 when
      // the check returns true, 2 when it returns false. Slot 0 is bits 1-3, slot 1 is bits 4-6,
      // and so on.
      if ((changed and 6) == 0) {
        dirty = (if (composer.g(targetState)) 4 else 2) or changed
      }
      if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.g(modifier)) 32 else 16)
      }
      if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.i(animationSpec)) 256 else 128)
      }
      // Slot 3 (keySelector) is never checked, and its bits 10 and 11 are always set.
      dirty = dirty or 0xc00
      if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer.i(content)) 16384 else 8192)
      }
      val resolvedKey: Function1<*, *>?
      if (composer.O(dirty and 1, (dirty and 0x2493) != 9362)) {
        val defaultKey = z.o_2.e
        var remembered = composer.L()
        val empty = Z.l_2.a
        // The list is created and stored only when the value read back equals the Z.l_2.a
        // sentinel, so later calls reuse the same list.
        if (remembered == empty) {
          val list = j0.p_2<Any?>()
          remembered = list
          list.add(transitionState.m())
          composer.i0(remembered)
        }
        val currentlyVisible = remembered as j0.p_2<Any?>
        var rememberedMap = composer.L()
        if (rememberedMap == empty) {
          // Reads the shared static before the map is created.
          x.c0_2.a
          rememberedMap = app.collections2.O_2<Any?, Any?>()
          composer.i0(rememberedMap)
        }
        val contentMap = rememberedMap as app.collections2.O_2<Any?, Any?>
        val targetValue = targetState.d
        // When the transition has settled on the target, stale entries are pruned. If it has not
        // settled, nothing is removed and older states stay in the list.
        if (transitionState.m() == targetValue.value) {
          composer.X(860925177)
          // Nothing is done when the list is already exactly [target].
          if (currentlyVisible.size == 1 && currentlyVisible[0] == targetValue.value) {
            composer.X(861249809)
            composer.p(false)
          } else {
            composer.X(861059531)
            val transitionChanged = (dirty and 0xe) == 4
            var removeFilter = composer.L()
            // The filter is rebuilt when slot 0 holds 4 or on first use, so it always captures the
            // current targetState.
            if (transitionChanged || removeFilter == empty) {
              removeFilter = U0_2(targetState, 2)
              composer.i0(removeFilter)
            }
            Vl.c_2.w0(currentlyVisible, removeFilter as Function1<Any?, Boolean>)
            contentMap.f()
            composer.p(false)
          }
          composer.p(false)
        } else {
          composer.X(861255761)
          composer.p(false)
        }
        if (!contentMap.a(targetValue.value)) {
          composer.X(861316428)
          // This is a linear search for the first entry equal to the target, and index ends as -1
          // when there is none. For example, with [A, B], target B gives index 1, and target C
          // gives -1.
          val iterator = currentlyVisible.listIterator()
          var index = 0
          while (true) {
            if (!iterator.hasNext()) {
              index = -1
              break
            }
            if (iterator.next() == targetValue.value) {
              break
            }
            index++
          }
          // An absent target is appended, so [A, B] with C becomes [A, B, C]. A present target is
          // overwritten in place and keeps its position.
          if (index == -1) {
            currentlyVisible.add(targetValue.value)
          } else {
            currentlyVisible[index] = targetValue.value
          }
          contentMap.f()
          val size = currentlyVisible.size
          // One content entry is registered for each visible state, and each K.A_2 captures its
          // own state, so a fading-out state keeps its own content.
          for (i in 0 until size) {
            val stateForContent = currentlyVisible[i]
            contentMap.l(
              stateForContent,
              h0.g_2.d(-1426421288, K.A_2(targetState, animationSpec, stateForContent, content, 5), composer),
            )
          }
          composer.p(false)
        } else {
          composer.X(862059281)
          composer.p(false)
        }
        // This sets up the layout node that hosts all visible contents, in the same order
        // composeLayout uses.
        val measurePolicy = G.q_2.d(l0.c_2.a, false)
        val compositeKeyHash = composer.P
        val localMap = composer.m()
        val materialized = l0.a_2.c(composer, modifier)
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
        // t2.d_2.k runs when composer.O is true or when the value read back differs from the
        // current hash.
        if (composer.O || composer.L() != compositeKeyHash) {
          t2.d_2.k(compositeKeyHash, composer, compositeKeyHash, setKeyHash)
        }
        Z.b_2.p(composer, materialized, K0.k.d)
        composer.X(-187474512)
        val count = currentlyVisible.size
        // Contents are invoked in list order, so a state appended later comes after older ones.
        // Each one is wrapped in composer.V keyed by its state.
        for (i in 0 until count) {
          val stateForContent = currentlyVisible[i]
          composer.V(-1081865889, stateForContent)
          val itemContent = contentMap.d(stateForContent) as Function2<Any?, Any?, Any?>?
          if (itemContent == null) {
            composer.X(821932266)
          } else {
            composer.X(-1081864713)
            itemContent.invoke(composer, 0)
          }
          composer.p(false)
          composer.p(false)
        }
        composer.p(false)
        composer.p(true)
        // On this path the restart lambda gets z.o_2.e instead of the caller's keySelector.
        resolvedKey = defaultKey
      } else {
        composer.R()
        resolvedKey = keySelector
      }
      // The restart lambda receives the caller's original changed bits, not dirty.
      val scope = composer.t()
      if (scope != null) {
        scope.d = R0_2(targetState, modifier, animationSpec, resolvedKey, content, changed, 5)
      }
    }

    @JvmStatic
    public fun Crossfade(
      targetState: Boolean?,
      modifier: l0.p_2?,
      animationSpec: X0_2,
      label: String?,
      content: h0.b_2,
      composer: Z.p_2,
      changed: Int,
    ) {
      composer.Z(-310686752)
      var dirty = changed
      if ((changed and 6) == 0) {
        // Bit 8 of changed decides which check is applied to targetState, either composer.g or
        // composer.i.
        dirty = (if (if ((changed and 8) == 0) composer.g(targetState) else composer.i(targetState)) 4 else 2) or changed
      }
      // Slot 1 (modifier) is forced and never checked.
      dirty = dirty or 0x30
      if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.i(animationSpec)) 256 else 128)
      }
      dirty = dirty or 0xc00
      if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer.i(content)) 16384 else 8192)
      }
      val resolvedModifier: l0.p_2?
      val resolvedLabel: String?
      if (composer.O(dirty and 1, (dirty and 0x2493) != 9362)) {
        // The flags passed here are slot 0 plus slot 3 shifted down into slot 1. For example,
        // 0xc00 shr 6 and 0x70 gives 0x30.
        val transition = V0_2.e(targetState, "Crossfade", composer, (dirty and 0xe) or ((dirty shr 6) and 0x70), 0)
        val defaultModifier = l0.m_2.b
        // The mask 0xe3f0 keeps slots 1, 2 and 4 and drops slot 0 and slot 3, so the inner call
        // checks the new transition itself. The caller's modifier is replaced by l0.m_2.b.
        Crossfade(transition, defaultModifier, animationSpec, null, content, composer, dirty and 0xe3f0)
        resolvedModifier = defaultModifier
        // These replaced values, not the arguments passed in, go to the restart lambda.
        resolvedLabel = "Crossfade"
      } else {
        composer.R()
        resolvedModifier = modifier
        resolvedLabel = label
      }
      val scope = composer.t()
      if (scope != null) {
        scope.d = R0_2(targetState, resolvedModifier, animationSpec, resolvedLabel, content, changed, 4)
      }
    }

    @JvmStatic
    public fun setupComposeView(
      showsDialog: Function0<*>,
      properties: m1.n_2,
      params: h0.b_2,
      composer: Z.p_2,
      changed: Int,
    ) {
      composer.Z(-2032877254)
      var dirty = changed
      // Slot 2 (params) is never checked, so bit 7 of the 0x93 mask comes only from the caller's
      // changed bits.
      if ((changed and 6) == 0) {
        dirty = (if (composer.i(showsDialog)) 4 else 2) or changed
      }
      if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.g(properties)) 32 else 16)
      }
      if (composer.O(dirty and 1, (dirty and 0x93) != 146)) {
        val view = composer.k(AndroidCompositionLocals_androidKt.f) as View
        val density = composer.k(z0_2.h) as i1.c_2
        val layoutDirection = composer.k(z0_2.n) as i1.m_2
        val parentComposition = Z.b_2.n(composer)
        val currentParams = Z.b_2.o(params, composer)
        // This id is stored through rememberSaved and passed to every popup created below.
        val id = SupportFunctions.rememberSaved(arrayOf<Any>(), null, m1.c_2.b, composer, 3072, 6) as UUID
        val viewOrDensityChanged = composer.g(view) or composer.g(density)
        var remembered = composer.L()
        val empty = Z.l_2.a
        // The popup is rebuilt, and its content set again, only when the view or density check
        // returns true or on first use. A change of layoutDirection alone does not rebuild it.
        if (viewOrDensityChanged || remembered == empty) {
          val created = m1.p_2(showsDialog, properties, view, layoutDirection, density, id)
          remembered = created
          val contentWrapper = U.y_2(currentParams, 1)
          val wrappedContent = h0.b_2(contentWrapper, 488261145, true)
          created.g.setContent(parentComposition, wrappedContent)
          composer.i0(remembered)
        }
        val popup = remembered as m1.p_2
        val popupChanged = composer.i(popup)
        var disposeEffect = composer.L()
        // The dispose effect is recreated whenever the popup instance check returns true, so it
        // always refers to the current popup.
        if (popupChanged || disposeEffect == empty) {
          disposeEffect = m1.a_2(popup, 0)
          composer.i0(disposeEffect)
        }
        Z.J_2.b(popup, disposeEffect as Function1<*, *>, composer)
        // The update is rebuilt when the popup check returns true, slot 0 holds 4, slot 1 holds
        // 32, or the layoutDirection check returns true.
        val updateNeeded = composer.i(popup) or ((dirty and 0xe) == 4) or ((dirty and 0x70) == 32) or
          composer.g(layoutDirection)
        var sideEffect = composer.L()
        if (updateNeeded || sideEffect == empty) {
          sideEffect = A.P_2(popup, showsDialog, properties, layoutDirection, 2)
          composer.i0(sideEffect)
        }
        Z.J_2.f(sideEffect as Function0<*>, composer)
      } else {
        composer.R()
      }
      val scope = composer.t()
      if (scope != null) {
        // The restart lambda gets the caller's changed bits, not dirty.
        scope.d = B.a_2(showsDialog, properties, params, changed)
      }
    }

    @JvmStatic
    public fun composeLayout(
      modifier: l0.p_2,
      content: Function2<Any?, Any?, Any?>,
      composer: Z.p_2,
      changed: Int,
    ) {
      composer.Z(-1177876616)
      var dirty = changed
      if ((changed and 6) == 0) {
        dirty = (if (composer.g(modifier)) 4 else 2) or changed
      }
      if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.i(content)) 32 else 16)
      }
      // The skip needs (dirty and 0x13) to equal 0x12, which means bit 0 is clear and both slots
      // hold their "2" bit.
      if (composer.O(dirty and 1, (dirty and 0x13) != 18)) {
        val compositeKeyHash = composer.P
        val localMap = composer.m()
        val materialized = l0.a_2.c(composer, modifier)
        val factory = K0.k.b
        // The shifts cancel out to (((dirty shr 3) and 0xe) shl 6) or 6. For example, with the
        // content slot at 32, the value is (4 shl 6) or 6.
        val contentFlags = (((((dirty shl 3) and 0x70) or (((dirty shr 3) and 0xe) or 0x180)) shl 6) and 0x380) or 6
        composer.b0()
        if (composer.O) {
          composer.l(factory)
        } else {
          composer.l0()
        }
        val setMeasurePolicy = K0.k.f
        Z.b_2.p(composer, m1.d_2.a, setMeasurePolicy)
        Z.b_2.p(composer, localMap, K0.k.e)
        val setKeyHash = K0.k.g
        if (composer.O || composer.L() != compositeKeyHash) {
          t2.d_2.k(compositeKeyHash, composer, compositeKeyHash, setKeyHash)
        }
        Z.b_2.p(composer, materialized, K0.k.d)
        // This moves content's slot bits into slot 0. With dirty slot 1 at 32, content is invoked
        // with 4, and at 16 it is invoked with 2.
        content.invoke(composer, (contentFlags shr 6) and 0xe)
        composer.p(true)
      } else {
        composer.R()
      }
      val scope = composer.t()
      if (scope != null) {
        scope.d = N0_2(modifier, changed, 10, content)
      }
    }

    /**
     * Checks that [json] has format version 2. Any failure is rethrown as [com.google.gson.s].
     */
    @JvmStatic
    public fun parseFormatVersion(json: com.google.gson.r_2): g8.b_2 = try {
      // check throws IllegalStateException for any version other than 2. The result is always
      // g8.b_2(1).
      check(json.x("format_version").p() == 2L)
      g8.b_2(1)
    } catch (e: IllegalStateException) {
      // All three caught exception types get the same message, with the original exception
      // attached as the cause.
      throw com.google.gson.s("Unable to parse json into type Dd", e)
    } catch (e: NumberFormatException) {
      throw com.google.gson.s("Unable to parse json into type Dd", e)
    } catch (e: NullPointerException) {
      throw com.google.gson.s("Unable to parse json into type Dd", e)
    }

    @JvmStatic
    public fun wrapFunction(
      target: Function2<*, *, *>,
      block: Function1<*, *>,
    ): k3.c_2 {
      // The constant 17 and the order of arguments are passed through unchanged to k3.c_2.
      val saveFunction = A.N_2(target)
      // Reads the shared static instance.
      i0.n_2.a
      return k3.c_2(17, saveFunction, block)
    }

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    public fun KClass<*>.constructSpecializedSerializer(
      typeArgumentsSerializers: ArrayList<*>,
      elementClassifier: Function0<*>,
    ): on.a_2? {
      // typeArgumentsSerializers must hold at least as many serializers as the matched class has
      // type arguments (one, two or three), or indexing throws. Elements that are not on.a_2 fail
      // their casts. For example, HashSet gives sn.d_2(first, 1), and LinkedHashSet gives
      // sn.d_2(first, 2).
      val serializer: on.a_2? = when {
        this == Collection::class || this == List::class || this == MutableList::class || this == ArrayList::class ->
          sn.d_2(typeArgumentsSerializers[0] as on.a_2, 0)
        this == HashSet::class -> sn.d_2(typeArgumentsSerializers[0] as on.a_2, 1)
        this == Set::class || this == MutableSet::class || this == LinkedHashSet::class ->
          sn.d_2(typeArgumentsSerializers[0] as on.a_2, 2)
        this == HashMap::class ->
          sn.E_2(typeArgumentsSerializers[0] as on.a_2, typeArgumentsSerializers[1] as on.a_2, 0)
        this == Map::class || this == MutableMap::class || this == LinkedHashMap::class ->
          sn.E_2(typeArgumentsSerializers[0] as on.a_2, typeArgumentsSerializers[1] as on.a_2, 1)
        this == Map.Entry::class ->
          sn.T_2(typeArgumentsSerializers[0] as on.a_2, typeArgumentsSerializers[1] as on.a_2, 0)
        this == Pair::class ->
          sn.T_2(typeArgumentsSerializers[0] as on.a_2, typeArgumentsSerializers[1] as on.a_2, 1)
        this == Triple::class ->
          u0_2(
            typeArgumentsSerializers[0] as on.a_2,
            typeArgumentsSerializers[1] as on.a_2,
            typeArgumentsSerializers[2] as on.a_2,
          )
        // elementClassifier is invoked only for array classes, and only after none of the named
        // collection classes matched.
        java.isArray ->
          m0_2(elementClassifier.invoke() as KClass<Any>, typeArgumentsSerializers[0] as on.a_2)
        else -> null
      }
      // Any other class falls back to sn.d0_2.a with all the serializers spread in list order. Its
      // result is returned as is, and it may be null.
      if (serializer == null) {
        val serializers = (typeArgumentsSerializers as ArrayList<on.a_2>).toTypedArray()
        return sn.d0_2.a(this, *serializers)
      }
      return serializer
    }

    @JvmStatic
    public fun resolve(context: Context, attributeResId: Int): TypedValue? {
      val typedValue = TypedValue()
      // resolveAttribute is called with resolveRefs set to true, so a reference attribute is
      // followed to its final value. The method returns null when the theme lacks the attribute.
      if (context.theme.resolveAttribute(attributeResId, typedValue, true)) {
        return typedValue
      }
      return null
    }

    @JvmStatic
    public fun resolveBoolean(context: Context, attributeResId: Int, defaultValue: Boolean): Boolean {
      val typedValue = resolve(context, attributeResId)
      // Only TYPE_INT_BOOLEAN counts. An attribute set to a plain integer or any other type yields
      // defaultValue, and any nonzero data yields true.
      if (typedValue != null && typedValue.type == TypedValue.TYPE_INT_BOOLEAN) {
        return typedValue.data != 0
      }
      return defaultValue
    }

    @JvmStatic
    public fun resolveOrThrow(attributeResId: Int, context: Context, componentName: String): TypedValue {
      val typedValue = resolve(context, attributeResId)
      // getResourceName is evaluated only on this path, and it throws Resources.NotFoundException
      // if attributeResId is not a valid resource id.
      if (typedValue == null) {
        throw IllegalArgumentException(
          String.format(
            "%1\$s requires a value for the %2\$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).",
            componentName,
            context.resources.getResourceName(attributeResId),
          ),
        )
      }
      return typedValue
    }

    /**
     * Serializes [model] to bytes; on failure the error is logged and null is returned.
     */
    @JvmStatic
    public fun j8.a_2.serializeToBytes(
      model: Any,
      internalLogger: z7.d_2,
    ): ByteArray? = try {
      // The result is null when j returns null, without logging. Any Throwable is caught,
      // including Errors.
      j(model)?.toByteArray(Charsets.b)
    } catch (error: Throwable) {
      // The failure is logged at ERROR level to both USER and TELEMETRY targets, with a message
      // built from the model, and the error is attached.
      LogFunctions.log(
        internalLogger,
        z7.b_2.ERROR,
        f2_2.Q(z7.c_2.USER, z7.c_2.TELEMETRY),
        L8.k(model, 11),
        error,
        48,
      )
      null
    }

    /** Serializer for type. Throws if none is registered. */
    @JvmStatic
    public fun f8.b_2.requireSerializerForType(type: KType): on.a_2 =
      SupportFunctions.lookupSerializer(this, type, true) ?: sn.e0_2.g(sn.e0_2.f(type))

    /** Serializer for KClass. Throws if not registered. */
    @JvmStatic
    public fun requireSerializerForClass(c: KClass<*>): on.a_2 =
      findSerializerForClass(c) ?: sn.e0_2.g(c)

    /** Serializer for type. */
    @JvmStatic
    public fun f8.b_2.findSerializerForType(type: KType): on.a_2? =
      SupportFunctions.lookupSerializer(this, type, false)

    /**
     * The sn.d0_2.a lookup is tried first, and the map in l0_2.a is consulted only when that
     * lookup returns null.
     */
    @JvmStatic
    public fun findSerializerForClass(c: KClass<*>): on.a_2? =
      sn.d0_2.a(c) ?: (l0_2.a[c] as on.a_2?)

    /** Serializers for types; when not failing on missing ones, null if any of them is missing. */
    @JvmStatic
    public fun f8.b_2.serializersForTypes(
      typeArguments: List<KType>,
      failOnMissingTypeArg: Boolean,
    ): ArrayList<on.a_2>? {
      // In this mode the first type without a serializer throws from requireSerializerForType, and
      // no partial list is returned.
      if (failOnMissingTypeArg) {
        val result = ArrayList<on.a_2>(Vl.b_2.p0(typeArguments, 10))
        for (type in typeArguments) {
          result.add(requireSerializerForType(type))
        }
        return result
      }
      val result = ArrayList<on.a_2>(Vl.b_2.p0(typeArguments, 10))
      for (type in typeArguments) {
        // The first missing serializer ends the loop and discards the serializers already
        // collected. An empty typeArguments yields an empty list.
        val serializer = findSerializerForType(type) ?: return null
        result.add(serializer)
      }
      return result
    }
  }
}
