/*
 * Four distinct ClassKind2 instances with no fields, so they can be told apart only by object
 * identity.
 */
package app.metadata;

public final class TypeSchemaKind extends ClassKind2 {
    public static final TypeSchemaKind basic = new TypeSchemaKind();
    public static final TypeSchemaKind detailed = new TypeSchemaKind();
    public static final TypeSchemaKind extended = new TypeSchemaKind();
    public static final TypeSchemaKind simple = new TypeSchemaKind();
}
