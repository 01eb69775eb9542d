/*
 * Adapts a MeasurementManager to AnalyticsApi by passing writes (events, user properties, consent,
 * ad unit exposure) to the manager's analytics helper or measurement logger, and by answering
 * reads from app info and settings. Reads of user properties and conditional user properties queue
 * a runnable through the scheduler and block the caller for up to 5000 ms. They therefore refuse
 * callers on the scheduler's worker thread and on the main thread, logging an error and returning
 * an empty collection. Both fields are taken from the manager in the constructor and never
 * reassigned.
 */
package app.analytics;

import android.os.Bundle;
import android.os.SystemClock;

import clientinternal.Preconditions;

import collection.ArrayMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import measurement.AnalyticsHelper;
import measurement.AppInfo;
import measurement.BaseHelper;
import measurement.ConditionalUserProperties;
import measurement.GetConditionalPropertiesRunnable;
import measurement.MeasurementLogger;
import measurement.MeasurementManager;
import measurement.UserProperty;

import runnables.GetUserPropertiesRunnable;

import threading.EnablePreferencesItem;

public final class AnalyticsProxy extends AnalyticsBridgeBase {
    public final MeasurementManager measurement;
    public final AnalyticsHelper analyticsHelper;

    @Override
    public final void setUserPropertyInternal(String str, String str2, Bundle bundle) {
        // Unlike the other writes, this asks the manager for its analytics helper on every call
        // instead of using the analyticsHelper field captured in the constructor.
        this.measurement.getAnalyticsHelper().setUserProperty(str, str2, bundle);
    }

    @Override
    public final String getAppInstanceId() {
        // current may be null, for example before any app info is set. The caller then gets null
        // rather than an exception.
        AppInfo appInfo = this.analyticsHelper.measurement.getAppInfo().current;
        if (appInfo != null) {
            return appInfo.appInstanceId;
        }
        return null;
    }

    @Override
    public final void logEventInternal(String str, String str2, Bundle bundle) {
        this.analyticsHelper.logEvent(str, str2, bundle);
    }

    @Override
    public final List getConditionalUserProperties(String str, String str2) {
        AnalyticsHelper analyticsHelper = this.analyticsHelper;
        ArrayList list;
        // A caller already on the scheduler's worker thread gets an empty list and a logged error,
        // and no blocking wait is started.
        if (analyticsHelper.measurement.getScheduler().isWorkerThread()) {
            analyticsHelper.measurement.getMonitor().error.log("Cannot get conditional user properties from analytics worker thread");
            list = new ArrayList<>(0);
        } else {
            Objects.requireNonNull(analyticsHelper.measurement);
            // The main thread is refused as well, so the UI thread never blocks for the 5000 ms
            // wait below.
            if (EnablePreferencesItem.isMainThread()) {
                analyticsHelper.measurement.getMonitor().error.log("Cannot get conditional user properties from main thread");
                list = new ArrayList<>(0);
            } else {
                // Blocks until the worker thread has filled the reference or the timeout passes
                AtomicReference reference = new AtomicReference<>();
                analyticsHelper.measurement.getScheduler().runAndWait(reference, 5000L, "get conditional user properties", new GetConditionalPropertiesRunnable(analyticsHelper, reference, str, str2));
                List result = (List) reference.get();
                // A null reference after runAndWait is treated as a timeout. The caller gets a
                // fresh empty list, the same as when the thread is refused.
                if (result == null) {
                    analyticsHelper.measurement.getMonitor().error.logWithValue("Timed out waiting for get conditional user properties", null);
                    list = new ArrayList<>();
                } else {
                    list = ConditionalUserProperties.convertList(result);
                }
            }
        }
        return list;
    }

    @Override
    public final int getMaxUserProperties(String str) {
        BaseHelper baseHelper = this.analyticsHelper;
        Objects.requireNonNull(baseHelper);
        // str must be non-empty. Once that check passes, the result is always the constant 25,
        // whatever the name. It does not come from the settings that getMaxUserPropertyCount
        // reads.
        Preconditions.checkNotEmpty(str);
        Objects.requireNonNull(baseHelper.measurement);
        return 25;
    }

