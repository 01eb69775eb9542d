/*
 * Adapts one captured target object to many listener interfaces, so one class can serve as the
 * callback for voucher results, window insets, rule-file downloads, activity results, card
 * tokenization, pull-to-refresh, in-app update checks and text edits. Each instance holds a target
 * and a kind, both fixed at construction. Methods that serve more than one purpose switch on kind;
 * the others ignore kind and cast target straight to the one type they use. The rule-file path
 * reads a binary file of named float matrices, renames them through aliases, builds a RuleSet from
 * them and passes it to each dependent entry, downloading that entry's file first when it is
 * missing.
 */
package com.adyen.checkout.card;

import android.content.IntentSender;
import android.content.SharedPreferences;
import android.text.Editable;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.analytics3.ItemActionHelper;
import app.orderlist2.OrderListAdapter;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import app.checkout.CheckoutFragment;
import com.adyen.checkout.card.ui.AddressFormInput;
import com.adyen.checkout.components.ui.view.AdyenTextInputEditText;
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.vouchers.addvoucher.AddVoucherActivity;
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.solbenia.SolbeNiaActivity;
import com.app.tgtg.activities.tabmorestuff.orderList.OrderListActivity;
import com.app.tgtg.model.remote.payment.Price;
import com.app.tgtg.model.remote.payment.PriceCalculation;
import com.app.tgtg.model.remote.voucher.AddVoucherState;
import com.app.tgtg.model.remote.voucher.response.AddVoucherResponse;
import com.app.tgtg.model.remote.voucher.response.VoucherDetails;
import com.braintreepayments.api.BraintreeClient;
import com.braintreepayments.api.InvalidArgumentException;
import com.braintreepayments.api.ThreeDSecureClient;
import com.braintreepayments.api.ThreeDSecureRequest;
import com.braintreepayments.api.CardNonce;
import com.braintreepayments.api.CardTokenizeCallback;
import com.adyen.checkout.components.ui.view.AddressFieldInput;
import com.adyen.checkout.components.ui.view.CardFieldInput;
import app.obnedor.common.BaseActivity;
import app.obnedor.common.CapturedActionHandler;
import core.FileDownloadTask;
import app.auth2.ViewUtilsKt;
import guard.FeatureGuard;
import kotlin.jvm.internal.Intrinsics;
import app.utils.Utils;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import app.challenge.ChallengeUtils;
import listeners.CallbackRegistry;
import orders.InactiveOrdersFragment;
import org.json.JSONArray;
import org.json.JSONObject;
import app.main.MainOverlayView;
import playcore.ResultListener;
import rules.RuleIndex;
import rules.RuleMatrix;
import rules.RuleSet;
import rules.RulesStorage;
import io.reactivex.rxjava3.functions.Consumer;
import app.settings.AppSettings2;
import app.bottomsheet.SnackbarBuilder;
import storage.MetricsUploader;
import text.Encodings;
import app.database.UserSession;
import app.dispatch.ActionCallback;

