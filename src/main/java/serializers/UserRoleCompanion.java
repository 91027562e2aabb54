/*
 * serializer() returns the shared UserRoleSerializer instance, typed as on.a_2.
 */
package serializers;

public final class UserRoleCompanion {
    public final on.a_2 serializer() {
        return UserRoleSerializer.INSTANCE;
    }
}
