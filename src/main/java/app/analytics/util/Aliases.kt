/*
 * Gives app.analytics.util code the analytics package's AnalyticsEvents under the same name.
 */
package app.analytics.util

typealias AnalyticsEvents = analytics.AnalyticsEvents
