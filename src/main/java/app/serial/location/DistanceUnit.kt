package app.serial.location

/** The unit system distances are shown in: metres and kilometres, or yards and miles. */
enum class DistanceUnit {
    /**
     * Picks which pair of units a distance is shown in. DistanceUnitLabel then picks the larger or
     * smaller unit of that pair.
     */
    Metric,
    Imperial,
}
