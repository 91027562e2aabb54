/*
 * Wraps a Kotlin reflection SimpleType and adds an integer flag that matters only as zero versus
 * non-zero. X0 rebuilds the wrapper around a new delegate with the flag normalised to 0 or 1. N0
 * reports that distinction as a boolean.
 */
package reflect.types;

import kotlin.reflect.jvm.internal.impl.types.DelegatingSimpleType;
import kotlin.reflect.jvm.internal.impl.types.DelegatingSimpleTypeImpl;
import kotlin.reflect.jvm.internal.impl.types.SimpleType;

public final class FlaggedSimpleType extends DelegatingSimpleTypeImpl {
    /**
     * Only zero versus non-zero matters; a flag of 7 behaves exactly like 1.
     */
    public final int flag;

    /**
     * flag is assigned right after the super call; the supertype constructor only stores delegate
     * and reads no flag.
     */
    public FlaggedSimpleType(SimpleType delegate, int flagValue) {
        super(delegate);
        this.flag = flagValue;
    }

    @Override
    public final DelegatingSimpleType X0(SimpleType delegate) {
        // A copy keeps the flag's class, not its value: a flag of 5 yields a copy whose flag is 1.
        switch(this.flag) {
        case 0:
           return new FlaggedSimpleType(delegate, 0);
        default:
           return new FlaggedSimpleType(delegate, 1);
        }
    }

    @Override
    public final boolean N0() {
        boolean result;
        // A flag of 0 gives false; any other value, negative ones included, gives true.
        switch(this.flag) {
            case 0:
                result = false;
                break;
            default:
                result = true;
        }

        return result;
    }
}
