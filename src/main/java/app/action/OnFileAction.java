/*
 * Action that carries a scope id; two instances are equal exactly when their scopeId strings are
 * equal, and the hash is built from scopeId alone.
 */
package app.action;

public final class OnFileAction extends Action2 {
    public final String scopeId;

    public OnFileAction(String scopeId) {
        this.scopeId = scopeId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof OnFileAction) {
                OnFileAction onFileAction = (OnFileAction) obj;
                // scopeId must not be null, because both equals and hashCode call methods on it.
                if (this.scopeId.equals(onFileAction.scopeId)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The second component is the constant 0, so the result is just 31 times the scopeId hash.
        return (this.scopeId.hashCode() * 31) + 0;
    }

    @Override
    public final String toString() {
        // accountReferenceId is always printed as null; this class has no field by that name.
        return "OnFileAction(scopeId=" + this.scopeId + ", accountReferenceId=null)";
    }
}
