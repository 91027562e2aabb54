// Stand-in for the QR styling library (not served here): the options builder the code's option steps
// fill. The library's option DSL names two of its fields twice (colors/decoration, shapes/padding,
// logo/sizing, background/frame): each pair is one field.
package qroptions

class OptionsBuilder {
    var offset: Any? = null
    var padding: Any? = null
    var choice: Any? = null
    var decoration: Any? = null
    var sizing: Any? = null
    var frame: Any? = null
    var applyMode: Any? = null
    var applyState: Any? = null

    var shapes: Any? by this::padding
    var colors: Any? by this::decoration
    var logo: Any? by this::sizing
    var background: Any? by this::frame
}
