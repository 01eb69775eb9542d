/*
 * Shows the My Store web page in a WebView, reading the URL from the MY_STORE_URL argument set by
 * newInstance. onCreateView inflates the layout, hides the toolbar, loads the page, records the
 * load time and installs DownloadStartListener. Inside MainActivity it also pads the WebView for
 * the status bar and bottom navigation. Downloads go through DownloadManager, and a download
 * blocked on permission is retried from the pending fields when the result arrives. onResume
 * reloads a page that has been loaded for more than ten minutes.
 */
package app.discover2;

import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import app.analytics2.AnalyticsEvent;
import app.analytics2.AnalyticsManager;
import app.auth2.MainNavigator;
import app.auth2.ViewUtilsKt;
import app.ui.binding.WebViewLoadingBinding;

import com.app.tgtg.R;
import com.app.tgtg.activities.main.MainActivity;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class WebViewFragment extends BaseFragment {
    public static final int DEFAULT_FLAG = 0;
    public String url;
    public WebViewLoadingBinding binding;

    /**
     * Wall-clock milliseconds of the last load or reload; onResume compares the current time
     * against it.
     */
    public long loadTime;
    /**
     * Download arguments written by DownloadStartListener while the permission is being requested.
     * An empty string means nothing is pending, and all three are cleared after a granted retry.
     */
    public String pendingUrl = "";
    public String pendingContentDisposition = "";
    public String pendingMimeType = "";
    private Disposable marginSubscription;

    /**
     * Stores the URL under MY_STORE_URL so that onCreateView can read it back.
     */
    public static WebViewFragment newInstance(String url) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle arg = new Bundle();
        arg.putString("MY_STORE_URL", url);
        fragment.setArguments(arg);
        return fragment;
    }

    public final void downloadFile(String downloadUrl, String contentDisposition, String mimeType) {
        // A null or empty URL is only logged and nothing is enqueued; this includes a retry when
        // nothing was pending.
        if (ViewUtilsKt.isNullOrEmpty(downloadUrl)) {
            Log.d("FragmentWebview", "downloadFile: "
                + "\nDownloadUrl -> " + downloadUrl
                + "\nContentDiposition -> " + contentDisposition
                + "\nMimeType -> " + mimeType);
            return;
        }
        Toast.makeText(this.getActivity(), R.string.mystore_download_toast, Toast.LENGTH_SHORT).show();
        String guessedFileName = URLUtil.guessFileName(downloadUrl, contentDisposition, mimeType);
        String url = downloadUrl.replace("blob:", "");
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // The WebView's cookies for this URL are attached, so the download request carries the
        // same session.
        String cookie = CookieManager.getInstance().getCookie(downloadUrl);
        request.addRequestHeader("Cookie", cookie);
        String fileName = URLUtil.guessFileName(downloadUrl, contentDisposition, mimeType);
        // The request's MIME type comes from the extension of the guessed file name, not from the
        // mimeType argument. An unknown extension yields null.
        String extension = MimeTypeMap.getFileExtensionFromUrl(fileName);
        String mimeTypeValue = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        request.setMimeType(mimeTypeValue);
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // Saved in the public Downloads directory under the guessed file name.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, guessedFileName);
        DownloadManager dm = (DownloadManager) this.getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
        dm.enqueue(request);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base call is kept for its CallSuper contract, but its return value is discarded in
        // favour of the inflated binding.
        super.onCreateView(inflater, container, savedInstanceState);
        binding = DataBindingUtil.inflate(inflater, R.layout.webview_container_template, container, false, null);
        View view = binding.getRoot();
        LinearLayout linearLayout = binding.toolbarBinding.getRoot();
        linearLayout.setVisibility(View.GONE);

        // ADJUST_PAN keeps the window from resizing when the keyboard opens, and the keyboard
        // starts hidden.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Without this argument, url keeps its previous value, which is null on a new fragment.
        if (getArguments() != null) {
            if (getArguments().getString("MY_STORE_URL") != null) {
                url = getArguments().getString("MY_STORE_URL");
            }
        }
        binding.loadingView.setVisibility(View.GONE);
        binding.webView.setProgressView(binding.loadingView);
        binding.webView.loadUrl(url);
        loadTime = System.currentTimeMillis();
        binding.webView.setDownloadListener(new DownloadStartListener(this));
        if (getActivity() instanceof MainActivity) {
            // The status bar height comes from the platform dimen resource. If that resource is
            // not found, the top margin adds 0.
            int statusBarHeight = 0;
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen",
                "android");
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
            MainActivity mainActivity = (MainActivity) getActivity();
            ViewUtilsKt.addToBottomMargin(binding.webView, mainActivity.getView().getBottomNavViewHeight());
            ViewUtilsKt.addToTopMargin(binding.webView, statusBarHeight);
            // Relayout the WebView whenever MainActivity signals a margin change; the subscription
            // lives with this view and is disposed in onDestroyView.
            marginSubscription = mainActivity.getMarginEmitter().subscribe(aVoid -> binding.webView.requestLayout());
        }

        AnalyticsManager.INSTANCE.trackEvent(AnalyticsEvent.SCREEN_MYSTORE);

        return view;
    }


    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 235) { // 235 -> Write External Storage
            // An empty result array counts as not granted, and so does a denial; in both cases the
            // pending fields stay in place.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                downloadFile(pendingUrl, pendingContentDisposition, pendingMimeType);
                pendingUrl = "";
                pendingContentDisposition = "";
                pendingMimeType = "";
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The page reloads only after more than ten minutes (600000 ms) since the last load, and
        // then the timer restarts.
        if (System.currentTimeMillis() - loadTime > TimeUnit.MINUTES.toMillis(10)) {
            binding.webView.reload();
            loadTime = System.currentTimeMillis();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Passes the current activity to the custom WebView on every start.
        binding.webView.setActivity(getActivity());
    }

    @Override
    public final MainNavigator.Destination getCurrentScreen() {
        // Reports this screen as MY_STORE through the ScreenSource contract.
        return MainNavigator.Destination.MY_STORE;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (marginSubscription != null) {
            marginSubscription.dispose();
            marginSubscription = null;
        }
    }
}
