/*
 * Holds its own HashMap copy of the given attributes, so later changes to the argument don't show
 * through.
 */
package app.util2;

import java.util.HashMap;
import java.util.Map;

public final class AttributeMap {
    public final Map attributes;
    public AttributeMap(HashMap attributeMap) {
        this.attributes = new HashMap<>(attributeMap);
    }
}
