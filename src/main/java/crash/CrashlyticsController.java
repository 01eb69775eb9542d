package crash;

/**
 * Stand-in for the Crashlytics SDK's report controller (package-private in the SDK), the owner of
 * the callbacks that follow a report sent to DataTransport.
 */
public final class CrashlyticsController {
}
