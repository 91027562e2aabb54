package app.description

import app.bag.model.Attributes
import com.valranor.android.shared.api.domain.bag.data.model.SubLineItem

/**
 * A bag line's customisations as a screen reader says them: the names of its sub-items, joined by
 * [separator] (", " when null); empty when it has none.
 */
fun describeCustomisations(customisations: List<SubLineItem>, attributes: Attributes?, separator: String?): String =
    customisations.joinToString(separator ?: ", ") { it.name }