    @Override
    public final void setConsentInternal(Bundle bundle) {
        AnalyticsHelper analyticsHelper = this.analyticsHelper;
        // config is only checked for null here. The consent bundle is stamped with the current
        // wall-clock time in milliseconds.
        Objects.requireNonNull(analyticsHelper.measurement.config);
        analyticsHelper.setConsent(bundle, System.currentTimeMillis());
    }

    @Override
    public final Map getUserProperties(String str, String str2, boolean z) {
        AnalyticsHelper analyticsHelper = this.analyticsHelper;
        Map map;
        // Same thread rules as getConditionalUserProperties, except that a refused or timed-out
        // call returns an immutable empty map.
        if (analyticsHelper.measurement.getScheduler().isWorkerThread()) {
            analyticsHelper.measurement.getMonitor().error.log("Cannot get user properties from analytics worker thread");
            map = Collections.emptyMap();
        } else {
            Objects.requireNonNull(analyticsHelper.measurement);
            if (EnablePreferencesItem.isMainThread()) {
                analyticsHelper.measurement.getMonitor().error.log("Cannot get user properties from main thread");
                map = Collections.emptyMap();
            } else {
                // Blocks until the worker thread has filled the reference or the timeout passes
                AtomicReference reference = new AtomicReference<>();
                analyticsHelper.measurement.getScheduler().runAndWait(reference, 5000L, "get user properties", new GetUserPropertiesRunnable(analyticsHelper, reference, str, str2, z));
                List list = (List) reference.get();
                if (list == null) {
                    // The timeout log carries the includeInternal flag so the two kinds of request
                    // can be told apart.
                    analyticsHelper.measurement.getMonitor().error.logWithValue("Timed out waiting for handle get user properties, includeInternal", z);
                    map = Collections.emptyMap();
                } else {
                    // Sized to the property count, but properties whose getValue is null are
                    // skipped. For example, properties with values "a", null and 5 give a map of
                    // two entries.
                    ArrayMap arrayMap = new ArrayMap<>(list.size());
                    for (UserProperty userProperty : (List<UserProperty>) list) {
                        Object value = userProperty.getValue();
                        if (value != null) {
                            arrayMap.put(userProperty.name, value);
                        }
                    }
                    map = arrayMap;
                }
            }
        }
        return map;
    }

    @Override
    public final String getAppName() {
        AppInfo appInfo = this.analyticsHelper.measurement.getAppInfo().current;
        if (appInfo != null) {
            return appInfo.appName;
        }
        return null;
    }

    @Override
    public final String getAppIdOrigin() {
        // Returns the same getAppIdValue result as getGmpAppId, so the two methods always agree.
        return this.analyticsHelper.getAppIdValue();
    }

    @Override
    public final long getMaxUserPropertyCount() {
        // Read from the manager's settings on each call, unlike the fixed 25 returned by
        // getMaxUserProperties.
        return this.measurement.getSettings().getMaxUserPropertyCount();
    }

    @Override
    public final void beginAdUnitExposure(String str) {
        MeasurementLogger measurementLogger = this.measurement.getMeasurementLogger();
        Objects.requireNonNull(this.measurement.config);
        // Timestamps come from elapsedRealtime, which counts from boot and is unaffected by
        // wall-clock changes. A begin and an end for the same str can therefore be compared
        // directly.
        measurementLogger.startAdUnitExposure(str, SystemClock.elapsedRealtime());
    }

    @Override
    public final String getGmpAppId() {
        return this.analyticsHelper.getAppIdValue();
    }

    @Override
    public final void endAdUnitExposure(String str) {
        MeasurementLogger measurementLogger = this.measurement.getMeasurementLogger();
        Objects.requireNonNull(this.measurement.config);
        // Must use the same clock as beginAdUnitExposure so that the logger can relate the two
        // timestamps.
        measurementLogger.endAdUnitExposure(str, SystemClock.elapsedRealtime());
    }

    /**
     * A null manager throws NullPointerException with the message "null reference" before any
     * field is set.
     */
    public AnalyticsProxy(MeasurementManager measurementManager) {
        Objects.requireNonNull(measurementManager, "null reference");
        this.measurement = measurementManager;
        this.analyticsHelper = measurementManager.getAnalyticsHelper();
    }
}
