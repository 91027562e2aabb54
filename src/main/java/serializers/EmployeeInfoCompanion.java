/*
 * serializer() returns the shared EmployeeInfoSerializer instance, typed as on.a_2.
 */
package serializers;

public final class EmployeeInfoCompanion {
    public final on.a_2 serializer() {
        return EmployeeInfoSerializer.INSTANCE;
    }
}
