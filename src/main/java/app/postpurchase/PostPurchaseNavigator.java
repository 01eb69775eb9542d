/*
 * Walks a queue of post-purchase screen names one step at a time. routeFromBundle pops the head of
 * the destinations list and either starts that screen or skips it. To skip, it re-enters itself
 * through navigateWithReceipt with the shortened list. Each screen that starts gets the remaining
 * list under "DESTINATIONS", so the queue shrinks by one per screen. Prompt and explanation
 * screens open only when the user lacks the matching contact detail. Names outside the known cases
 * go to MainNavigator as a destination.
 */
package app.postpurchase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.NotificationManagerCompat;

import com.app.tgtg.R;
import com.app.tgtg.activities.postpurchase.email.EmailPromptActivity;
import com.app.tgtg.activities.postpurchase.emailexplanation.EmailExplanationActivity;
import com.app.tgtg.activities.postpurchase.phone.PhonePromptActivity;
import com.app.tgtg.activities.postpurchase.phoneexplanation.PhoneExplanationActivity;
import com.app.tgtg.activities.postpurchase.success.donation.DonationSuccessActivity;
import com.app.tgtg.activities.postpurchase.success.purchase.PurchaseSuccessActivity;
import com.app.tgtg.model.remote.UserData;

import app.auth2.MainNavigator;
import app.auth2.ViewUtilsKt;
import app.database.UserSession;

import java.util.ArrayList;

public final class PostPurchaseNavigator {

    public static void routeFromBundle(Activity activity, Bundle bundle) {

        String receiptId = bundle.getString("receiptId");
        ArrayList<String> destinations = bundle.getStringArrayList("destinations");
        String sharingUrl = bundle.getString("sharingUrl");
        String storeName = bundle.getString("storeName");
        // A missing quantity reads as 0, because Bundle.getInt defaults to 0 when the key is
        // absent.
        Integer quantity = bundle.getInt("quantity");

        // With no list there is nothing to route, so no screen is started.
        if (destinations == null) {
            return;
        }
        // An empty list still leads somewhere: "DEFAULT" is added and popped at once, landing in
        // the default branch.
        if (destinations.isEmpty()) {
            destinations.add("DEFAULT");
        }

        UserData user = UserSession.INSTANCE.getUser();

        // Removing the head changes the list taken from the bundle, and that same shortened list
        // is what every branch passes on.
        String destination = destinations.remove(0);
        switch (destination) {

            case "DONATION_SUCCESS_SCREEN":
                startDestination(DonationSuccessActivity.class, true, activity, receiptId, destinations, storeName);
                break;

            case "PHONE_EXPLANATION":
                // Both phone screens share one test, and if it is false startDestination moves on.
                // Example: with list [PHONE_PROMPT, SUCCESS_SCREEN] and a user who has a phone
                // number, the test is false, so routing recurses with [SUCCESS_SCREEN] and opens
                // PurchaseSuccessActivity with an empty list.
                startDestination(PhoneExplanationActivity.class, shouldShowDrareFen(user, activity), activity, receiptId, destinations, storeName);
                break;

            case "EMAIL_EXPLANATION":
                // The email screens open only while the user's email is null or empty.
                startDestination(EmailExplanationActivity.class, ViewUtilsKt.isNullOrEmpty(user.getEmail()), activity, receiptId, destinations, storeName);
                break;

            case "PHONE_PROMPT":
                startDestination(PhonePromptActivity.class, shouldShowDrareFen(user, activity), activity, receiptId, destinations, storeName);
                break;

            case "EMAIL_PROMPT":
                startDestination(EmailPromptActivity.class, ViewUtilsKt.isNullOrEmpty(user.getEmail()), activity, receiptId, destinations, storeName);
                break;

            case "SUCCESS_SCREEN":
                // The success screen starts with no condition, and it is the only target given the
                // sharing URL and quantity instead of the store name.
                activity.startActivity(new Intent(activity, PurchaseSuccessActivity.class)
                        .putStringArrayListExtra("DESTINATIONS", destinations)
                        .putExtra("RECEIPT_ID", receiptId)
                        .putExtra("SHARING_URL", sharingUrl)
                        .putExtra("QUANTITY", quantity)
                );
                activity.overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left);
                break;

            default:
                MainNavigator navigator = new MainNavigator(activity);
                navigator.action = MainNavigator.LaunchAction.PURCHASE_COMPLETE;
                // The destination string must equal a MainNavigator.Destination constant name, or
                // valueOf throws IllegalArgumentException.
                navigator.setDestination(
                        MainNavigator.Destination.valueOf(
                                destination));
                navigator.launch();
        }
    }

    /**
     * When condition is true, starts the screen and passes it the remaining list so it can
     * continue the queue. Otherwise it moves on to the next entry at once.
     */
    public static void startDestination(Class<?> postPurchaseActivity, boolean condition, Activity activity, String receiptId, ArrayList<String> destinations, String storeName) {

        if (condition) {
            activity.startActivity(
                    new Intent(activity, postPurchaseActivity)
                            .putStringArrayListExtra("DESTINATIONS", destinations)
                            .putExtra("RECEIPT_ID", receiptId)
                            .putExtra("STORE_NAME", storeName)
            );
            activity.overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left);
        } else {
            navigateWithReceipt(activity, receiptId, destinations);
        }
    }

    /**
     * The rebuilt bundle carries only the receipt id and the list, so on the next round storeName
     * and sharingUrl read as null and quantity as 0.
     */
    public static void navigateWithReceipt(Activity activity, String receiptId, ArrayList<String> destinations) {

        Bundle bundle = new Bundle();
        bundle.putString("receiptId", receiptId);
        bundle.putStringArrayList("destinations", destinations);

        PostPurchaseNavigator.routeFromBundle(activity, bundle);
    }

    /**
     * True only when the user's phone number is null or empty and notifications are turned off for
     * this app.
     */
    public static boolean shouldShowDrareFen(UserData user, Activity activity) {

        return ViewUtilsKt.isNullOrEmpty(user.getPhoneNumber())
                && !NotificationManagerCompat.from(activity).areNotificationsEnabled();
    }
}
