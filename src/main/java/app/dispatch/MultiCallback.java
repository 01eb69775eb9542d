/*
 * Wraps a target object and a kind code into one callback that can stand in for many listener
 * interfaces, mostly UI and networking glue. accept applies window margin insets to views of the
 * target screen, chosen by kind. apply either sends a gzip-compressed JSON POST and turns the
 * outcome into an HttpTransport.Response, or groups cursor rows into the target map. then copies a
 * task's outcome into a TaskCompletionSource, onResult authorizes a payment from a 3-D Secure
 * result, and onTextChanged forwards edits to one of two input handlers. Only accept, apply and
 * onTextChanged read kind, so the same kind value means different things in each.
 */
package app.dispatch;

import android.database.Cursor;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import bo.app.l1_2;
import bo.app.t1_2;

import com.adyen.checkout.blik.BlikCodeInput;
import com.adyen.checkout.blik.BlikView;
import com.adyen.checkout.card.ui.AddressFormInput;
import com.adyen.checkout.components.ui.view.AddressFieldInput;
import com.adyen.checkout.components.ui.view.AdyenTextInputEditText;
import com.app.tgtg.R;
import com.app.tgtg.activities.access.EmailAccessActivity;
import com.app.tgtg.activities.access.TermsAccessActivity;
import com.app.tgtg.activities.recommendation.RecommendationActivity;
import com.app.tgtg.activities.tabdiscover.browsebuckets.BucketBrowserActivity;
import com.app.tgtg.customview.RecommendationEmptyCard;
import com.app.tgtg.model.remote.order.AuthorizationPayload;
import com.app.tgtg.model.remote.payment.PaymentMethods;
import com.app.tgtg.model.remote.payment.PaymentType;
import com.braintreepayments.api.ThreeDSecureResult;
import com.braintreepayments.api.ThreeDSecureResultCallback;
import com.braintreepayments.api.CardNonce;
import com.google.firebase.encoders.EncodingException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import adapter.AdapterCallbacks;
import app.obnedor.common.BaseActivity;
import app.challenge.ChallengeUtils;
import app.checkout.CheckoutFragment;
import app.ui.binding.PaymentFragmentBinding;
import databinding.ActivityRecommendationBinding;
import app.ui.binding.VideoHeaderViews;
import discover.DiscoverHolder;
import io.reactivex.rxjava3.functions.Consumer;
import app.hilt.base.LandingFragment;
import logging.Logger;
import observer.ActionObserver;
import persistence.TransportStorage;
import response.JsonUtils;
import response.TimeResponse;
import app.bottomsheet.SnackbarBuilder;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import tracing.TransportLog;
import transport.HttpTransport;
import app.auth2.ViewUtilsKt;
import kotlin.jvm.internal.Intrinsics;
import app.discover2.WebViewFragment;

