/*
 * Stateless screen with one shared instance. Any ShopScreen equals any other, and the constant
 * hashCode keeps hashing consistent with that equality.
 */
package navigation;

public final class ShopScreen extends Screen {
    public static final ShopScreen instance = new ShopScreen();

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof ShopScreen);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return 2027983376;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "ShopScreen";
    }
}
