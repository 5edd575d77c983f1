/*
 * Fills the home screen's exit native ad once it loads. It swaps the placeholder for the ad
 * container, inflates the big ad layout into it, fills the texts, adds the ad choices view and
 * registers the title and the call-to-action button as clickable. On error it hides the container
 * and the bottom ad view and shows the exit text. All state lives in fields of the Home_Screen
 * passed in, and the other callbacks do nothing.
 */
package app.listeners;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdListener;
import com.galrono.photovideomakerwithmusic.Activity.Home_Screen;
import com.galrono.photovideomakerwithmusic.R;

import java.util.ArrayList;
import java.util.List;

public class FbNativeAdListener implements NativeAdListener {
	public final Home_Screen activity;

	public FbNativeAdListener(Home_Screen activity) {
		this.activity = activity;
	}

	@Override
	public void onAdLoaded(Ad ad) {
		// The container is shown before the check below, so a load for some other ad object still
		// reveals it even though nothing is added.
		activity.exitAdTempLayout.setVisibility(View.GONE);
		activity.exitNativeAdContainer.setVisibility(View.VISIBLE);
		if (activity.exitNativeAd == null || activity.exitNativeAd != ad) {
			return;
		}

		// Any earlier registration of this ad is dropped before its views are bound.
		activity.exitNativeAd.unregisterView();
		activity.exitNativeAdView = (LinearLayout) LayoutInflater.from(
				activity).inflate(R.layout.ads_native_fb_big_ad,
				activity.exitNativeAdContainer, false);
		activity.exitNativeAdContainer.addView(activity.exitNativeAdView);
		AdIconView nativeAdIcon = activity.exitNativeAdView
				.findViewById(R.id.native_ad_icon);
		LinearLayout adChoicesContainer = activity.exitNativeAdView
				.findViewById(R.id.ad_choices_container);
		// The options view is placed first in the ad choices container once that container is
		// cleared.
		AdOptionsView adOptionsView = new AdOptionsView(activity,
				activity.exitNativeAd, activity.exitNativeAdContainer);
		adChoicesContainer.removeAllViews();
		adChoicesContainer.addView(adOptionsView, 0);
		TextView nativeAdTitle = activity.exitNativeAdView
				.findViewById(R.id.native_ad_title);
		TextView nativeAdBody = activity.exitNativeAdView
				.findViewById(R.id.native_ad_body);
		TextView nativeAdSponsoredLabel = activity.exitNativeAdView
				.findViewById(R.id.native_ad_sponsored_label);
		MediaView nativeAdMedia = activity.exitNativeAdView
				.findViewById(R.id.native_ad_media);
		((TextView)activity.exitNativeAdView.findViewById(R.id.nn_title)).setText(activity.exitNativeAd.getAdSocialContext());

		nativeAdTitle.setText(activity.exitNativeAd.getAdvertiserName());
		nativeAdBody.setText(activity.exitNativeAd.getAdBodyText());
		nativeAdSponsoredLabel.setText(activity.exitNativeAd
				.getSponsoredTranslation());

		Button nativeAdCallToAction = activity.exitNativeAdView
				.findViewById(R.id.native_ad_call_to_action);
		// The button stays in the layout but is invisible when the ad has no call to action.
		nativeAdCallToAction.setVisibility(activity.exitNativeAd
				.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
		nativeAdCallToAction.setText(activity.exitNativeAd.getAdCallToAction());

		// Only the title and the call-to-action button are registered as click targets.
		List<View> clickableViews = new ArrayList<>();
		clickableViews.add(nativeAdTitle);
		clickableViews.add(nativeAdCallToAction);

		activity.exitNativeAd.registerViewForInteraction(
				activity.exitNativeAdView, nativeAdMedia, nativeAdIcon,
				clickableViews);
	}

	@Override
	public void onError(Ad ad, AdError error) {
		activity.exitNativeAdContainer.setVisibility(View.GONE);
		activity.exitAdBottom.setVisibility(View.GONE);
		activity.exitText.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAdClicked(Ad ad) {
	}

	@Override
	public void onLoggingImpression(Ad ad) {
	}

	@Override
	public void onMediaDownloaded(Ad ad) {
	}
}