public final class MultiCallback implements OnFailureListener, AdyenTextInputEditText.Listener, Consumer, ThreeDSecureResultCallback,
        ActionObserver.Listener, AdapterCallbacks.Listener, TransportStorage.CursorReader, Continuation {

    // Selects which callback body runs for the wrapped target.
    public final int kind;

    /**
     * Receiver of the callback. Every branch casts it to the type that branch expects, so pairing
     * a kind with a target of another type throws ClassCastException when the callback fires.
     */
    public final Object target;

    public MultiCallback(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void accept(Object obj) {
        // Each kind expects obj to be a BaseActivity.MarginInsets and moves views of the target
        // screen clear of the toolbar or system bars. Kinds other than 3, 4, 5, 7, 8 and 9 fall
        // through to the snackbar branch.
        switch (this.kind) {
            case 3:
                EmailAccessActivity this$0 = (EmailAccessActivity) this.target;
                BaseActivity.MarginInsets margins = (BaseActivity.MarginInsets) obj;
                int i = EmailAccessActivity.classInit;
                // The Intrinsics checks fail fast when the target, the insets or a looked-up view
                // is null, rather than failing later inside the margin helpers.
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter(margins, "margins");
                ConstraintLayout header = (ConstraintLayout) this$0.asButton(R.id.header);
                Intrinsics.checkNotNullExpressionValue(header, "header");
                // The header takes the toolbar's top offset and the scroll content takes its
                // bottom offset, so both ends of the screen are adjusted from one insets value.
                ViewUtilsKt.addToTopMargin(header, margins.toolbarTopOffset);
                ScrollView content = (ScrollView) this$0.asButton(R.id.content);
                Intrinsics.checkNotNullExpressionValue(content, "content");
                ViewUtilsKt.addToBottomMargin(content, margins.toolbarBottomOffset);
                return;
            case 4:
                TermsAccessActivity this$02 = (TermsAccessActivity) this.target;
                BaseActivity.MarginInsets margins2 = (BaseActivity.MarginInsets) obj;
                int i2 = TermsAccessActivity.classInit;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                Intrinsics.checkNotNullParameter(margins2, "margins");
                ConstraintLayout header2 = (ConstraintLayout) this$02.asButton(R.id.header);
                Intrinsics.checkNotNullExpressionValue(header2, "header");
                ViewUtilsKt.addToTopMargin(header2, margins2.toolbarTopOffset);
                ScrollView content2 = (ScrollView) this$02.asButton(R.id.content);
                Intrinsics.checkNotNullExpressionValue(content2, "content");
                ViewUtilsKt.addToBottomMargin(content2, margins2.toolbarBottomOffset);
                return;
            case 5:
                LandingFragment this$03 = (LandingFragment) this.target;
                BaseActivity.MarginInsets margins3 = (BaseActivity.MarginInsets) obj;
                int i3 = LandingFragment.classInit;
                Intrinsics.checkNotNullParameter(this$03, "this$0");
                VideoHeaderViews videoHeaderViews = this$03.binding;
                // Fails here if the fragment's binding is null, before any view is touched.
                Intrinsics.checkNotNull(videoHeaderViews);
                AppCompatButton appCompatButton = videoHeaderViews.btnHaveAccount;
                Intrinsics.checkNotNullExpressionValue(appCompatButton, "binding.btnHaveAccount");
                ViewUtilsKt.addToBottomMargin(appCompatButton, margins3.toolbarBottomOffset);
                return;
            case 7:
                WebViewFragment this$04 = (WebViewFragment) this.target;
                BaseActivity.MarginInsets margins4 = (BaseActivity.MarginInsets) obj;
                // This branch has no null checks, so a null binding throws NullPointerException on
                // the field access.
                ViewUtilsKt.addToBottomMargin(this$04.binding.footer, margins4.toolbarBottomOffset);
                return;
            case 8:
                RecommendationActivity this$05 = (RecommendationActivity) this.target;
                BaseActivity.MarginInsets margins5 = (BaseActivity.MarginInsets) obj;
                int i4 = RecommendationActivity.classInit;
                Intrinsics.checkNotNullParameter(this$05, "this$0");
                ActivityRecommendationBinding recommendationBinding = this$05.binding;
                if (recommendationBinding == null) {
                    // The call throws by itself, so the throw null after it is never reached. The
                    // same guard repeats before the second binding read.
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                LinearLayout linearLayout = (LinearLayout) recommendationBinding.toolbar.toolbar;
                Intrinsics.checkNotNullExpressionValue(linearLayout, "binding.toolbar.toolbar");
                // The toolbar gets the top offset as padding, while the positive button below gets
                // the bottom offset as margin.
                ChallengeUtils.applyPadding(linearLayout, margins5.toolbarTopOffset, 0, 13);
                ActivityRecommendationBinding recommendationBinding2 = this$05.binding;
                if (recommendationBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Button button = recommendationBinding2.btnPositive;
                Intrinsics.checkNotNullExpressionValue(button, "binding.btnPositive");
                ViewUtilsKt.addToBottomMargin(button, margins5.toolbarBottomOffset);
                return;
            case 9:
                BucketBrowserActivity this$06 = (BucketBrowserActivity) this.target;
                BaseActivity.MarginInsets margins6 = (BaseActivity.MarginInsets) obj;
                int i5 = BucketBrowserActivity.classInit;
                Intrinsics.checkNotNullParameter(this$06, "this$0");
                Intrinsics.checkNotNullParameter(margins6, "margins");
                View recommendationEmptyCard = (RecommendationEmptyCard) this$06.asButton(R.id.recommendationEmptyCard);
                int paddingLeft = ((RecommendationEmptyCard) this$06.asButton(R.id.recommendationEmptyCard)).getPaddingLeft();
                // Top padding is the top inset plus dpToPx(48), bottom padding is the bottom
                // inset, and left and right keep the card's current values. For example, a top
                // inset of 60 with dpToPx(48) returning 144 gives top padding 204.
                int topInset = margins6.topInset + ViewUtilsKt.dpToPx(48);
                int paddingRight = ((RecommendationEmptyCard) this$06.asButton(R.id.recommendationEmptyCard)).getPaddingRight();
                int bottomInset = margins6.bottomInset;
                recommendationEmptyCard.setPadding(paddingLeft, topInset, paddingRight, bottomInset);
                return;
            default:
                SnackbarBuilder this$07 = (SnackbarBuilder) this.target;
                BaseActivity.MarginInsets margins7 = (BaseActivity.MarginInsets) obj;
                Intrinsics.checkNotNullParameter(this$07, "this$0");
                Intrinsics.checkNotNullParameter(margins7, "margins");
                // The bottom inset is stored as extra margin before showDelayed is called, so the
                // show step already has it.
                this$07.setExtraBottomMargin(margins7.bottomInset);
                this$07.showDelayed();
                return;
        }
    }

    @Override
    public final Object apply(Object obj) {
        // Both branches run inside one try, so any throwable, checked or not, leaves through
        // sneakyThrow unchanged.
        try {
            switch (this.kind) {
                case 13:
                    HttpTransport cctTransportBackend = (HttpTransport) this.target;
                    HttpTransport.Request request = (HttpTransport.Request) obj;
                    Objects.requireNonNull(cctTransportBackend);
                    TransportLog.debug("Making request to: %s", request.url);
                    // openConnection does not connect yet; failures to reach the host show up when
                    // the output stream is requested below.
                    HttpURLConnection connection = (HttpURLConnection) request.url.openConnection();
                    // The connect timeout is fixed at 30000 ms, while the read timeout comes from
                    // the backend.
                    connection.setConnectTimeout(30000);
                    connection.setReadTimeout(cctTransportBackend.readTimeout);
                    connection.setDoOutput(true);
                    // Redirects are not followed, so a 301, 302 or 307 comes back to this code and
                    // is reported with its Location URL.
                    connection.setInstanceFollowRedirects(false);
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.4"));
                    // Content-Encoding gzip matches the GZIPOutputStream the body is written
                    // through. Accept-Encoding lets the server compress its reply, which is undone
                    // below only when the server says gzip.
                    connection.setRequestProperty("Content-Encoding", "gzip");
                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.setRequestProperty("Accept-Encoding", "gzip");
                    String apiKey = request.apiKey;
                    // The key header is sent only when a key is present; a null key just omits it.
                    if (apiKey != null) {
                        connection.setRequestProperty("X-Goog-Api-Key", apiKey);
                    }
                    // try-with-resources closes the gzip stream, writing its trailer, before the
                    // response code is read.
                    try (OutputStream outputStream = connection.getOutputStream();
                            OutputStream gZIPOutputStream = new GZIPOutputStream(outputStream)) {
                        cctTransportBackend.encoder.encode(request.body, new BufferedWriter(new OutputStreamWriter(gZIPOutputStream)));
                    } catch (ConnectException | UnknownHostException e) {
                        TransportLog.error("CctTransportBackend", "Couldn't open connection, returning with 500", e);
                        return new HttpTransport.Response(500, null, 0L);
                    } catch (EncodingException | IOException e2) {
                        TransportLog.error("CctTransportBackend", "Couldn't encode request, returning with 400", e2);
                        return new HttpTransport.Response(HttpURLConnection.HTTP_BAD_REQUEST, null, 0L);
                    }
                    // Reading the status may throw IOException; that is not mapped to a status but
                    // rethrown by the outer catch.
                    int responseCode = connection.getResponseCode();
                    TransportLog.debug("Status Code: %d", Integer.valueOf(responseCode));
                    TransportLog.debug("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"));
                    TransportLog.debug("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"));
                    if (responseCode == HttpURLConnection.HTTP_MOVED_PERM || responseCode == HttpURLConnection.HTTP_MOVED_TEMP || responseCode == 307) {
                        return new HttpTransport.Response(responseCode, new URL(connection.getHeaderField("Location")), 0L);
                    }
                    // Any other status, including other 2xx codes such as 204, returns without
                    // reading the body and with zero wait.
                    if (responseCode != HttpURLConnection.HTTP_OK) {
                        return new HttpTransport.Response(responseCode, null, 0L);
                    }
                    InputStream inputStream = connection.getInputStream();
                    try {
                        // The body is unzipped only when the server labels it gzip; otherwise the
                        // raw stream is parsed.
                        InputStream gZIPInputStream = "gzip".equals(connection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream;
                        try {
                            // The JSON body is parsed into TimeResponse, and its
                            // nextRequestWaitMillis becomes the response's wait, so a 200 is the
                            // only case that can carry a nonzero wait.
                            HttpTransport.Response response = new HttpTransport.Response(responseCode, null, ((TimeResponse) JsonUtils.parse(new BufferedReader(new InputStreamReader(gZIPInputStream)))).nextRequestWaitMillis);
                            if (gZIPInputStream != null) {
                                gZIPInputStream.close();
                            }
                            if (inputStream != null) {
                                inputStream.close();
                            }
                            return response;
                        } catch (Throwable th2) {
                            // On failure both streams are still closed. An exception from close is
                            // attached as suppressed, so the parse error stays the one thrown.
                            if (gZIPInputStream != null) {
                                try {
                                    gZIPInputStream.close();
                                } catch (Throwable th3) {
                                    th2.addSuppressed(th3);
                                }
                            }
                            throw th2;
                        }
                    } catch (Throwable th4) {
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (Throwable th5) {
                                th4.addSuppressed(th5);
                            }
                        }
                        throw th4;
                    }
                default:
                    Map hashMap = (Map) this.target;
                    Cursor cursor = (Cursor) obj;
                    Logger logger = TransportStorage.logger;
                    // Rows are grouped by the long in column 0: each key gets one set, created on
                    // first sight, holding ContextEntry values from columns 1 and 2. Rows (7,a,b),
                    // (7,c,d), (9,e,f) give {7=[(a,b),(c,d)], 9=[(e,f)]}. The result lives in the
                    // target map, and null is returned.
                    while (cursor.moveToNext()) {
                        long j = cursor.getLong(0);
                        Set set = (Set) hashMap.get(Long.valueOf(j));
                        if (set == null) {
                            set = new HashSet();
                            hashMap.put(Long.valueOf(j), set);
                        }
                        set.add(new TransportStorage.ContextEntry(cursor.getString(1), cursor.getString(2)));
                    }
                    return null;
            }
        } catch (Throwable thrown) {
            // sneakyThrow lets checked exceptions such as IOException leave apply, which declares
            // none, without being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final Object then(Task task) {
        TaskCompletionSource taskSource = (TaskCompletionSource) this.target;
        ExecutorService executor = DiscoverHolder.executor;
        // The task's success or failure is mirrored into taskSource. Both paths return null, so
        // the continuation's own result carries nothing.
        if (task.isSuccessful()) {
            taskSource.setResult(task.getResult());
            return null;
        }
        Exception exception = task.getException();
        // A task that is not successful but has no exception makes requireNonNull throw
        // NullPointerException, and taskSource is then left uncompleted.
        Objects.requireNonNull(exception);
        taskSource.setException(exception);
        return null;
    }

    @Override
    public final void onResult(ThreeDSecureResult authorizationResult, Exception error) {
        CheckoutFragment this$0 = (CheckoutFragment) this.target;
        CheckoutFragment.Companion companion = CheckoutFragment.Companion;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Loading is hidden first, for every outcome.
        this$0.hideLoading();
        // The nonce is null when there is no result or no tokenized card; only a non-null nonce
        // leads to authorize.
        CardNonce nonceHolder = authorizationResult != null ? authorizationResult.getTokenizedCard() : null;
        String nonce = nonceHolder != null ? nonceHolder.getString() : null;
        if (nonce != null) {
            PaymentMethods paymentMethods = this$0.getViewModel().getPaymentMethods();
            PaymentType paymentType;
            // The payment type name is null when there are no payment methods or no type.
            String nameOrNull = (paymentMethods == null || (paymentType = paymentMethods.getPaymentType()) == null) ? null : paymentType.name();
            PaymentFragmentBinding fragmentPaymentV1Binding = this$0.binding;
            Intrinsics.checkNotNull(fragmentPaymentV1Binding);
            // The payload records whether the save-card box is checked, the type name and the
            // nonce, under the fixed label braintreeAuthorizationPayload; the other slots are
            // null.
            this$0.authorize(new AuthorizationPayload(null, null, fragmentPaymentV1Binding.saveCardCheckbox.isChecked(), nameOrNull, "braintreeAuthorizationPayload", null, null, null, nonce, null));
        }
        // Error handling is independent of the nonce check, so a result carrying both a nonce and
        // an error both authorizes and shows the error.
        if (error != null) {
            this$0.showError(error);
        }
    }

    @Override
    public final void onTextChanged(Editable it) {
        // kind 1 treats target as a BlikView for code input; any other kind treats it as an
        // AddressFormInput.
        switch (this.kind) {
            case 1:
                BlikCodeInput.onCodeChanged((BlikView) this.target, it);
                return;
            default:
                AddressFieldInput.onTextChanged((AddressFormInput) this.target, it);
                return;
        }
    }

    @Override
    public final void onFailure(Exception e) {
        l1_2.a((t1_2) this.target, e);
    }

    // Rethrows any throwable without the compiler requiring a throws clause.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
