/*
 * Holds one interaction as an immutable value (a view id, an interaction type and a creation time
 * in nanoseconds), with equality and hashing over all three fields.
 */
package app.interaction

import app.interaction.type.InteractionType

class InteractionContext {
    val viewId: String

    val actionType: InteractionType

    val eventCreatedAtNanos: Long

    constructor(viewId: String, actionType: InteractionType, eventCreatedAtNanos: Long) {
        this.viewId = viewId
        this.actionType = actionType
        this.eventCreatedAtNanos = eventCreatedAtNanos
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is InteractionContext) {
            return false
        }
        return viewId == other.viewId && this.actionType == other.actionType && eventCreatedAtNanos == other.eventCreatedAtNanos
    }

    override fun hashCode(): Int {
        // The hash combines the same three fields that equals compares, so equal contexts always
        // hash alike; for example, field hashes 1, 2 and 3 give 3 + (1*31 + 2)*31 = 1026.
        return eventCreatedAtNanos.hashCode() + (viewId.hashCode() * 31 + actionType.hashCode()) * 31
    }

    override fun toString(): String {
        return "InternalInteractionContext(viewId=$viewId, actionType=$actionType, eventCreatedAtNanos=$eventCreatedAtNanos)"
    }

}
