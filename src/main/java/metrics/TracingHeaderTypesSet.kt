/*
 * Wraps a set of tracing header type names; data class equality compares the sets.
 */
package metrics

data class TracingHeaderTypesSet(val types: Set<String>)
