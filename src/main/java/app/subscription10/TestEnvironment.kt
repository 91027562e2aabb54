package app.subscription10

/** Whether the app runs under instrumentation tests (the test runner's Espresso is on the class path). */
fun isRunningUnderTests(): Boolean = try {
    // Only whether the class can be found matters. Any other loading error is not caught and
    // reaches the caller.
    Class.forName("androidx.test.espresso.Espresso")
    true
} catch (e: ClassNotFoundException) {
    false
}
