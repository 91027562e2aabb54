package interaction

/** The click handler of a control whose click is known by [label]: it runs [action]. */
fun clickAction(label: String, action: () -> Unit): () -> Unit = { action() }
