package tracking;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.app.tgtg.activities.deeplink.DeepLinkActivity;

import java.net.HttpURLConnection;
import java.net.URL;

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
        switch (this.action) {
            case 2:
                trackCampaignLink((String) this.first, (Activity) this.second);
                break;
            default:
                break;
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
        try {
            connection = (HttpURLConnection) new URL(link).openConnection();
            connection.setInstanceFollowRedirects(false);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            int code = connection.getResponseCode();
            String location = connection.getHeaderField("Location");
            // A redirect names the real target; any other answer leaves the link as it is.
            if (code >= 300 && code < 400 && location != null) {
                target = new URL(new URL(link), location).toString();
            }
        } catch (Exception e) {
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
