/*
 * Value object for a generated QR code that pairs its text, drawable and branded flag. Equality,
 * hash and string form are all built from these three fields.
 */
package app.qrcode;

import app.util.MiscUtils;

import android.graphics.drawable.Drawable;

public final class QrCodeGenerated {
    public final boolean brandedQrCode;
    public final Drawable drawable;
    public final String qrCodeText;

    public QrCodeGenerated(String qrCodeText, Drawable drawable, boolean brandedQrCode) {
        this.qrCodeText = qrCodeText;
        this.drawable = drawable;
        this.brandedQrCode = brandedQrCode;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof QrCodeGenerated) {
                QrCodeGenerated other = (QrCodeGenerated) o;
                // All three fields must match. If this object's qrCodeText or drawable is null,
                // this line throws a NullPointerException.
                if (!this.qrCodeText.equals(other.qrCodeText) || !this.drawable.equals(other.drawable) || this.brandedQrCode != other.brandedQrCode) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Horner-style mix with 31: with a text hash of 2, a drawable hash of 5 and the flag true,
        // ((2*31)+5)*31 + 1231 = 3308. Int overflow simply wraps around.
        return Boolean.hashCode(this.brandedQrCode) + ((this.drawable.hashCode() + (this.qrCodeText.hashCode() * 31)) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("QrCodeGenerated(qrCodeText=");
        sb.append(this.qrCodeText);
        sb.append(", drawable=");
        sb.append(this.drawable);
        sb.append(", brandedQrCode=");
        return MiscUtils.appendBoolChar(sb, this.brandedQrCode, ')');
    }
}
