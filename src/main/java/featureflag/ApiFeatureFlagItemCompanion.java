package featureflag;

public final class ApiFeatureFlagItemCompanion {
    /**
     * Hands out the static ApiFeatureFlagItemSerializer.INSTANCE; no allocation per call.
     */
    public final on.a_2 serializer() {
        return ApiFeatureFlagItemSerializer.INSTANCE;
    }
}
