/*
 * serializer() returns the shared ProfileSerializer instance, typed as on.a_2.
 */
package serializers;

public final class ProfileCompanion {
    public final on.a_2 serializer() {
        return ProfileSerializer.INSTANCE;
    }
}
