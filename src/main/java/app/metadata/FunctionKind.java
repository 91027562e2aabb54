/*
 * Abstract DescriptorKind subtype that adds no fields or methods.
 */
package app.metadata;

import app.common.DescriptorKind;

public abstract class FunctionKind extends DescriptorKind {
}
