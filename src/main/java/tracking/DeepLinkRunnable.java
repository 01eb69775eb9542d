/*
 * A Runnable that carries one of two tasks, each meant for a different thread: following a
 * campaign link's redirects and then opening the address it reaches in the deep-link screen, or
 * showing a short error toast for a failed request. The constructor only stores two untyped
 * arguments and an action code. run() casts the arguments according to that code, so the caller
 * must pair each code with the argument types its task expects.
 */
package tracking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import app.auth2.ViewUtilsKt;

import com.app.tgtg.R;

import com.app.tgtg.activities.deeplink.DeepLinkActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

// Runs one of the deep-link tasks, chosen by the action code.
public final class DeepLinkRunnable implements Runnable {
    public final int action;
    public final Object first;
    public final Object second;

    public DeepLinkRunnable(Object first, Object second, int code) {
        this.first = first;
        this.second = second;
        this.action = code;
    }

    @Override
    public final void run() {
        // Code 2 needs a String and an Activity, and code 4 needs a Context and a Throwable; wrong
        // types throw ClassCastException here, and any other code does nothing.
        switch (this.action) {
            case 2:
                trackCampaignLink((String) this.first, (Activity) this.second);
                break;
            case 4:
                showError((Context) this.first, (Throwable) this.second);
                break;
            default:
                break;
        }
    }

    /**
     * A failed request, reported on the main thread: offline the connection message is shown,
     * otherwise the busy-servers message, and the error is logged.
     */
    private static void showError(Context context, Throwable throwable) {
        // When offline, the throwable is not logged; only the servers-busy case records it.
        if (!ViewUtilsKt.isNetworkAvailable(context)) {
            Toast.makeText(context, R.string.generic_error_unable_to_connect_to_internet_please_try_again_later, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, R.string.generic_error_servers_are_busy, Toast.LENGTH_SHORT).show();
            ViewUtilsKt.logThrowable(throwable);
        }
    }

    /**
     * Opening a campaign (tracking) link registers the click with the link's server; the address
     * it finally answers from, after redirects, is the deep link the app then opens itself.
     * Runs off the main thread. Without an answer the link as given is opened.
     */
    private static void trackCampaignLink(String link, Activity activity) {
        String target = link;
        HttpURLConnection connection = null;
        // Every address tried is kept, so a redirect back to an earlier address ends the loop
        // instead of cycling: A to B to A stops with target A.
        Set<String> visited = new HashSet<>();
        try {
            while (visited.add(target)) {
                connection = (HttpURLConnection) new URL(target).openConnection();
                // Redirects are followed by hand so that each Location header is read and the last
                // address is known; each hop may take up to 10 s to connect and 10 s to read.
                connection.setInstanceFollowRedirects(false);
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                int code = connection.getResponseCode();
                String location = connection.getHeaderField("Location");
                connection.disconnect();
                // Cleared so that the finally block disconnects only a connection left open by an
                // exception.
                connection = null;
                // A redirect names the next address; any other answer ends the chain at the current one.
                if (code < 300 || code >= 400 || location == null) {
                    break;
                }
                // Location is resolved against the current address, so a relative path keeps the
                // current scheme and host.
                target = new URL(new URL(target), location).toString();
            }
        } catch (Exception e) {
            // After a failure, target holds the last address reached, and that address is still
            // opened below.
            Log.w("DeepLinkRunnable", "Tracking the deep link failed", e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
        intent.setClass(activity, DeepLinkActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
