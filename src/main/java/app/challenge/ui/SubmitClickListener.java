/*
 * Click handler that turns the native form's current state into an r0_2 response and submits it.
 * The code in view.P picks the source of the answer: text from view.h, the checked option looked
 * up in view.L, ChallengeNativeView.F, or just flag a for "04". When a source is empty, an empty
 * answer is still set if ChallengeNativeView.E(view) is true. The filled response is wrapped with
 * view.I, kept in view.H and passed to view.A.
 */
package app.challenge.ui;

import android.view.View;

import com.braintreepayments.api.r0_2;
import com.cardinalcommerce.shared.cs.userinterfaces.ChallengeNativeView;

import constants.ResponseConstants;
import lombok.RequiredArgsConstructor;
import submission.ChallengeSubmission;
import util.ResponseValues;

/**
 * OnClickListener which submits the form.
 */
@RequiredArgsConstructor
public final class SubmitClickListener implements View.OnClickListener {

    public final ChallengeNativeView view;

    @Override
    public void onClick(View v) {
        r0_2 nativeResponse = new r0_2(1);
        String challengeType = view.P;

        // A null view.P throws NullPointerException on this string switch; any code other than the
        // four cases leaves c unset.
        switch (challengeType) {
            case "01":
                if (view.h.getCCAText() != null && view.h.getCCAText().length() > 0) {
                    nativeResponse.c = ResponseValues.of(view.h.getCCAText().toString());
                } else {
                    if (ChallengeNativeView.E(view)) {
                        nativeResponse.c = ResponseValues.of("");
                    }
                }
                break;
            case "02":
                // The id -1 means no button is checked; otherwise the checked id is the key into
                // view.L, and that entry's a is kept in view.K.
                if (view.M != null && view.M.getCheckedCCARadioButtonId() != -1) {
                    view.K = view.L
                            .get(view.M.getCheckedCCARadioButtonId()).a;
                    if (!view.K.isEmpty()) {
                        nativeResponse.c = ResponseValues.of(view.K);
                    }
                } else {
                    if (ChallengeNativeView.E(view)) {
                        nativeResponse.c = ResponseValues.of("");
                    }
                }
                break;
            case "03":
                if (!ChallengeNativeView.F(view).isEmpty()) {
                    nativeResponse.c = ResponseValues.of(ChallengeNativeView.F(view));
                } else {
                    if (ChallengeNativeView.E(view)) {
                        nativeResponse.c = ResponseValues.of("");
                    }
                }
                break;
            case "04":
                nativeResponse.a = true;
                break;
        }

        // The checkbox value f is set only when view.I.P is non-empty; a missing view.F counts as
        // unchecked.
        if (view.I.P != null && !view.I.P.isEmpty()) {
            if (view.F != null && view.F.getCheckState() != 0) {
                nativeResponse.f = ResponseConstants.CHECKED_VALUE;
            } else {
                nativeResponse.f = ResponseConstants.UNCHECKED_VALUE;
            }
        }

        // build and submit the response
        view.H = new ChallengeSubmission(view.I, nativeResponse);
        view.A(view.H);
    }
}
