/*
 * Implements AnalyticsApi by passing each call, with its arguments unchanged, to the AnalyticsApi
 * given at construction and returning its result. It adds no checks, threading or state of its
 * own, so thread refusals, blocking reads and timeouts all come from the delegate.
 */
package app.analytics;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

import measurement.AnalyticsApi;

public final class ForwardingAnalytics extends AnalyticsBridgeBase {
    /**
     * Stored without a null check. A null delegate only fails, with NullPointerException, when the
     * first call is forwarded.
     */
    public final AnalyticsApi delegate;

    public ForwardingAnalytics(AnalyticsApi analyticsApi) {
        this.delegate = analyticsApi;
    }

    @Override
    public final void setUserPropertyInternal(String str, String str2, Bundle bundle) {
        this.delegate.setUserPropertyInternal(str, str2, bundle);
    }

    @Override
    public final String getAppInstanceId() {
        return this.delegate.getAppInstanceId();
    }

    @Override
    public final void logEventInternal(String str, String str2, Bundle bundle) {
        this.delegate.logEventInternal(str, str2, bundle);
    }

    @Override
    public final List getConditionalUserProperties(String str, String str2) {
        return this.delegate.getConditionalUserProperties(str, str2);
    }

    @Override
    public final int getMaxUserProperties(String str) {
        return this.delegate.getMaxUserProperties(str);
    }

    @Override
    public final void setConsentInternal(Bundle bundle) {
        this.delegate.setConsentInternal(bundle);
    }

    @Override
    public final Map getUserProperties(String str, String str2, boolean z) {
        return this.delegate.getUserProperties(str, str2, z);
    }

    @Override
    public final String getAppName() {
        return this.delegate.getAppName();
    }

    @Override
    public final String getAppIdOrigin() {
        return this.delegate.getAppIdOrigin();
    }

    @Override
    public final long getMaxUserPropertyCount() {
        return this.delegate.getMaxUserPropertyCount();
    }

    @Override
    public final void beginAdUnitExposure(String str) {
        this.delegate.beginAdUnitExposure(str);
    }

    @Override
    public final String getGmpAppId() {
        return this.delegate.getGmpAppId();
    }

    @Override
    public final void endAdUnitExposure(String str) {
        this.delegate.endAdUnitExposure(str);
    }
}
