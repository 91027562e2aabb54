/*
 * serializer() returns the shared SNAVerifiedUserSerializer instance, typed as on.a_2.
 */
package serializers;

public final class SNAVerifiedUserCompanion {
    public final on.a_2 serializer() {
        return SNAVerifiedUserSerializer.INSTANCE;
    }
}
