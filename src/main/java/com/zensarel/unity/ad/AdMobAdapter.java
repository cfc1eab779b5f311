/*
 * Connects the Google Mobile Ads SDK to the ad placement framework. The constructor sets up the
 * SDK, and the create methods wrap a banner, interstitial or rewarded handler in a placement
 * tagged AdNetwork.ADMOB. Each handler receives processLoadAd and processShow from its placement,
 * does the SDK work, and reports back through the placement in adPlacement with onLoadCompleted,
 * onAdShow, onAdShowSuccess and onPaidEvent. The interstitial and rewarded handlers post their
 * work to the activity's UI thread. Paid events are turned into a JSON string by toJson before
 * being passed on, and a dismissed full-screen ad is dropped and a replacement load requested.
 */
package com.zensarel.unity.ad;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.Locale;

public class AdMobAdapter {
	Activity app;
	/**
	 * Starts SDK initialization without waiting for it, since the completion listener does
	 * nothing. It mutes ad audio app-wide and registers config.testDevices in the global request
	 * configuration, which then applies to every later AdRequest.
	 */
	public AdMobAdapter(Activity app, AdNetWorkConfig config) {
		this.app = app;
		MobileAds.initialize(app, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {

			}
		});
		MobileAds.setAppMuted(true);
		RequestConfiguration requestConfiguration = new RequestConfiguration.Builder()
				.setTestDeviceIds(config.testDevices).build();
		MobileAds.setRequestConfiguration(requestConfiguration);
	}

	/**
	 * Builds the paid-event JSON by hand. For example, 1500 micros in USD with precision type 1
	 * and id "x" gives
	 * {"adValue":{"currencyCode":"USD","microValue":1500,"precisionType":1,"adId":"x"}}. Locale.US
	 * keeps the integers in ASCII digits whatever the device locale.
	 */
	public static String toJson(AdValue adValue, String adId) {
		return String.format(Locale.US,
				"{\"adValue\":{\"currencyCode\":\"%s\",\"microValue\":%d,\"precisionType\":%d,\"adId\":\"%s\"}}",
				adValue.getCurrencyCode(), adValue.getValueMicros(), adValue.getPrecisionType(), adId);
	}

	/**
	 * Every load in the three handlers uses a plain request from here, so a request option added
	 * here applies to all of them.
	 */
	public AdRequest CreateAdMobAdRequest() {
		return new AdRequest.Builder().build();
	}

	/**
	 * The placement name and network tag are fixed per format. The handler gets this adapter so it
	 * can reach the activity and the request builder.
	 */
	public BannerAdPlacement createBanner(
			String adId,
			BannerAdSize defaultSize,
			BannerAdPosition defaultPosition
	) {
		return new BannerAdPlacement(
				AdNetwork.ADMOB, "admob_banner", adId, new AdmobBanner(this, defaultSize, defaultPosition)
		);
	}

	public RatioAdPlacement createInterstital(String adId) {
		return new RatioAdPlacement(
				AdNetwork.ADMOB, "admob_interstital", adId, new AdmobInterstital(this)
		);
	}

	public RewardVideoAdPlacement createRewardVideo(String adId) {
		return new RewardVideoAdPlacement(
				AdNetwork.ADMOB, "admob_reward_video", adId, new AdmobRewardVideo(this)
		);
	}

	public Activity getApp() {
		return app;
	}

	/**
	 * Keeps one AdView, built on first load or when the size changes, in a layout over the
	 * activity's content. Load results reach the placement through onLoadCompleted.
	 */
	public static class AdmobBanner extends BannerAdPlacementHandler {
		private BannerAdSize mCurrentBannerSize;
		private BannerAdPosition mCurrentBannerPosition;
		private AdView mAdView;
		private RelativeLayout mLayout;
		private AdMobAdapter mAdapter;

		public AdmobBanner(AdMobAdapter pAdapter, BannerAdSize pBannerSize, BannerAdPosition pBannerPosition) {
			super(pBannerSize, pBannerPosition);

			this.mAdapter = pAdapter;
			this.mCurrentBannerSize = pBannerSize;
			this.mCurrentBannerPosition = pBannerPosition;
		}

		/**
		 * Builds a fresh AdView, attaches it to the shared overlay and starts loading at once, so
		 * every call here is also a load request. The full-screen RelativeLayout overlay is
		 * created and added over the activity's content only on first use, and later banners reuse
		 * it.
		 */
		private AdView CreateNewBanner(final BannerAdPosition position, final BannerAdSize size, String adId) {
			AdView newAdView = new AdView(mAdapter.getApp());
			newAdView.setAdUnitId(adId);
			newAdView.setAdSize(new AdSize(size.width, size.height));
			if (mLayout == null) {
				mLayout = new RelativeLayout(mAdapter.getApp());
				mAdapter.getApp().addContentView(mLayout, new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
			}
			mLayout.addView(newAdView, ToAdMobAdPosition(position));
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				newAdView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}
			// The listener stays on this view, so reloads started by processLoadAd also report
			// their result here.
			newAdView.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {

				}

				@Override
				public void onAdFailedToLoad(LoadAdError loadAdError) {
					adPlacement.onLoadCompleted(false);
				}

				@Override
				public void onAdLoaded() {
					adPlacement.onLoadCompleted(true);
				}

				@Override
				public void onAdOpened() {

				}

				@Override
				public void onAdImpression() {

				}

				@Override
				public void onAdClicked() {

				}
			});
			newAdView.setOnPaidEventListener(new OnPaidEventListener() {
				@Override
				public void onPaidEvent(@NonNull AdValue adValue) {
					if (adPlacement != null) {
						adPlacement.onPaidEvent(toJson(adValue, AdmobBanner.this.adId));
					}
				}
			});
			newAdView.loadAd(mAdapter.CreateAdMobAdRequest());

			return newAdView;
		}

		private void InternalShowBannerAd(BannerAdPosition position, BannerAdSize size) {
			// Stored first so that a view rebuilt inside setBannerSize is placed at the requested
			// position, because CreateNewBanner reads mCurrentBannerPosition.
			mCurrentBannerPosition = position;
			// This must run before setBannerPosition. It creates mAdView when none exists, and
			// setBannerPosition dereferences mAdView without a check. With the current size and an
			// existing view nothing is rebuilt, so showing starts no new load.
			this.setBannerSize(size);
			this.setBannerPosition(position);
			mAdView.setVisibility(View.VISIBLE);
		}

		/**
		 * Returns wrap-content params inside the overlay: Top and Bottom are centred horizontally,
		 * and corners align to both edges. A position with no case gets no rules, and
		 * RelativeLayout then places it at the top left.
		 */
		private RelativeLayout.LayoutParams ToAdMobAdPosition(BannerAdPosition position) {
			RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);

			switch (position) {
				case Top:
					relativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					relativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
					break;
				case Bottom:
					relativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					relativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
					break;
				case TopLeft:
					relativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					relativeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					break;
				case TopRight:
					relativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					relativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					break;
				case BottomLeft:
					relativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					relativeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					break;
				case BottomRight:
					relativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					relativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					break;
			}

			return relativeParams;
		}

		@Override
		public void hideBanner() {
			// INVISIBLE keeps the view and its loaded ad attached, so a later processShow only
			// makes it visible again. The view is null before the first load or show.
			if (this.mAdView != null) {
				this.mAdView.setVisibility(View.INVISIBLE);
			}
		}

		@Override
		public void onDestroy() {
			// mLayout is non-null whenever mAdView is, because CreateNewBanner creates the layout
			// before adding a view. The layout itself stays attached for the next banner.
			if (mAdView != null) {
				mLayout.removeView(mAdView);
				mAdView.destroy();
				mAdView = null;
			}
		}

		@Override
		public void processLoadAd() {
			// The first call builds the view, whose creation already loads it. Later calls reuse
			// the same AdView with a new request instead of rebuilding it.
			if (mAdView == null) {
				mAdView = CreateNewBanner(
						mCurrentBannerPosition, mCurrentBannerSize, adId);
			} else {
				mAdView.loadAd(mAdapter.CreateAdMobAdRequest());
			}
		}

		@Override
		public void processShow() {
			this.InternalShowBannerAd(mCurrentBannerPosition, mCurrentBannerSize);
		}

		@Override
		public void setBannerPosition(BannerAdPosition position) {
			mAdView.setLayoutParams(ToAdMobAdPosition(position));
		}

		@Override
		public void setBannerSize(BannerAdSize size) {
			// The size is set only when an AdView is created, so a different size needs a new
			// view, and the old one is removed and destroyed first. Sizes are compared by
			// reference, and passing the current size with a view present does nothing.
			if (mAdView == null || mCurrentBannerSize != size) {
				onDestroy();
				mAdView = CreateNewBanner(mCurrentBannerPosition, size, adId);
				mCurrentBannerSize = size;
			}
		}
	}

	/**
	 * Holds at most one loaded interstitial. The reference is cleared when the ad fails to show or
	 * is dismissed, so each loaded ad is shown once.
	 */
	public static class AdmobInterstital extends AdPlacementHandler {
		private InterstitialAd mInterstitialAd;
		private AdMobAdapter mAdapter;

		public AdmobInterstital(AdMobAdapter pAdapter) {
			this.mAdapter = pAdapter;
		}

		/**
		 * Only drops the reference; no SDK call is made.
		 */
		@Override
		public void onDestroy() {
			if (mInterstitialAd != null) {
				mInterstitialAd = null;
			}
		}

		@Override
		public void processLoadAd() {
			mAdapter.getApp().runOnUiThread(this::processLoadAdHelper);
		}

		void processLoadAdHelper() {
			ULog.log("AdmobInterstital::processLoadAd() " + (mInterstitialAd == null));

			AdRequest adRequest = mAdapter.CreateAdMobAdRequest();
			// Each call starts a new SDK load, even if an ad is already held, and a successful
			// load replaces mInterstitialAd.
			InterstitialAd.load(mAdapter.getApp(), adId, adRequest,
					new InterstitialAdLoadCallback() {
						@Override
						public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
							ULog.log("AdmobInterstital::onAdLoaded()");
							adPlacement.onLoadCompleted(true);
							mInterstitialAd = interstitialAd;
							// Each load yields a new InterstitialAd object, so both listeners are
							// attached again for every loaded ad.
							mInterstitialAd.setOnPaidEventListener(new OnPaidEventListener() {
								@Override
								public void onPaidEvent(@NonNull AdValue adValue) {
									if (adPlacement != null) {
										adPlacement.onPaidEvent(toJson(adValue, adId));
									}
								}
							});
							mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
								@Override
								public void onAdShowedFullScreenContent() {
									ULog.log("AdmobInterstital::onAdShowedFullScreenContent()");
									adPlacement.onAdShowSuccess();
								}

								@Override
								public void onAdFailedToShowFullScreenContent(AdError adError) {
									ULog.log("AdmobInterstital::onAdFailedToShowFullScreenContent() "
											+ adError.getMessage());
									mInterstitialAd = null;
									// A failed show is reported through the same path as a failed
									// load. Unlike dismissal, no new load is started here.
									adPlacement.onLoadCompleted(false);
								}

								@Override
								public void onAdDismissedFullScreenContent() {
									ULog.log("AdmobInterstital::onAdDismissedFullScreenContent()");
									mInterstitialAd = null;
									// The used ad is dropped and the placement is asked for the
									// next load.
									adPlacement.loadAd();
								}
							});
						}

						@Override
						public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
							ULog.log("AdmobInterstital::onAdFailedToLoad() "
									+ loadAdError.getMessage());
							// A failed reload also clears an ad that was already held.
							mInterstitialAd = null;
							adPlacement.onLoadCompleted(false);
						}
					});
		}

		@Override
		public void processShow() {
			mAdapter.getApp().runOnUiThread(this::processShowHelper);
		}

		void processShowHelper() {
			// onAdShow is reported before the SDK show call, ahead of onAdShowSuccess from the
			// content callback.
			adPlacement.onAdShow();
			// Requires a loaded ad. mInterstitialAd is null before the first load and after any
			// show failure or dismissal.
			mInterstitialAd.show(mAdapter.getApp());
		}
	}

	/**
	 * Reports each showing as either rewarded or interrupted by pairing the SDK's reward callback
	 * with the dismissal callback, which can arrive in either order.
	 */
	public static class AdmobRewardVideo extends AdPlacementHandler {
		private final AdMobAdapter mAdapter;
		/**
		 * Set by the reward callback, while rewardVideoClosed is set by dismissal. Whichever
		 * callback finds the other flag already set resets both and calls onRewarded.
		 */
		private boolean rewardVideoCompleted;
		private boolean rewardVideoClosed;
		private RewardedAd mRewardedAd = null;

		public AdmobRewardVideo(AdMobAdapter pAdapter) {
			super();

			this.mAdapter = pAdapter;
		}

		private void onInterupt() {
			// The cast needs adPlacement to be a RewardVideoAdPlacement, which is how
			// createRewardVideo pairs this handler. A null placement is ignored.
			final RewardVideoAdPlacement advp = (RewardVideoAdPlacement) adPlacement;
			if (advp != null) {
				advp.onInterupt();
			}
		}

		private void onRewarded() {
			final RewardVideoAdPlacement advp = (RewardVideoAdPlacement) adPlacement;
			if (advp != null) {
				advp.onRewarded();
			}
		}

		@Override
		public void onDestroy() {
		}

		@Override
		public void processLoadAd() {
			mAdapter.getApp().runOnUiThread(this::processLoadAdHelper);
		}

		void processLoadAdHelper() {
			ULog.log("AdmobRewardVideo::processLoadAd() " + (mRewardedAd == null));
			AdRequest adRequest = mAdapter.CreateAdMobAdRequest();
			// Every call starts a new load. Success replaces mRewardedAd, and failure clears any
			// ad already held.
			RewardedAd.load(mAdapter.getApp(), adId, adRequest,
					new RewardedAdLoadCallback() {
						@Override
						public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
							mRewardedAd = rewardedAd;
							ULog.log("AdmobRewardVideo::onAdLoaded()");
							adPlacement.onLoadCompleted(true);
						}

						@Override
						public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
							ULog.log("AdmobRewardVideo::onAdFailedToLoad() " + loadAdError.getMessage());
							mRewardedAd = null;
							adPlacement.onLoadCompleted(false);
						}
					});
		}

		@Override
		public void processShow() {
			ULog.log("AdmobRewardVideo::processShow() " + (mRewardedAd != null));
			mAdapter.getApp().runOnUiThread(this::processShowHelper);
		}

		void processShowHelper() {
			// Requires a loaded ad, and mRewardedAd is null before the first load and after a show
			// failure or dismissal. Listeners are attached here, just before showing, not when the
			// ad loads.
			adPlacement.onAdShow();
			mRewardedAd.setOnPaidEventListener(new OnPaidEventListener() {
				@Override
				public void onPaidEvent(@NonNull AdValue adValue) {
					if (adPlacement != null) {
						adPlacement.onPaidEvent(toJson(adValue, adId));
					}
				}
			});
			mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
				@Override
				public void onAdShowedFullScreenContent() {
					ULog.log("AdmobRewardVideo::onAdShowedFullScreenContent()");
					adPlacement.onAdShowSuccess();
					// Clears flags left from an earlier showing so a stale close is not matched
					// with this one's reward.
					rewardVideoClosed = false;
					rewardVideoCompleted = false;
				}

				@Override
				public void onAdFailedToShowFullScreenContent(AdError adError) {
					ULog.log("AdmobRewardVideo::onAdFailedToShowFullScreenContent() " + adError.getMessage());
					mRewardedAd = null;
					adPlacement.onLoadCompleted(false);
				}

				@Override
				public void onAdDismissedFullScreenContent() {
					ULog.log("AdmobRewardVideo::onAdDismissedFullScreenContent()");
					// Example: the reward callback runs first and sets rewardVideoCompleted. This
					// then sets closed, finds completed set, resets both and calls onRewarded. If
					// no reward has arrived yet, onInterupt is reported at once.
					rewardVideoClosed = true;
					if (rewardVideoCompleted) {
						rewardVideoClosed = false;
						rewardVideoCompleted = false;
						onRewarded();
					} else {
						onInterupt();
					}
					// The shown ad is dropped and a replacement load is requested through the
					// placement.
					mRewardedAd = null;
					adPlacement.loadAd();
				}
			});
			mRewardedAd.show(mAdapter.getApp(), new OnUserEarnedRewardListener() {
				@Override
				public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
					ULog.log("AdmobRewardVideo::onUserEarnedReward()");
					rewardVideoCompleted = true;
					// Covers the reward arriving after dismissal: closed is already true, so both
					// flags are reset and onRewarded runs here.
					if (rewardVideoClosed) {
						rewardVideoClosed = false;
						rewardVideoCompleted = false;
						onRewarded();
					}
				}
			});
		}
	}
}
