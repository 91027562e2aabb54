/*
 * Holds a two-argument function; anything not a FunctionReferenceImpl fails the cast.
 */
package ui.compose.lambda

import kotlin.jvm.internal.FunctionReferenceImpl

class FunctionHolder(function: Function2<*, *, *>) {

    val reference = function as FunctionReferenceImpl
}
