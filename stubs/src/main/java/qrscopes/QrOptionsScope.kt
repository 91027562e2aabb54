// Stand-in for the QR styling library (not served here): the option builder's scopes: the whole
// options, their colours and their shapes, each over the same builder.
package qrscopes

import qroptions.OptionsBuilder

open class QrOptionsScope(val builder: OptionsBuilder)

class ColorsScope(builder: OptionsBuilder) : QrOptionsScope(builder)

class ShapesScope(builder: OptionsBuilder) : QrOptionsScope(builder)
