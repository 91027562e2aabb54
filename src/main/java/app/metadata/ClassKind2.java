/*
 * Abstract DescriptorKind subtype with no members; TypeSchemaKind's four instances extend it.
 */
package app.metadata;

import app.common.DescriptorKind;

public abstract class ClassKind2 extends DescriptorKind {
}
