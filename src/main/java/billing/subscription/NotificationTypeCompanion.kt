package billing.subscription

/**
 * Companion holder of [NotificationType]; it has no members of its own.
 */
class NotificationTypeCompanion
