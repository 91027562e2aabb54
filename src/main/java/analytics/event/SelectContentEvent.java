/*
 * Content-selection analytics event named "select_content" whose ordered property map fills the
 * event parameters and is the only input to equality, hashing and text.
 */
package analytics.event;

import org.jetbrains.annotations.NotNull;

import java.util.LinkedHashMap;

public final class SelectContentEvent extends AnalyticsEvent {
    @NotNull
    public final LinkedHashMap<String, Object> selectContentProperties;

    public SelectContentEvent(@NotNull LinkedHashMap<String, Object> selectContentProperties) {
        super("select_content",selectContentProperties,null,null);
        this.selectContentProperties = selectContentProperties;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SelectContentEvent)) {
            return false;
        }
        // Map equality ignores insertion order, so two maps with the same entries in a different
        // order are equal.
        return selectContentProperties.equals(((SelectContentEvent) o).selectContentProperties);
    }

    @Override
    public final int hashCode() {
        return selectContentProperties.hashCode();
    }

    @Override
    public final String toString() {
        // The text uses the label selContProperties, not the field name.
        return "SelectContentEvent(selContProperties=" + selectContentProperties + ")";
    }
}
