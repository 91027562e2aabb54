/*
 * Wraps an integer intake code in a ViewModelStoreHelper subtype, with equality and hashing on
 * that code alone and a printable form built by Utils.concatInt.
 */
package app.intake;

import account.deletion.Utils;
import shared.ViewModelStoreHelper;

public final class IntakeCode extends ViewModelStoreHelper
{
    public final int code;
    public IntakeCode(int _code)
    {
        // The fixed argument 11 is the same one PurgeState passes to this superclass.
        super(11);
        code = _code;
    }
    
    public final boolean equals(Object obj)
    {
        if(this == obj) return true;
        if(!(obj instanceof IntakeCode)) return false;
        IntakeCode r = (IntakeCode) obj;
        if(code != r.code) return false;
        return true;
    }
    
    /**
     * Integer.hashCode returns the code itself, so code 42 hashes to 42.
     */
    public final int hashCode() { return Integer.hashCode(code); }
    
    public final String toString()
    {
        return Utils.concatInt(code, "intake-code-");
    }
}
