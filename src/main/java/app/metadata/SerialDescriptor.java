/*
 * Describes a named structure by position: its kind, element count, per-index names, type
 * arguments, nested descriptors, flags and annotations, plus lookup from a name to its index.
 */
package app.metadata;

import app.common.DescriptorKind;

import java.util.List;

public interface SerialDescriptor {
    boolean isNullable();

    DescriptorKind getContainer();

    String getName();

    int getSize();

    int indexOf(String name);

    String getString(int index);

    List getTypeArguments(int index);

    SerialDescriptor getNested(int index);

    boolean isInline();

    boolean isReified(int index);

    List getAnnotations();
}
