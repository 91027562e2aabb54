/*
 * Stateless DescriptorKind published as a single shared INSTANCE field.
 */
package app.metadata;

import app.common.DescriptorKind;

public final class SerializationKind extends DescriptorKind {
    public static final SerializationKind INSTANCE = new SerializationKind();
}
