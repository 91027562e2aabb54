/*
 * DescriptorKind with no state, exposed through one shared INSTANCE.
 */
package app.metadata;

import app.common.DescriptorKind;

public final class SealedKind extends DescriptorKind {
    public static final SealedKind INSTANCE = new SealedKind();
}
