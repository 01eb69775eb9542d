/*
 * Shared callback whose behaviour depends on the target and kind given to the constructor. As a
 * 3-D Secure callback, it submits a checkout payment or reports failure. As a marker listener, it
 * forwards clicks to a cluster manager. As an Rx consumer, it applies inset margins to one of two
 * activities or reports an error, chosen by kind. Only accept reads kind; the other callbacks use
 * target alone.
 */
package app.obnedor.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import app.checkout.CheckoutFragment;
import app.auth2.ViewUtilsKt;
import app.database.UserSession;

import com.app.tgtg.R;
import com.app.tgtg.activities.donations.DonationActivity;
import com.app.tgtg.activities.postpurchase.phoneexplanation.PhoneExplanationActivity;
import com.app.tgtg.model.remote.order.AuthorizationPayload;
import com.app.tgtg.model.remote.payment.PaymentMethods;
import com.app.tgtg.model.remote.payment.PaymentType;
import com.braintreepayments.api.CardNonce;
import com.braintreepayments.api.ThreeDSecureResult;
import com.braintreepayments.api.ThreeDSecureResultCallback;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.ClusterManager;

import io.reactivex.rxjava3.functions.Consumer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import retrofit2.HttpException;

public final class ResultDispatcher implements ThreeDSecureResultCallback, Consumer<Object>, GoogleMap.OnMarkerClickListener {

	/**
	 * Selects the branch in accept: 3 adds the bottom inset on the phone explanation screen, 2
	 * applies the top and bottom insets on the donation screen, and any other value treats target
	 * as a Context and obj as a Throwable.
	 */
	public final int kind;
	public final Object target;

	@Override
    public final void onResult(ThreeDSecureResult result, Exception exc) {
        CheckoutFragment checkoutFragment = (CheckoutFragment) target;
        CheckoutFragment.Companion companion = CheckoutFragment.Companion;

        if (exc != null) {
            checkoutFragment.onPaymentFailed();
        }

        // Doubles as a success marker. It is set to Unit after submission, so it stays null, and
        // failure is reported, when the result, its tokenized card or the nonce string is null.
        Object paymentTypeName = null;
        if (result != null) {
            CardNonce nonce = result.getTokenizedCard();
            if (nonce != null) {
                String paymentNonce = nonce.getString();
                if (paymentNonce != null) {
                	PaymentMethods methods = checkoutFragment.getViewModel().getSelectedPaymentMethod();
                	if (methods != null) {
                        PaymentType paymentType = methods.getPaymentType();
                        if (paymentType != null) {
                            paymentTypeName = paymentType.name();
                        }
                    }
                    // Unlike the card tokenize path, this payload has its third flag false and no
                    // card identifier.
                    checkoutFragment.submitPayment(new AuthorizationPayload(null, null, false, (String) paymentTypeName, "braintreeAuthorizationPayload", null, null, null, paymentNonce, null));
                    paymentTypeName = Unit.INSTANCE;
                }
            }
        }
    
        if (paymentTypeName == null) {
        	checkoutFragment.onPaymentFailed();
        }
    }
    

    @Override
    public final void accept(Object obj) {
    	switch (kind) {

    	case 3:
        	PhoneExplanationActivity phoneExplanationActivity = (PhoneExplanationActivity) target;
			BaseActivity.MarginInsets margins = (BaseActivity.MarginInsets) obj;
			View button = phoneExplanationActivity.findViewById(R.id.btnNegative);
			ViewUtilsKt.addToBottomMargin(button, margins.bottomInset);
    		break;
    	case 2:
    		DonationActivity donationActivity = (DonationActivity) target;
    		BaseActivity.MarginInsets  margins1 =(BaseActivity.MarginInsets) obj;
           // Overwrites the top margin with the inset rather than adding to it. For example, an
           // inset of 63 gives a margin of 63, whatever the layout declared.
           setTopMargin(donationActivity.findViewById(R.id.ibBackContainer), margins1.topInset);
           setTopMargin(donationActivity.findViewById(R.id.titleEnd), margins1.topInset);
           ViewUtilsKt.addToBottomMargin(donationActivity.findViewById(R.id.btnPositive), margins1.bottomInset);
    	   break;
    	// Connectivity is checked first, so a 401 received while offline shows only the
    	// connectivity toast and does not log out.
    	default:
    		Context context= (Context)target;
    		Throwable it = (Throwable) obj;

    		if (!ViewUtilsKt.isNetworkAvailable(context)) {
    		    Toast.makeText(context, (int) R.string.generic_error_unable_to_connect_to_internet_please_try_again_later, 0).show();
    		} else if (it instanceof HttpException) {
    		    // A 401 logs the session out and calls the optional onLogout hook, with no toast.
    		    // Other HTTP codes and all non-HTTP throwables show the busy toast and are logged.
    		    if (((HttpException) it).code() == 401) {
    		        UserSession.INSTANCE.logout();
    		        Function0<Unit> onLogout = UserSession.INSTANCE.getOnLogout();
    		        if (onLogout != null) {
    		            onLogout.invoke();
    		        }
    		    } else {
    		        Toast.makeText(context, R.string.generic_error_servers_are_busy, 0).show();
    		        ViewUtilsKt.logThrowable(it);
    		    }
    		} else {
    		    Toast.makeText(context, R.string.generic_error_servers_are_busy, 0).show();
    		    ViewUtilsKt.logThrowable(it);
    		}
    		break;
    	}
	}

    /**
     * Delegates to the cluster manager's marker manager. The returned boolean decides whether the
     * map also runs its default marker behaviour: true consumes the click.
     */
    @Override 
    public final boolean onMarkerClick(Marker item) {
      ClusterManager mapController = (ClusterManager) target;
      return mapController.getMarkerManager().onMarkerClick(item);
    }
   
	/** Sets the view's top margin, keeping the other margins. */
	private static void setTopMargin(View view, int top) {
		// Throws a ClassCastException if the view's layout params are not MarginLayoutParams.
		// Setting the params back makes the change take effect in layout.
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
		params.topMargin = top;
		view.setLayoutParams(params);
	}

	/**
	 * The arguments come in this order: the target first, then the kind.
	 */
	public ResultDispatcher( Object argument,int argument2) {
		kind=argument2;target=argument;
	}
}
