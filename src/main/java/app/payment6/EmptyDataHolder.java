/*
 * Provides one shared instance of a CollectionUtils subclass that adds no members of its own.
 */
package app.payment6;

import app.common.CollectionUtils;

public final class EmptyDataHolder extends CollectionUtils {
    public static final EmptyDataHolder INSTANCE = new EmptyDataHolder();
}
