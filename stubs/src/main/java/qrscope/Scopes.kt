// Stand-in for the QR styling library (not served here): the token factory's names of the option
// builder's scopes (qrscopes).
package qrscope

typealias OptionsHolder = qrscopes.QrOptionsScope
typealias FirstConfig = qrscopes.ColorsScope
typealias SecondConfig = qrscopes.ShapesScope
