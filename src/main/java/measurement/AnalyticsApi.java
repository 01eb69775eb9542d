/*
 * Declares only the contract, with no default behaviour. getConditionalUserProperties and
 * getUserProperties return raw List and Map types, so element types go unchecked and callers cast
 * them. getMaxUserProperties takes an origin and returns an int, while getMaxUserPropertyCount
 * takes nothing and returns a long.
 */
package measurement;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

/**
 * Calls an analytics bridge serves: events, user properties, consent, ad unit exposure and app ids.
 */
public interface AnalyticsApi {

    void setUserPropertyInternal(String origin, String name, Bundle bundle);

    String getAppInstanceId();

    void logEventInternal(String origin, String name, Bundle params);

    List getConditionalUserProperties(String name, String prefix);

    int getMaxUserProperties(String origin);

    void setConsentInternal(Bundle bundle);

    Map getUserProperties(String origin, String prefix, boolean includeInternal);

    String getAppName();

    String getAppIdOrigin();

    long getMaxUserPropertyCount();

    void beginAdUnitExposure(String adUnitId);

    String getGmpAppId();

    void endAdUnitExposure(String adUnitId);
}
