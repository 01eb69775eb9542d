/*
 * Stand-in for Google Play services' licence detail screen (play-services-oss-licenses), which no
 * registry on this build serves. Only the members the app reads and sets: the licence shown, the
 * resources it is drawn from, its views and the state kept across recreation.
 */
package com.google.android.gms.oss.licenses;

import android.content.res.Resources;
import android.util.Pair;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Optional;

public class OssLicensesActivity extends AppCompatActivity {
    public License license;
    public Optional<String> packageNameOverride = Optional.empty();
    public Optional<String> savedLicenseText = Optional.empty();
    public Pair<Resources, String> resourcePair;
    public ScrollView scrollView;
    public TextView textView;
    public String licenseText;
    public int scrollPosition;
}
