/*
 * Base for serializable account menu entries that wrap a navigation destination together with a
 * route, title, icon and description, and expose them through ScreenInfo. Subclasses supply the
 * values through one of the two constructors. Every getter is final and returns a stored field.
 * The static lazies build kotlinx serialization polymorphic serializers on first use.
 */
package account.deletion;

import com.valranor.android.shared.navigation.domain.model.NavigatorDestination;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

@kotlinx.serialization.Serializable
public abstract class AccountDestination implements ScreenInfo {
    public static final ScreenSerializers Companion = new ScreenSerializers();
    /**
     * One slot per constructor property, in declaration order. Only destination gets a serializer,
     * a polymorphic one for NavigatorDestination. PUBLICATION mode lets racing threads build it
     * but publishes only the first result.
     */
    public static final Lazy[] serializers = new Lazy[]{LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, () -> new kotlinx.serialization.PolymorphicSerializer<>(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(NavigatorDestination.class))), null, null, null, null, null};
    public static final Object serializerLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, () -> new kotlinx.serialization.PolymorphicSerializer<>(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(AccountDestination.class)));
    public final NavigatorDestination destination;
    public final String route;
    public final int labelRes;
    public final int subtitleRes;
    public final int iconRes;
    public final String contentDescription;

    public AccountDestination(NavigatorDestination destination, String route, int labelRes, int subtitleRes, int iconRes, String contentDescription) {
        this.destination = destination;
        this.route = route;
        this.labelRes = labelRes;
        this.subtitleRes = subtitleRes;
        this.iconRes = iconRes;
        this.contentDescription = contentDescription;
    }

    public AccountDestination(NavigatorDestination destination, String route, int labelRes, int subtitleRes, String contentDescription) {
        // Fills iconRes with the fixed value 2131231083 for subclasses that give no icon of their
        // own.
        this(destination, route, labelRes, subtitleRes, 2131231083, contentDescription);
    }

    @Override
    public final Integer getOptionalResId() {
        // Boxes the stored int, so the result is never null even though the return type allows
        // null.
        return Integer.valueOf(this.iconRes);
    }

    @Override
    public final int getTitleResId() {
        return this.labelRes;
    }

    @Override
    public final int getSortOrder() {
        // Returns subtitleRes, the fourth argument of either constructor.
        return this.subtitleRes;
    }

    @Override
    public final String getRoute() {
        return this.route;
    }

    @Override
    public final String getDescription() {
        return this.contentDescription;
    }
}
