/*
 * Makes analytics.AnalyticsEvents usable as tracking.AnalyticsEvents without an import.
 */
package tracking

typealias AnalyticsEvents = analytics.AnalyticsEvents
