/*
 * Integer-coded purge status with three shared constants for codes 0, 1 and 2. toString maps a
 * code to a lowercase name, and the public constructor still lets callers build other codes.
 */
package app.intake;

import shared.ViewModelStoreHelper;

public final class PurgeState extends ViewModelStoreHelper {
    public final static PurgeState
        INVALID = new PurgeState(0),
        OBSOLETE = new PurgeState(1),
        PURGED = new PurgeState(2);
    
    public final int code;
    
    public PurgeState(int _code) {
        super(11);
        code = _code;
    }
    
    @Override
    public final String toString() {
        // Code 0 prints invalid and code 1 prints obsolete; 2 and any other value, such as 7 or
        // -1, print purged.
        switch(code) {
            case 0: return "invalid";
            case 1: return "obsolete";
            case 2:
            default: return "purged";
        }
    }
}
