// Stand-in for the QR styling library (not served here): the options' default extra state.
package qrcode

class ApplyState
