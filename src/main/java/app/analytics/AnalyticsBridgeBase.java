/*
 * Empty abstract base that adapters extend to implement AnalyticsApi.
 */
package app.analytics;

import measurement.AnalyticsApi;

public abstract class AnalyticsBridgeBase implements AnalyticsApi {
}
