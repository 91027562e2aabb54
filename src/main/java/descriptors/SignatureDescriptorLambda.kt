package descriptors

/**
 * Wraps internal class names longer than one character as `L<name>;`.
 */
object SignatureDescriptorLambda : Function1<String, String> {
  /**
   * Names of length 0 or 1 pass unchanged, so "Foo" becomes "LFoo;".
   */
  override fun invoke(it: String): String = if (it.length > 1) "L$it;" else it
}
