/*
 * Shows a banner ad in a given frame unless the current license removes ads, following the host's
 * lifecycle as a DefaultLifecycleObserver. The constructor and showAd call setupAds, which wires
 * the consent helper's listeners once and registers test device ids with MobileAds. showAd either
 * hides the frame and drops the ad view, or posts loadAdView to the frame so the ad width is
 * measured after layout. loadAdView replaces any previous AdView, sizes an anchored adaptive
 * banner from the frame width in dp, and requests personalized ads only when consent is present.
 */
package com.caldatro.artemislite.helper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.caldatro.artemislite.R;
import com.caldatro.artemislite.purchase.ManageSubscriptionsActivity;
import com.caldatro.artemislite.purchase.UpgradeHelper;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MyAdHelper implements DefaultLifecycleObserver {

    private static final boolean LOCAL_LOGV = false;
    private static final String TAG = MyAdHelper.class.getSimpleName();

    private final Activity activity;

    private final FrameLayout adFrame;

    /**
     * Stays null until setupAds runs. While it is null, loadAdView requests non-personalized ads.
     */
    private MyConsentHelper consentHelper;

    /**
     * Replaced on every load, and set to null when the license removes ads.
     */
    private AdView adView;

    public MyAdHelper(Activity activity, FrameLayout adFrame) {

        Objects.requireNonNull(activity);
        Objects.requireNonNull(adFrame);

        this.activity = activity;
        this.adFrame = adFrame;

        this.adView = null;

        // Licensed users skip consent setup here. showAd rechecks the license later and can still
        // run setupAds then.
        if (!UpgradeHelper.getInstance().getLicense().noAds()) {
            setupAds();
        }
    }

    private void loadAdView() {
        Objects.requireNonNull(adFrame);

        // The previous AdView is destroyed before its replacement is created, so repeated loads
        // from each onResume keep only one live AdView in the frame.
        if (adView != null)
            adView.destroy();
        adView = new AdView(activity);
        adView.setAdUnitId(activity.getString(R.string.admob_banner_mainscreenbanner_id));
        adFrame.removeAllViews();
        adFrame.addView(adView);

        // Determine the screen width (less decorations) to use for the ad width.
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // The frame's width in pixels is 0 until it has been laid out.
        float adWidthPixels = adFrame.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0)
            adWidthPixels = outMetrics.widthPixels;

        // The adaptive banner size takes a width in dp. For example, 1080 px at density 2.75 gives
        // 392.7, truncated to 392 dp.
        int adWidth = (int) (adWidthPixels / density);

        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                activity,
                adWidth
        );
        adView.setAdSize(adSize);

        AdRequest adRequest = null;
        // Personalized ads are requested only when the consent helper exists and reports consent.
        if (consentHelper != null && consentHelper.haveConsentForPersonalizedAds()) {

            adRequest = new AdRequest.Builder().build();
        } else {

            // Without consent request non-personalized ads only
            Bundle extras = new Bundle();
            // The "npa" extra set to "1" asks AdMob for non-personalized ads.
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }

        // Start loading the ad in the background
        adView.loadAd(adRequest);
    }

    /**
     * Returns the MD5 digest as lowercase hex with two digits per byte, or "" if MD5 is
     * unavailable. getBytes uses the platform default charset.
     */
    private String md5(String in) {
        MessageDigest digest;

        try {
            digest = MessageDigest.getInstance("MD5");
            digest.update(in.getBytes());
            byte[] messageDigest = digest.digest();
            StringBuilder hexString = new StringBuilder();

            for (byte aMessageDigest : messageDigest) {

                String h = Integer.toHexString(0xFF & aMessageDigest);

                // toHexString drops leading zeros, so byte 0x0A becomes "a" and is padded to "0a".
                while (h.length() < 2)
                    h = "0" + h;

                hexString.append(h);
            }

            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return "";
    }

    // Sets up the consent helper and its listeners once
    private void setupAds() {

        // This guard makes the setup run at most once per helper instance, even though showAd
        // calls it on every resume.
        if (consentHelper == null) {

            // Initializing ConsentHelper
            consentHelper = MyConsentHelper.getInstance(activity);

            // implementation of Consent listeners

            // Handle Consent Form loading events
            consentHelper.setOnConsentFormLoadedListener(consentForm -> {

                // Only show the form while the activity is still available
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }

                // Otherwise show the ConsentForm Dialog
                consentForm.show();
            });

            // Handle if user wants to be presented with a Purchase Screen (with no ads)
            consentHelper.setOnUserRequestsPurchaseListener(() -> {
                // Show purchase activity
                final Intent intent = new Intent(activity, ManageSubscriptionsActivity.class);
                activity.startActivity(intent);
            });

            // Handle if user should be asked for consent
            consentHelper.setOnAskUserForConsentListener(() -> consentHelper.askUserForConsent(activity));

            // Register test devices to prevent serving a live ad.
            List<String> testDeviceIds = new ArrayList<>();
            testDeviceIds.add("ABCDEF012345");
            // Requests from the listed device ids receive test ads, and this configuration applies
            // process-wide through MobileAds.
            RequestConfiguration requestConfiguration = new RequestConfiguration.Builder()
                    .setTestDeviceIds(testDeviceIds)
                    .build();
            MobileAds.setRequestConfiguration(requestConfiguration);

        }
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
        // The destroyed AdView is not set to null here.
        if (adView != null)
            adView.destroy();
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
        // showAd rechecks the license on every resume, so a purchase made in another screen takes
        // effect on return. The new AdView is loaded later through post, so resume() acts on the
        // view that existed before this call.
        showAd();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
    }

    public void showAd() {
        // When ads are removed, the frame is hidden and any AdView is destroyed and detached, so a
        // later pause or resume finds null and does nothing.
        if (UpgradeHelper.getInstance().getLicense().noAds()) {
            adFrame.setVisibility(View.GONE);
            if (adView != null) {
                adView.destroy();
                adFrame.removeAllViews();
            }
            adView = null;
        } else {
            setupAds();
            adFrame.setVisibility(View.VISIBLE);
            // load ad after view is laid out so we know the exact width of the ad
            adFrame.post(this::loadAdView);
        }
    }

}
