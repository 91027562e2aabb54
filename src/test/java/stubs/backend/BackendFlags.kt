package stubs.backend

/** Sets a flag of every market on the back-end stand-in (a test's own switch; reset() undoes it). */
fun setBackendFlag(name: String, enabled: Boolean) {
    BackendStub.store().flags.getAsJsonObject("default").addProperty(name, enabled)
}
