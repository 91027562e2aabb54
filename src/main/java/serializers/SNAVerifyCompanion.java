/*
 * serializer() returns the shared SNAVerifySerializer instance, typed as on.a_2.
 */
package serializers;

public final class SNAVerifyCompanion {
    public final on.a_2 serializer() {
        return SNAVerifySerializer.INSTANCE;
    }
}
