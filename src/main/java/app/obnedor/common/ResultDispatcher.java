package app.obnedor.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import app.auth2.ViewUtilsKt;
import app.database.UserSession;

import com.app.tgtg.R;
import com.app.tgtg.activities.donations.DonationActivity;
import com.app.tgtg.activities.postpurchase.phoneexplanation.PhoneExplanationActivity;

import io.reactivex.rxjava3.functions.Consumer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import retrofit2.HttpException;

/**
 * One callback object; kind selects the accept branch and target is cast to whatever that branch
 * expects, so a mismatched pair fails with ClassCastException.
 * (The Braintree result and map-marker roles of this merged class named SDK classes that are not
 * in the build; their callers hold their own callbacks.)
 */
public final class ResultDispatcher implements Consumer<Object> {

	public final int kind;
	public final Object target;

    @Override
    public final void accept(Object obj) {
    	// Kind 3 and 2 expect margin insets; any other kind treats target as a Context and obj as
    	// a Throwable.
    	switch (kind) {

    	case 3: {
        	PhoneExplanationActivity phoneExplanationActivity = (PhoneExplanationActivity) target;
			BaseActivity.MarginInsets margins = (BaseActivity.MarginInsets) obj;
			View button = phoneExplanationActivity.findViewById(R.id.btnNegative);
			ViewUtilsKt.addToBottomMargin(button, margins.getVerticalInset());
    		break;
    	}
    	case 2: {
    		DonationActivity donationActivity = (DonationActivity) target;
    		BaseActivity.MarginInsets margins1 = (BaseActivity.MarginInsets) obj;
           // Only the top inset is applied to the header views; the bottom inset goes to the
           // positive button.
           setTopMargin(donationActivity.findViewById(R.id.ibBackContainer), margins1.getHorizontalInset());
           setTopMargin(donationActivity.findViewById(R.id.titleEnd), margins1.getHorizontalInset());
           ViewUtilsKt.addToBottomMargin(donationActivity.findViewById(R.id.btnPositive), margins1.getVerticalInset());
    	   break;
    	}
    	default:
    		Context context = (Context) target;
    		Throwable it = (Throwable) obj;

    		// Connectivity is checked first, so an offline device gets the connection message even
    		// for a 401.
    		if (!ViewUtilsKt.isNetworkAvailable(context)) {
    		    Toast.makeText(context, R.string.generic_error_unable_to_connect_to_internet_please_try_again_later, Toast.LENGTH_SHORT).show();
    		} else if (it instanceof HttpException) {
    		    // 401 signs the user out without a toast or log; every other failure shows the busy
    		    // message and is logged.
    		    if (((HttpException) it).code() == 401) {
    		        UserSession.INSTANCE.logout();
    		        Function0<Unit> onLogout = UserSession.INSTANCE.getOnLogout();
    		        if (onLogout != null) {
    		            onLogout.invoke();
    		        }
    		    } else {
    		        Toast.makeText(context, R.string.generic_error_servers_are_busy, Toast.LENGTH_SHORT).show();
    		        ViewUtilsKt.logThrowable(it);
    		    }
    		} else {
    		    Toast.makeText(context, R.string.generic_error_servers_are_busy, Toast.LENGTH_SHORT).show();
    		    ViewUtilsKt.logThrowable(it);
    		}
    		break;
    	}
	}

	/** Sets the view's top margin, keeping the other margins. */
	private static void setTopMargin(View view, int top) {
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
		params.topMargin = top;
		view.setLayoutParams(params);
	}

	public ResultDispatcher(Object argument, int argument2) {
		kind = argument2;
		target = argument;
	}
}
