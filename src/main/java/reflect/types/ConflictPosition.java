/*
 * Three conflict positions. Declaration order fixes the ordinals: NO_CONFLICT 0,
 * IN_IN_OUT_POSITION 1, OUT_IN_IN_POSITION 2.
 */
package reflect.types;

public enum ConflictPosition {
    NO_CONFLICT,
    IN_IN_OUT_POSITION,
    OUT_IN_IN_POSITION
}
