/*
 * Value object for an app version name and number, with a display label derived from both.
 * Equality uses only those two fields. toString and hashCode also add fixed text and constants
 * that are the same for every instance.
 */
package app.pricing;

public final class ShopStore {

    public final long VERSION_NUMBER;
    public final String displayName;
    public final String versionName;

    public ShopStore(String versionName, long versionNumber) {
        this.versionName = versionName;
        this.VERSION_NUMBER = versionNumber;
        // For versionName "2.1" and number 42, the label is "2.1 (42)".
        String label = versionName + " (" + versionNumber + ")";
        this.displayName = label;
    }

    @Override
    public final String toString() {
        return "AppDetails(versionName=" + this.versionName + ", versionNumber=" + this.VERSION_NUMBER + ", flavour=prod, buildType=release)";
    }

    @Override
    public final int hashCode() {
        int hashCode = this.versionName.hashCode() * 31;
        // The added constants shift every hash by the same amount, so two objects with equal
        // versionName and VERSION_NUMBER still hash alike.
        return ((Long.hashCode(this.VERSION_NUMBER) + hashCode) * 31 + 3449687) * 31 + 1090594823;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof ShopStore)) {
                return false;
            }
            ShopStore appDetails = (ShopStore) other;
            // displayName is not compared because it is derived entirely from these two fields.
            if (!this.versionName.equals(appDetails.versionName)
                    || this.VERSION_NUMBER != appDetails.VERSION_NUMBER) {
                return false;
            }
            return true;
        }
        return true;
    }
}
