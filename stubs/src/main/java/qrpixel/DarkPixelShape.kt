// Stand-in for the QR styling library (not served here): a rounded dark module.
package qrpixel

object DarkPixelShape
