package app.analytics

// The app names these under app.analytics too; they are the ones in package analytics.
typealias AnalyticsTracker = analytics.AnalyticsTracker
/**
 * These are aliases, not copies: a type check against either name matches the same class.
 */
typealias AnalyticsProvider = analytics.AnalyticsProvider
typealias AnalyticsEvents = analytics.AnalyticsEvents
