/*
 * Holds the already-found views of the onboarding pager screen: the back, next and got-it buttons,
 * the skip text, the back arrow, the tab layout and the ViewPager2. It only stores what its
 * constructor receives, so the caller must find and pass the matching views.
 */
package app.ui.binding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import android.view.ViewGroup;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/**
 * The views of the onboarding pager layout (onboarding_fragment).
 */
public final class CalendarStyle {

    @NonNull
    public final ViewGroup root;
    @NonNull
    public final AppCompatButton btnBack;
    @NonNull
    public final AppCompatButton btnGotIt;
    @NonNull
    public final AppCompatButton btnNext;
    @NonNull
    public final AppCompatTextView btnSkip;
    @NonNull
    public final AppCompatImageView ivBackArrow;
    @NonNull
    public final TabLayout onboardingTabLayout;
    @NonNull
    public final ViewPager2 onboardingViewPager;

    /**
     * Unlike the other holders, root is a public field and there is no getRoot. The NonNull marks
     * are not checked at run time.
     */
    public CalendarStyle(@NonNull ViewGroup root, @NonNull AppCompatButton btnBack, @NonNull AppCompatButton btnGotIt,
            @NonNull AppCompatButton btnNext, @NonNull AppCompatTextView btnSkip, @NonNull AppCompatImageView ivBackArrow,
            @NonNull TabLayout onboardingTabLayout, @NonNull ViewPager2 onboardingViewPager) {
        this.root = root;
        this.btnBack = btnBack;
        this.btnGotIt = btnGotIt;
        this.btnNext = btnNext;
        this.btnSkip = btnSkip;
        this.ivBackArrow = ivBackArrow;
        this.onboardingTabLayout = onboardingTabLayout;
        this.onboardingViewPager = onboardingViewPager;
    }
}
