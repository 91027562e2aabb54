/*
 * Mutable holder that pairs a translation collection with a digital asset collection. Both public
 * fields start null until assigned directly.
 */
package app.translations2;

import app.translations.DigitalAssetCollection;
import app.translations.TranslationCollection;

public final class ModelHolder {
    public TranslationCollection translationCollection;
    public DigitalAssetCollection assetCollection;

    public ModelHolder() {
    }
}
