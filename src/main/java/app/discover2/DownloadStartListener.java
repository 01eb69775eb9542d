/*
 * Handles downloads started inside WebViewFragment's WebView and gates them on the storage write
 * permission. If the permission is held, or the device is below API 23, the download goes straight
 * to WebViewFragment.downloadFile. Otherwise the download arguments are parked in the fragment's
 * pending fields and the permission is requested with code 235, sometimes after a custom rationale
 * dialog. WebViewFragment.onRequestPermissionsResult then finishes the download.
 */
package app.discover2;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.DownloadListener;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.app.tgtg.R;

public final class DownloadStartListener implements DownloadListener {

    public final WebViewFragment fragment;

    public DownloadStartListener(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDownloadStart(String downloadUrl, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        WebViewFragment webViewFragment = fragment;
        int i = WebViewFragment.DEFAULT_FLAG;

        // Runtime permission checks exist only from API 23. Below that the manifest grant is
        // assumed, and the else branch starts the download at once.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(webViewFragment.getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                webViewFragment.downloadFile(downloadUrl, contentDisposition, mimeType);
            } else {

                // Stored so the download can be replayed when the permission result arrives. A
                // second download started before that result overwrites these values.
                webViewFragment.pendingUrl = downloadUrl;
                webViewFragment.pendingContentDisposition = contentDisposition;
                webViewFragment.pendingMimeType = mimeType;

                // True when the user has denied before without choosing not to be asked again. In
                // that case an explanation dialog comes before the system prompt.
                if (ActivityCompat.shouldShowRequestPermissionRationale(webViewFragment.getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(webViewFragment.getActivity());
                    View customView = LayoutInflater.from(webViewFragment.getContext()).inflate(R.layout.alert_dialog_gps_promt_to_settings, null);
                    TextView title = customView.findViewById(com.appboy.R.id.title);
                    TextView content = customView.findViewById(R.id.content);
                    Button btnPositive = customView.findViewById(R.id.btnPositive);
                    Button btnNegative = customView.findViewById(R.id.btnNegative);


                    alertDialogBuilder.setView(customView);


                    final AlertDialog alertDialogAndroid = alertDialogBuilder.create();
                    // A transparent window background lets the inflated layout's own background
                    // define the dialog's visible shape.
                    alertDialogAndroid.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


                    title.setText(R.string.mystore_download_permission_title);
                    content.setText(R.string.mystore_download_permission_description);
                    // Request code 235 is the value WebViewFragment.onRequestPermissionsResult
                    // checks before it resumes the download.
                    btnPositive.setOnClickListener(v -> {
                        ActivityCompat.requestPermissions(webViewFragment.getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 235);
                        alertDialogAndroid.dismiss();
                    });

                    // Declining leaves the pending fields set but starts no download.
                    btnNegative.setOnClickListener(view -> alertDialogAndroid.dismiss());
                    alertDialogAndroid.show();

                } else {

                    ActivityCompat.requestPermissions(webViewFragment.getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 235);

                }
            }
        } else {
            webViewFragment.downloadFile(downloadUrl, contentDisposition, mimeType);
        }
    }
}