public final class ActionCallbackDispatcher implements AdyenTextInputEditText.Listener,
        ResultListener,
        CardTokenizeCallback,
        Consumer,
        androidx.activity.result.ActivityResultCallback,
        SwipeRefreshLayout.OnRefreshListener,
        CallbackRegistry.Callback,
        FileDownloadTask.Callback,
        MetricsUploader.Listener
{
    // kind selects which captured callback this instance serves
    public final int kind;
    /**
     * The object the callback acts on. Each method casts it to the type its kind needs, so a kind
     * paired with a target of another type fails with a ClassCastException at the first call.
     */
    public final Object target;

    public ActionCallbackDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 5 receives an AddVoucherResponse for AddVoucherActivity. Every other kind receives
     * margin insets for InactiveOrdersFragment.
     */
    @Override
    public final void accept(Object input) {
        switch (kind) {
            case 5: {
                AddVoucherActivity activity = (AddVoucherActivity) target;
                AddVoucherResponse response = (AddVoucherResponse) input;
                int initialState = AddVoucherActivity.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // A null response or a null state falls through silently and no error is shown.
                // Only a recognized state gives the user visible feedback.
                if ((response == null ? null : response.getState()) != null) {
                    AddVoucherState state = response.getState();
                    switch (state) {
                        case OK:
                            // An OK state is not enough on its own. Without voucher details the
                            // user gets the busy-servers error instead of the detail screen.
                            if (response.getVoucherDetails() != null) {
                                ViewUtilsKt.hideKeyboard(activity);
                                UserSession.Companion userCompanion = UserSession.Companion;
                                String userId = UserSession.INSTANCE.getUser().getUserId();
                                SharedPreferences preferences = AppSettings2.usersettings;
                                // usersettings must be initialized before this runs. Otherwise
                                // this throws, and the tooltip write and the navigation are both
                                // skipped.
                                if (preferences == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("usersettings");
                                    throw null;
                                }

                                // Writing false re-arms the voucher tooltip for this user. The key
                                // is the user id followed by a fixed suffix, so each user has
                                // their own flag. apply() stores the change asynchronously.
                                preferences.edit()
                                        .putBoolean(
                                                Intrinsics.stringPlus(
                                                        userId, "_voucherToolTipHasBeenSeen"),
                                                false)
                                        .apply();

                                VoucherDetails details = response.getVoucherDetails();
                                // Re-checked because the getter returns a nullable value. It was
                                // already found non-null a few lines above.
                                Intrinsics.checkNotNull(details);
                                ItemActionHelper.openVoucherDetail(activity, details, false, true);
                                // The add-voucher screen is finished only after the detail screen
                                // has been opened.
                                activity.finish();
                            } else {
                                activity.showError(com.app.tgtg.R.string.generic_error_servers_are_busy);
                            }
                            break;
                        case NOT_VALID:
                            activity.showError(com.app.tgtg.R.string.voucher_add_error_invalid_voucher);
                            break;
                        case EXPIRED:
                            activity.showError(com.app.tgtg.R.string.voucher_add_error_expired_voucher);
                            break;
                        // Both campaign-exhausted states share one message.
                        case NO_ITEMS_LEFT_IN_CAMPAIGN:
                        case NO_SEATS_LEFT:
                            activity.showError(com.app.tgtg.R.string.voucher_add_error_no_seats_voucher);
                            break;
                        case USER_NOT_ELIGIBLE:
                            activity.showError(com.app.tgtg.R.string.voucher_add_error_user_not_eligible);
                            break;
                        // Any other state leaves the screen unchanged.
                        default:
                            break;
                    }
                }

                return;
            }
            default: {
                // Every kind other than 5 lands here, so input must be insets and target must be
                // an InactiveOrdersFragment.
                InactiveOrdersFragment fragment = (InactiveOrdersFragment) target;
                BaseActivity.MarginInsets insets = (BaseActivity.MarginInsets) input;
                InactiveOrdersFragment.Companion companion = InactiveOrdersFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                RecyclerView recyclerView = fragment.getRecyclerView();
                if (recyclerView != null) {
                    int bottomInset = insets.bottomInset;
                    // The bottom padding is 8 dp plus the system bottom inset. For example, if
                    // dpToPx(8) yields 24 and the inset is 48, the padding is 72. The top argument
                    // is 0. Nothing happens when the fragment has no recycler view.
                    ChallengeUtils.applyPadding(
                            recyclerView, 0, ViewUtilsKt.dpToPx(8) + bottomInset, 7);
                }

                return;
            }
        }
    }

    /**
     * target is the list of dependent rule entries, and file is the master rule file. Any
     * structural problem in the file makes the parse result null, and then no entry is processed.
     */
    @Override
    public final void onFileReady(File file) {
        List slaves = (List) target;
        Intrinsics.checkNotNullParameter(slaves, "$slaves");
        Intrinsics.checkNotNullParameter(file, "file");
        RuleSet.Companion companion = RuleSet.Companion;
        // When the storage feature is disabled, parsing is skipped and rules ends up null.
        boolean storageDisabled = FeatureGuard.isDisabled(RulesStorage.class);
        int dimensionIndex = 0;
        HashMap rules;
        // File layout: 4-byte little-endian header length, JSON header of rule shapes, then float data.
        parse: {
            if (!storageDisabled) {
                try {
                    InputStream input = new FileInputStream(file);
                    // The buffer is sized from available() before anything is read. readFully then
                    // fills exactly that many bytes.
                    int fileLength = input.available();
                    DataInputStream stream = new DataInputStream(input);
                    byte[] binaryContent = new byte[fileLength];
                    stream.readFully(binaryContent);
                    stream.close();
                    // A file shorter than 4 bytes, or one whose declared header runs past the end,
                    // falls through to the null result.
                    if (fileLength >= 4) {
                        ByteBuffer rulesHeaderLengthBuffer = ByteBuffer.wrap(binaryContent, 0, 4);
                        rulesHeaderLengthBuffer.order(ByteOrder.LITTLE_ENDIAN);
                        int rulesHeaderLength = rulesHeaderLengthBuffer.getInt();
                        // offset points at the first float byte. With a header length of 20, the
                        // JSON spans bytes 4 to 23 and matrix data begins at byte 24.
                        int offset = rulesHeaderLength + 4;
                        if (fileLength >= offset) {
                            String headerJson = new String(binaryContent, 4, rulesHeaderLength, Encodings.utf8);
                            JSONObject rulesHeader = new JSONObject(headerJson);
                            // Each top-level key of the header is a rule name. Its value is a JSON
                            // array of dimension sizes.
                            JSONArray rulesNamesJson = rulesHeader.names();
                            int count = rulesNamesJson.length();
                            String[] rulesNamesArray = new String[count];
                            int lastName = count - 1;
                            if (lastName >= 0) {
                                int nameIndex = 0;
                                while (true) {
                                    int next = nameIndex + 1;
                                    rulesNamesArray[nameIndex] = rulesNamesJson.getString(nameIndex);
                                    if (next > lastName) {
                                        break;
                                    }
                                    nameIndex = next;
                                }
                            }

                            // Sorting fixes the reading order. Matrix blocks are consumed in
                            // ascending name order, so the file must store them in that order,
                            // whatever order the JSON keys are in.
                            if (count > 1) {
                                Arrays.sort(rulesNamesArray);
                            }

                            rules = new HashMap<>();
                            int ruleIndex = 0;
                            while (true) {
                                if (ruleIndex >= count) {
                                    // Leaving through the label skips the rules = null assignment
                                    // after the try, so only a fully read header yields a map.
                                    break parse;
                                }
                                String ruleName = rulesNamesArray[ruleIndex];
                                ruleIndex++;
                                if (ruleName == null) {
                                    continue;
                                }

                                JSONArray shapeJson = rulesHeader.getJSONArray(ruleName);
                                // size is the product of the dimensions. A shape of [2, 3] gives 6
                                // floats, which is 24 bytes. An empty shape counts as a single
                                // value.
                                int dimensions = shapeJson.length();
                                int[] shape = new int[dimensions];
                                int lastDimension = dimensions - 1;
                                int size;
                                if (lastDimension >= 0) {
                                    size = 1;
                                    while (true) {
                                        int next = dimensionIndex + 1;
                                        shape[dimensionIndex] = shapeJson.getInt(dimensionIndex);
                                        size *= shape[dimensionIndex];
                                        if (next > lastDimension) {
                                            break;
                                        }
                                        dimensionIndex = next;
                                    }
                                } else {
                                    size = 1;
                                }

                                int byteCount = size * 4;
                                int end = offset + byteCount;
                                // A block that would run past the end of the file stops the loop.
                                // The whole parse then yields null, not a partial map.
                                if (end > fileLength) {
                                    break;
                                }

                                ByteBuffer matrixBuffer = ByteBuffer.wrap(binaryContent, offset, byteCount);
                                matrixBuffer.order(ByteOrder.LITTLE_ENDIAN);
                                RuleMatrix matrix = new RuleMatrix(shape);
                                // The floats are read little-endian and copied into the matrix's
                                // data array.
                                matrixBuffer.asFloatBuffer().get(matrix.data, 0, size);
                                rules.put(ruleName, matrix);
                                // dimensionIndex is declared outside the loop, so it must be reset
                                // before the next rule's shape is read.
                                dimensionIndex = 0;
                                offset = end;
                            }
                        }
                    }
                } catch (Exception e) {
                } catch (Throwable e) {
                    FeatureGuard.handleError(e, RulesStorage.class);
                }
            }
            // Reached after any failure or when storage is disabled.
            rules = null;
        }

        HashMap normalizedRules;
        normalize: {
            missingAlias: {
                if (rules != null) {
                    normalizedRules = new HashMap<>();
                    Map aliases;
                    // If the RuleSet feature is disabled or reading the aliases fails, no renaming
                    // happens and every key keeps its name.
                    if (!FeatureGuard.isDisabled(RuleSet.class)) {
                        try {
                            aliases = RuleSet.aliases;
                        } catch (Throwable e) {
                            FeatureGuard.handleError(e, RuleSet.class);
                            aliases = null;
                        }
                    } else {
                        aliases = null;
                    }

                    // A key listed in aliases is renamed, and any other key is kept as it is. An
                    // alias that maps to null makes the whole normalized result null.
                    for (Map.Entry rule : (Set<Map.Entry>) rules.entrySet()) {
                        String normalized = (String) rule.getKey();
                        if (aliases != null && aliases.containsKey(rule.getKey())) {
                            normalized = (String) aliases.get(rule.getKey());
                            if (normalized == null) {
                                break missingAlias;
                            }
                        }

                        // Two names that normalize to the same key overwrite each other. The later
                        // one in map iteration order wins.
                        normalizedRules.put(normalized, rule.getValue());
                    }
                    break normalize;
                }
            }
            normalizedRules = null;
        }

        RuleSet ruleSet;
        if (normalizedRules == null) {
            ruleSet = null;
        } else {
            ruleSet = null;
            // A failure in the constructor leaves ruleSet null, and then the dependent entries are
            // not processed.
            try {
                ruleSet = new RuleSet(normalizedRules, null);
            } catch (Exception e) {
            }
        }

        if (ruleSet != null) {
            for (RuleIndex.Entry slave : (List<RuleIndex.Entry>) slaves) {
                // The local file name is built from the entry's id and version plus a rule suffix,
                // inside the rules directory.
                String filename = Utils.appendAndBuild(new StringBuilder().append(slave.id).append('_'), slave.version, "_rule");
                String downloadUrl = slave.downloadUrl;
                // Each entry gets its own callback, bound to the parsed ruleSet.
                FileDownloadTask.Callback callback = slave.ruleFileCallback(ruleSet);
                File ruleFile = new File(RulesStorage.getRulesDir(), filename);
                // The file is downloaded only when a URL exists and the file is not stored yet.
                // Otherwise the callback runs right away with the local file, which may not exist
                // when the URL is null.
                if (downloadUrl != null && !ruleFile.exists()) {
                    new FileDownloadTask(downloadUrl, ruleFile, callback).execute(new String[0]);
                    continue;
                }
                callback.onFileReady(ruleFile);
            }
        }
    }

    @Override
    public final void onActivityResult(Object result) {
        SolbeNiaActivity activity = (SolbeNiaActivity) target;
        androidx.activity.result.ActivityResult activityResult = (androidx.activity.result.ActivityResult) result;
        int initialState = SolbeNiaActivity.INITIAL_STATE;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.getViewModel().refresh();
        if (activityResult.getResultCode() == -1) {
            SnackbarBuilder snackbar = new SnackbarBuilder(activity);
            snackbar.withMessage(com.app.tgtg.R.string.hidden_stores_unlock_succes_message);
            snackbar.withLongDuration();
            snackbar.show();
        }
    }

    /**
     * Receives Braintree's card tokenization result. With a nonce, it starts a 3-D Secure
     * verification for the current order total. With an error, it hands the error to the fragment.
     * The two checks are independent, so both can run.
     */
    @Override
    public final void onResult(CardNonce paymentMethodNonce, Exception error) {
        CheckoutFragment fragment = (CheckoutFragment) this.target;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        if (paymentMethodNonce != null) {
            BraintreeClient braintreeClient = fragment.brainTreeClient;
            if (braintreeClient == null) {
                Intrinsics.throwUninitializedPropertyAccessException("brainTreeClient");
                throw null;
            }

            // A new ThreeDSecureClient replaces any earlier one on each tokenization.
            // brainTreeClient must already be set.
            fragment.threeDSecureClient = new ThreeDSecureClient(braintreeClient);
            PriceCalculation calculation = fragment.getViewModel()
                    .calculatePrice(fragment.getViewModel().quantity);
            Price price;
            if (calculation == null) {
                price = null;
            } else {
                price = calculation.getPriceIncludingTaxes();
            }

            // The loading state is shown only when a price could be calculated for the current
            // quantity.
            if (price != null) {
                fragment.showLoading();
            }

            Intrinsics.checkNotNull(price);
            // The amount is minor units times quantity, divided by ten once per decimal place. For
            // example, 1250 minor units, a quantity of 2 and 2 decimals give 2500, then 25.0,
            // which is sent as "25.0".
            double amount = price.getMinorUnits() * fragment.getViewModel().quantity;
            int decimals = price.getDecimals();
            for (int i = 0; i < decimals; i++) {
                amount /= (double) 10;
            }

            ThreeDSecureRequest request = new ThreeDSecureRequest();
            request.setAmount(String.valueOf(amount));
            request.setNonce(paymentMethodNonce.getString());
            // Requests 3-D Secure version 2.
            request.setVersionRequested("2");

            ThreeDSecureClient client = fragment.threeDSecureClient;
            Intrinsics.checkNotNull(client);
            FragmentActivity activity = fragment.requireActivity();
            // ActionCallback receives the verification outcome, with the fragment and the request
            // captured.
            ActionCallback callback = new ActionCallback(fragment, request);
            // If the amount or the nonce is null, the failure goes to the same callback as an
            // InvalidArgumentException, and the client is not called.
            if (request.getAmount() != null && request.getNonce() != null) {
                client.performVerification(activity, request, callback);
            } else {
                callback.onResult(null, new InvalidArgumentException("The ThreeDSecureRequest nonce and amount cannot be null"));
            }
        }

        // Errors are passed to the fragment even when a nonce was also delivered.
        if (error != null) {
            CheckoutFragment.Companion companion = CheckoutFragment.Companion;
            fragment.handleError(error);
        }
    }

    @Override
    public final void onRefresh() {
        // The adapter must be initialized. The list is cleared only when it has items, then
        // loading starts at the view model's current pageIndex.
        OrderListActivity activity = (OrderListActivity) target;
        int initialState = OrderListActivity.INITIAL_STATE;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        OrderListAdapter adapter = activity.adapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }

        if (adapter.getItemCount() != 0) {
            activity.clearOrders();
        }

        activity.loadData(activity.getViewModel().pageIndex);
    }

    /**
     * Kind 2 checks an AppUpdateInfo for BaseActivity. Every other kind checks one for
     * MainOverlayView.
     */
    @Override
    public final void onSuccess(Object input) {
        switch (kind) {
            case 2: {
                BaseActivity activity = (BaseActivity) target;
                AppUpdateInfo updateInfo = (AppUpdateInfo) input;
                int initialState = BaseActivity.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Only an updateAvailability value of 3 starts the update flow. Other values do
                // nothing.
                if (updateInfo.updateAvailability() == 3) {
                    try {
                        AppUpdateManager updateManager = activity.updateManager;
                        if (updateManager == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("updateManager");
                            throw null;
                        }

                        // 1268 is the request code under which the flow's result returns to the
                        // activity. A SendIntentException is printed and otherwise ignored.
                        updateManager.startUpdateFlowForResult(updateInfo, 1, activity, 1268);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                }

                return;
            }
            default: {
                MainOverlayView view = (MainOverlayView) target;
                AppUpdateInfo updateInfo = (AppUpdateInfo) input;
                int initialState = MainOverlayView.INITIAL_FLAG;
                Intrinsics.checkNotNullParameter(view, "this$0");
                // Only an install status of 11 shows the downloaded-update snackbar.
                if (updateInfo.installStatus() == 11) {
                    view.showUpdateDownloadedSnackbar();
                }

                return;
            }
        }
    }

    @Override
    public final void onTextChanged(Editable editable) {
        // Kind 0 sends the edit to the card field handler with target as a CardView. Every other
        // kind treats target as an address form.
        switch (kind) {
            case 0:
                CardFieldInput.onTextChanged((CardView) target, editable);
                return;
            default:
                AddressFieldInput.onTextChanged((AddressFormInput) target, editable);
                return;
        }
    }
}
