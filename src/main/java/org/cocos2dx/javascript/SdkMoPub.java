/*
 * Connects the game's JavaScript ad calls to the vivo ad SDK for rewarded video, interstitial and
 * native ads, and reports each outcome through the native onJSCallback(adType, adEvent, param).
 * Load and present requests move onto the Android UI thread with runOnUiThread to create or drive
 * SDK objects. SDK listeners move back with Cocos2dxHelper.runOnGLThread before calling
 * onJSCallback. All state is held in static fields shared by every call: the current SDK ad
 * objects, the last usable native responses and the readiness flags that the has...Available
 * methods read. Only load listeners set readiness, so the availability checks return false until a
 * load has succeeded. Unit ids containing "NATIVE_" steer the video and interstitial methods
 * toward native-ad behaviour.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.ad.video.ActivityBridge;
import com.vivo.ad.video.VideoAdListener;
import com.vivo.mobilead.interstitial.InterstitialAdParams;
import com.vivo.mobilead.interstitial.VivoInterstitialAd;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;
import com.vivo.mobilead.video.VideoAdParams;
import com.vivo.mobilead.video.VivoVideoAd;
import com.talvavia.blade.vivo.R;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONObject;

/**
 * Holds no per-instance state: every member is static, and the eager singleton exists only so
 * getInstance can return an object; all behaviour goes through the static fields below.
 */
public class SdkMoPub {
    private static final SdkMoPub instance = new SdkMoPub();
    private static final String TAG = "SdkMoPub.vivo";
    /**
     * Lifecycle forwarding target for the video ad; the lifecycle methods call it only when it is
     * non-null, and each new rewarded-video load resets it to null.
     */
    private static ActivityBridge mVideoBridge;
    //第三方接口
    private static VivoVideoAd mVideoAd;
    /**
     * Created on the first non-native interstitial load and reused afterwards, so its listener
     * keeps reporting the unit id captured by that first load.
     */
    private static VivoInterstitialAd mVivoInterstitialAd;
    private static VivoNativeAd mVivoNativeInterstitialAd;
    /**
     * Last usable response from a native interstitial load, or null while a load is pending or
     * found nothing; hasInterstitialAdAvailableForAdUnitID and the show path both test it.
     */
    private static NativeResponse mVivoNativeInterstitialRes;

    /**
     * Lazily inflated overlay for native interstitials; once added to the view container it is
     * kept and only switched between visible and invisible.
     */
    private static VivoNativeAdContainer mNativeInterstitialView;
    /**
     * True while the overlay is shown; showNativeInterstitialAds returns early when it is set, and
     * hideNativeInterstitialAds clears it.
     */
    private static boolean mNativeInterstitialShowed;

    private static VivoNativeAd mNativeAd;
    /**
     * Usable response from the plain native-ad load, chosen by getAvailableNativeResponseWithIcon;
     * null means no native ad is available.
     */
    private static NativeResponse mNativeRes;

    /**
     * One flag for every video unit. It is set only by onAdLoad and cleared on a new load,
     * failure, frequency signal, video error or completion, so it does not say which unit is
     * ready.
     */
    private  static  boolean isVideoReady = false;
    /**
     * Set by the interstitial listener's onAdReady and cleared on failure and after every load
     * request.
     */
    private  static  boolean isVivoInterstitialReady = false;

    private SdkMoPub() {
    }

    public static SdkMoPub getInstance() {
        return instance;
    }

    /**
     * Activity lifecycle hooks forward to the video bridge only when one is set; with none set
     * they do nothing.
     */
    public static void onResume() {
        if (mVideoBridge != null) {
            mVideoBridge.onResume();
        }
    }

    public static void onPause() {
        if (mVideoBridge != null) {
            mVideoBridge.onPause();
        }
    }

    public static void onBackPressed() {
        if (mVideoBridge != null) {
            if(mVideoBridge.onBackPressed()) {
            }
        }
    }

    /**
     * Sets up no SDK object itself: it logs and reports adType 0, event 0 with an empty param at
     * once, on the calling thread.
     */
    private static void initSdkMoPub(String unit_id) {
        Log.d(TAG, "initSdkMoPub: "+unit_id);
        onJSCallback(0, 0, "");
    }

    /**
     * Only logs; the SDK video object is built in loadRewardedVideoAdWithAdUnitID instead.
     */
    private static void initRewardedVideoAdWithAdUnitID(String unit_id) {
        Log.d(TAG, "initRewardedVideoAdWithAdUnitID: "+unit_id);

    }

    /**
     * Native-style ids never count as video ads, so any id containing "NATIVE_" returns false;
     * otherwise the shared isVideoReady flag answers for every unit id.
     */
    private static boolean hasAdAvailableForAdUnitID(String unit_id) {
        Log.d(TAG, "hasAdAvailableForAdUnitID: "+unit_id+","+isVideoReady);
        if(unit_id.contains("NATIVE_")){
            return  false;
        }
        return isVideoReady;
    }

    /**
     * Each call replaces the previous video object with a fresh one for this unit id and starts
     * loading it on the UI thread. Listener events return as adType 1 events carrying the unit id;
     * for example, onAdLoad sends event 1 and onAdFailed sends event 2. Ids containing "NATIVE_"
     * are ignored and produce no callback.
     */
    private static void loadRewardedVideoAdWithAdUnitID(final String unit_id) {
        Log.d(TAG, "loadRewardedVideoAdWithAdUnitID: "+unit_id);
        if(unit_id.contains("NATIVE_")){
            return ;
        }
        ((Activity) (AppActivity.getInstance())).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Cleared before the new request, so a ready flag left by an earlier load is not
                // reported while this load is pending.
                isVideoReady = false;
                VideoAdParams.Builder builder = new VideoAdParams.Builder(unit_id);
                mVideoAd = new VivoVideoAd((Activity) (AppActivity.getContext()), builder.build(), new VideoAdListener() {

                    @Override
                    public void onAdLoad() {
                        Log.d(TAG, "loadRewardedVideoAdWithAdUnitID.onAdLoad");
                        // The flag is set on the SDK callback thread, then the event is forwarded
                        // through runOnGLThread like every other listener event.
                        isVideoReady = true;
                        Cocos2dxHelper.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                SdkMoPub.onJSCallback(1, 1, unit_id);
                            }
                        });
                    }

                    @Override
                    public void onAdFailed(String errorMsg) {
                        Log.d(TAG, "loadRewardedVideoAdWithAdUnitID.onAdFailed: " + (errorMsg == null?"":errorMsg));
                        isVideoReady = false;
                        Cocos2dxHelper.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                SdkMoPub.onJSCallback(1, 2, unit_id);
                            }
                        });
                    }

                    @Override
                    public void onVideoCached() {
                        Log.d(TAG, "loadRewardedVideoAdWithAdUnitID.onVideoCached");
                    }

                    @Override
                    public void onFrequency() {
                        Log.d(TAG, "loadRewardedVideoAdWithAdUnitID.onFrequency");
                        // A frequency signal reaches JavaScript as the same event 2 used for load
                        // failures, and the ready flag is dropped.
                        isVideoReady = false;
                        Cocos2dxHelper.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                SdkMoPub.onJSCallback(1, 2, unit_id);
                            }
                        });
                    }

                    // Request-limit and network-error callbacks send nothing to JavaScript and
                    // leave the ready flag unchanged.
                    @Override
                    public void onRequestLimit() {
                    }

                    @Override
                    public void onNetError(String errorMsg) {
                        Log.d(TAG, "loadRewardedVideoAdWithAdUnitID.onNetError: " + (errorMsg == null?"":errorMsg));
                    }

                    @Override
                    public void onVideoStart() {
                        Log.d(TAG, "loadRewardedVideoAdWithAdUnitID.onVideoStart");
                        Cocos2dxHelper.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                SdkMoPub.onJSCallback(1, 4, unit_id);
                            }
                        });
                    }

                    @Override
                    public void onVideoCompletion() {
                        Log.d(TAG, "loadRewardedVideoAdWithAdUnitID.onVideoCompletion");
                        // Completion clears readiness, so hasAdAvailableForAdUnitID returns false
                        // until the next load succeeds. It then sends events 9 and 6 inside a
                        // single GL runnable, which keeps them in that order.
                        isVideoReady = false;
                        Cocos2dxHelper.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                SdkMoPub.onJSCallback(1, 9, unit_id);
                                SdkMoPub.onJSCallback(1, 6, unit_id);
                            }
                        });
                    }

                    @Override
                    public void onVideoError(String errorMsg) {
                        Log.d(TAG, "loadRewardedVideoAdWithAdUnitID.onVideoError: " + (errorMsg == null?"":errorMsg));
                        isVideoReady = false;
                        Cocos2dxHelper.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                SdkMoPub.onJSCallback(1, 2, unit_id);
                            }
                        });
                    }

                    @Override
                    public void onRewardVerify() {
                        Log.d(TAG, "loadRewardedVideoAdWithAdUnitID.onRewardVerify");
                    }

                    @Override
                    public void onVideoCloseAfterComplete() {
                        Log.d(TAG, "loadRewardedVideoAdWithAdUnitID.onVideoCloseAfterComplete: ");
                        Cocos2dxHelper.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                SdkMoPub.onJSCallback(1, 10, unit_id);
                            }
                        });
                    }

                    // Both close callbacks send the same event 10, so JavaScript cannot tell a
                    // close after completion from any other close.
                    @Override
                    public void onVideoClose(int i) {
                        Log.d(TAG, "loadRewardedVideoAdWithAdUnitID.onVideoClose: " );
                        Cocos2dxHelper.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                SdkMoPub.onJSCallback(1, 10, unit_id);
                            }
                        });
                    }
                });

                // Dropping the bridge before loading stops the lifecycle hooks from forwarding to
                // an earlier video's bridge.
                mVideoBridge = null;
                mVideoAd.loadAd();
            }
        });

    }

    /**
     * Shows whatever video object the last load created, on the UI thread, without checking
     * isVideoReady. It does nothing when no load has run yet or the id contains "NATIVE_".
     */
    private static void presentRewardedVideoAdForAdUnitID(String unit_id) {
        Log.d(TAG, "presentRewardedVideoAdForAdUnitID: "+unit_id);
        if(unit_id.contains("NATIVE_")){
            return  ;
        }else {
            ((Activity) (AppActivity.getInstance())).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mVideoAd != null) {
                        mVideoAd.showAd((Activity) (AppActivity.getContext()));
                    }
                }
            });
        }
    }

    /**
     * Only logs; the interstitial SDK objects are created on the first load.
     */
    private static void initInterstitialAdWithAdUnitID(String unit_id) {
        Log.d(TAG, "initInterstitialAdWithAdUnitID: "+unit_id);
    }

    /**
     * Native ids count as available once a usable native response is stored; other ids use the
     * shared interstitial ready flag, which ignores the id's value.
     */
    private static boolean hasInterstitialAdAvailableForAdUnitID(String unit_id) {
        Log.d(TAG, "hasInterstitialAdAvailableForAdUnitID: "+unit_id+","+isVivoInterstitialReady);
        if(unit_id.contains("NATIVE_")){
            return  mVivoNativeInterstitialRes!=null;
        }else{
            return  isVivoInterstitialReady;
        }

    }

    /**
     * Two paths share one method: ids containing "NATIVE_" load a native ad for the custom
     * overlay, and other ids load a standard SDK interstitial. Both report adType 2 events, with
     * event 1 on success and event 2 on failure.
     */
    private static void loadInterstitialAdWithAdUnitID(final String unit_id) {
       Log.d(TAG, "loadInterstitialAdWithAdUnitID: "+unit_id);
       if(unit_id.contains("NATIVE_")){
           ((Activity) (AppActivity.getInstance())).runOnUiThread(new Runnable() {
               @Override
               public void run() {
                   // Clearing the stored response first makes
                   // hasInterstitialAdAvailableForAdUnitID return false while this load is in
                   // flight.
                   mVivoNativeInterstitialRes = null;
                   // Strips the prefix by its length, so the id must start with "NATIVE_":
                   // "NATIVE_123" becomes "123", while callbacks still use the full prefixed id.
                   String id = unit_id.substring("NATIVE_".length());
                   NativeAdParams.Builder builder = new NativeAdParams.Builder(id);
                   mVivoNativeInterstitialAd = new VivoNativeAd((Activity)(AppActivity.getInstance()), builder.build(), new NativeAdListener() {
                       @Override
                       public void onADLoaded(List<NativeResponse> list) {
                           Log.d(TAG, "loadInterstitialAdWithAdUnitID.onADLoaded: " + (list != null ? list.size() : 0));
                           // Picks the first entry that passes the image-based checks; storing the
                           // result even when it is null means a failed pick also reads as not
                           // available.
                           final NativeResponse res = getAvailableNativeResponse(list);
                           mVivoNativeInterstitialRes = res;
                           if (res != null) {
                               // The success payload is a JSON string instead of the bare unit id.
                               // icon_url is always empty, a missing title or description becomes
                               // an empty string, and img_url is the first image URL or empty.
                               final JSONObject ad_json = new JSONObject();
                               try {
                                   String title  = res.getTitle();
                                   if (title  == null) {
                                       title= "";
                                   }

                                   String desc = res.getDesc();
                                   if (desc== null) {
                                       desc= "";
                                   }

                                   String image_url = "";
                                   List<String> imgUrls = res.getImgUrl();
                                   if (imgUrls != null && imgUrls.size() > 0) {
                                       image_url = imgUrls.get(0);
                                   }

                                   ad_json.put("icon_url","");
                                   ad_json.put("title", title);
                                   ad_json.put("desc", desc);
                                   ad_json.put("img_url", image_url);
                                   ad_json.put("unit_id", unit_id);
                               } catch (Exception e) {
                               }
                               // A JSON error is swallowed by the catch above, so the event still
                               // fires with whatever fields were added before the error.
                               Cocos2dxHelper.runOnGLThread(new Runnable() {
                                   @Override
                                   public void run() {
                                       SdkMoPub.onJSCallback(2, 1, ad_json.toString());
                                   }
                               });
                           } else {
                               Cocos2dxHelper.runOnGLThread(new Runnable() {
                                   @Override
                                   public void run() {
                                       SdkMoPub.onJSCallback(2, 2, unit_id);
                                   }
                               });
                           }
                       }

                       @Override
                       public void onClick(NativeResponse response) {
                           // Clicks on the native overlay are reported as event 8 with the
                           // prefixed unit id.
                           Log.d(TAG, "loadInterstitialAdWithAdUnitID.onClick: "+(response != null?response.getTitle():""));
                           Cocos2dxHelper.runOnGLThread(new Runnable() {
                               @Override
                               public void run() {
                                   SdkMoPub.onJSCallback(2, 8, unit_id);
                               }
                           });
                        }

                       @Override
                       public void onNoAD(AdError adError) {
                           Log.d(TAG, "loadInterstitialAdWithAdUnitID.onNoAD: "+(adError != null?adError.getErrorMsg():""));
                           Cocos2dxHelper.runOnGLThread(new Runnable() {
                               @Override
                               public void run() {
                                   SdkMoPub.onJSCallback(2, 2, unit_id);
                               }
                           });
                       }

                       @Override
                       public void onAdShow(NativeResponse response) {
                           Log.d(TAG, "loadInterstitialAdWithAdUnitID.onAdShow: "+(response != null?response.getTitle():""));
                       }
                   });
                   mVivoNativeInterstitialAd.loadAd();
               }
           });
       }else{
           // The SDK interstitial is built only once and later loads reuse it, so a different unit
           // id passed later changes neither the ad unit nor the id echoed in callbacks.
           if(mVivoInterstitialAd == null){
               InterstitialAdParams.Builder builder = new InterstitialAdParams.Builder(unit_id);
               builder.setBackUrlInfo(new BackUrlInfo("vivobrowser://browser.vivo.com", "点击"));
               mVivoInterstitialAd = new VivoInterstitialAd((Activity)(AppActivity.getInstance()), builder.build(), new IAdListener() {
                   @Override
                   public void onAdReady() {

                       Log.d(TAG, "onAdReady");
                       isVivoInterstitialReady = true;
                       Cocos2dxHelper.runOnGLThread(new Runnable() {
                           @Override
                           public void run() {
                               SdkMoPub.onJSCallback(2, 1, unit_id);
                           }
                       });
                   }

                   @Override
                   public void onAdShow() {
                       Log.d(TAG, "onAdShow");
                       Cocos2dxHelper.runOnGLThread(new Runnable() {
                           @Override
                           public void run() {
                               // Event 5 marks the SDK interstitial appearing on screen; clicks
                               // are only logged, and closing sends event 7.
                               SdkMoPub.onJSCallback(2, 5, unit_id);
                           }
                       });
                   }

                   @Override
                   public void onAdClick() {
                       Log.d(TAG, "onAdClick");
                   }

                   @Override
                   public void onAdClosed() {
                       Log.d(TAG, "onAdClosed");

                       Cocos2dxHelper.runOnGLThread(new Runnable() {
                           @Override
                           public void run() {
                               SdkMoPub.onJSCallback(2, 7, unit_id);
                           }
                       });
                   }

                   @Override
                   public void onAdFailed(VivoAdError reason) {

                       Log.d(TAG, "reason: " + reason);
                       isVivoInterstitialReady = false;

                       Cocos2dxHelper.runOnGLThread(new Runnable() {
                           @Override
                           public void run() {
                               SdkMoPub.onJSCallback(2, 2, unit_id);
                           }
                       });
                   }
               });
           }
           // Each call requests a fresh load from the reused object and then clears the ready flag
           // until onAdReady sets it again.
           mVivoInterstitialAd.load();
           isVivoInterstitialReady = false;
       }
    }

    /**
     * Returns the cached overlay, inflating it from the native_interstitial_ad layout on first
     * use. Inflate is called with attachToRoot false, so the caller must add the view to a parent
     * itself.
     */
    private static   VivoNativeAdContainer getNativeInterstitialView(ViewGroup parent){
        if(mNativeInterstitialView == null) {
            mNativeInterstitialView = (VivoNativeAdContainer) LayoutInflater.from(AppActivity.getActivity()).inflate(R.layout.native_interstitial_ad, parent, false);
        }
        return  mNativeInterstitialView;
    }

    /**
     * Hiding keeps the overlay in the hierarchy but makes it invisible and unclickable, so a later
     * show reuses it without inflating again.
     */
    private  static void hideNativeInterstitialAds(){
        AppActivity.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(mNativeInterstitialView!=null ){
                    mNativeInterstitialView.setClickable(false);
                    mNativeInterstitialView.setVisibility(View.INVISIBLE);
                }
                mNativeInterstitialShowed = false;
            }
        });
    }

    private  static void  showNativeInterstitialAds(){
        // Checked on the calling thread before posting, so a show request made while the overlay
        // is already shown is dropped.
        if(mNativeInterstitialShowed) return;

        AppActivity.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The first show inflates the overlay and attaches it to the activity's view
                // container; later shows only resize and reveal it.
                if(mNativeInterstitialView ==null){
                    getNativeInterstitialView(AppActivity.getActivity().getViewContainer());
                    AppActivity.getActivity().getViewContainer().addView(mNativeInterstitialView);
                }

                // scale a 720x600 layout to the screen height
                float dr = SdkMoPub.getScreenHeight()/720.0f;
                ViewGroup.LayoutParams p = mNativeInterstitialView.getLayoutParams();

                // Height is 600/720 of the screen height, and width keeps the 720:600 ratio. On a
                // screen 1080 pixels high, dr is 1.5, height becomes 900 and width becomes
                // 900*720/600 = 1080.
                p.height = (int)(dr * 600.0f);
                p.width = (int)(p.height*720.0f/600.0f);

                mNativeInterstitialView.setLayoutParams(p);
                mNativeInterstitialView.setVisibility(View.VISIBLE);
                mNativeInterstitialView.setClickable(true);
                mNativeInterstitialShowed = true;
            }
        });
    }

    /**
     * Dispatches on substrings of the id. For native ids, CLICK_ does nothing, SKIP_ hides the
     * overlay, and anything else shows it when a response is loaded. CLICK_ is tested first, so an
     * id containing both takes the CLICK_ branch. Non-native ids show the SDK interstitial on the
     * UI thread.
     */
    private static void presentInterstitialAdForAdUnitID(final String unit_id) {
        Log.d(TAG, "presentInterstitialAdForAdUnitID: "+unit_id);

        if(unit_id.contains("NATIVE_")){
            if(unit_id.contains("CLICK_")){

            }else if(unit_id.contains("SKIP_")){
                //隐藏
                hideNativeInterstitialAds();
            }else {
                if(mVivoNativeInterstitialRes != null){
                    Log.d(TAG, "presentInterstitialAdForAdUnitID.onExposured: "+unit_id);
                    //显示
                    showNativeInterstitialAds();
                    // Registering the view with the response is posted after the show runnable, so
                    // it runs once the overlay has been created; the null check covers a view that
                    // was never created.
                    AppActivity.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(mNativeInterstitialView!=null)
                                mVivoNativeInterstitialRes.registerView(mNativeInterstitialView, null,null);
                        }
                    });
                }
            }
        }else{
            ((Activity) (AppActivity.getInstance())).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mVivoInterstitialAd.showAd();
                }
            });
        }
    }

    /**
     * Two passes pick one response. The first pass needs a title, a description, a first image URL
     * and a first image dimension of at least 240, plus ad type 1, or ad type 2 with app status 0.
     * The second pass keeps only the image and width rules. Example: item A has all text, width
     * 300, type 2 and status 1; item B lacks a description and has width 480. Pass one picks
     * neither, and pass two returns A. A null or empty list returns null.
     */
    private static NativeResponse getAvailableNativeResponse(List<NativeResponse> res) {
        NativeResponse availableNativeItem = null;
        if (res != null && res.size() > 0) {
            Log.d(TAG, "loadNativeAdWithAdUnitID.size: " + res.size());

            for (int i = 0; i < res.size(); i++) {
                NativeResponse item = res.get(i);
                String title = item.getTitle();
                String desc = item.getDesc();
                String image_url = "";
                List<String> imgUrls = item.getImgUrl();
                if (imgUrls != null && imgUrls.size() > 0) {
                    image_url = imgUrls.get(0);
                }

                // The first value of getImgDimensions is treated as the width; a missing array
                // leaves 0, which fails the 240 threshold.
                int width = 0;
                int[] imgDimensions = item.getImgDimensions();
                if (imgDimensions != null && imgDimensions.length > 0) {
                    width = imgDimensions[0];
                }

                if (!IsNullOrEmpty(title) && !IsNullOrEmpty(desc) && !IsNullOrEmpty(image_url) && width >= 240) {
                    if (item.getAdType() == 1) {
                        availableNativeItem = item;
                        break;
                    } else if (item.getAdType() == 2) {
                        if (item.getAPPStatus() == 0) {
                            availableNativeItem = item;
                            break;
                        }
                    }
                }
            }
        }

        if (availableNativeItem == null && res != null && res.size() > 0) {
            for (int i = 0; i < res.size(); i++) {
                NativeResponse item = res.get(i);
                String title = item.getTitle();
                String desc = item.getDesc();
                String image_url = "";
                List<String> imgUrls = item.getImgUrl();
                if (imgUrls != null && imgUrls.size() > 0) {
                    image_url = imgUrls.get(0);
                }

                int width = 0;
                int[] imgDimensions = item.getImgDimensions();
                if (imgDimensions != null && imgDimensions.length > 0) {
                    width = imgDimensions[0];
                }

                if (!IsNullOrEmpty(image_url) && width >= 240) {
                    availableNativeItem = item;
                    break;
                }
            }
        }
        return availableNativeItem;
    }

    /**
     * The same two-pass choice for the icon-based native ad. Pass one requires a non-empty icon
     * URL, title and description with ad type 1, or ad type 2 with app status 0; pass two drops
     * the type and status rules. Null or empty input, or no item with all three strings, returns
     * null.
     */
    private static NativeResponse getAvailableNativeResponseWithIcon(List<NativeResponse> res) {
        NativeResponse availableNativeItem = null;
        if (res != null && res.size() > 0) {
            Log.d(TAG, "loadNativeAdWithAdUnitID.size: " + res.size());

            for (int i = 0; i < res.size(); i++) {
                NativeResponse item = res.get(i);
                String icon_url = item.getIconUrl();
                String title = item.getTitle();
                String desc = item.getDesc();

                if (!IsNullOrEmpty(icon_url) && !IsNullOrEmpty(title) && !IsNullOrEmpty(desc)) {
                    if (item.getAdType() == 1) {
                        availableNativeItem = item;
                        break;
                    } else if (item.getAdType() == 2) {
                        if (item.getAPPStatus() == 0) {
                            availableNativeItem = item;
                            break;
                        }
                    }
                }
            }
        }

        if (availableNativeItem == null && res != null && res.size() > 0) {
            for (int i = 0; i < res.size(); i++) {
                NativeResponse item = res.get(i);
                String icon_url = item.getIconUrl();
                String title = item.getTitle();
                String desc = item.getDesc();

                if (!IsNullOrEmpty(icon_url) && !IsNullOrEmpty(title) && !IsNullOrEmpty(desc)) {
                    availableNativeItem = item;
                    break;
                }
            }
        }
        return availableNativeItem;
    }


    /**
     * Only logs; the native SDK object is created by loadNativeAdWithAdUnitID.
     */
    private static void initNativeAdWithAdUnitID(String unit_id) {
        Log.d(TAG, "initNativeAdWithAdUnitID: "+unit_id);
    }

    /**
     * Ignores the id and reports whether the last native load stored a usable response.
     */
    private static boolean hasNativeAdAvailableForAdUnitID(String unit_id) {
        Log.d(TAG, "hasNativeAdAvailableForAdUnitID: "+unit_id );
        return mNativeRes!=null;
    }

    /**
     * Replaces the native ad object on each call, clearing the stored response first, and reports
     * adType 3 events. Event 1 carries a JSON string with icon_url, title and desc; event 2
     * carries the unit id when there is no fill or no usable item.
     */
    private static void loadNativeAdWithAdUnitID(final String unit_id) {
        Log.d(TAG, "loadNativeAdWithAdUnitID: "+unit_id);

        ((Activity) (AppActivity.getInstance())).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mNativeRes =null;
                NativeAdParams.Builder builder = new NativeAdParams.Builder(unit_id);
                mNativeAd = new VivoNativeAd((Activity) (AppActivity.getInstance()), builder.build(), new NativeAdListener() {
                    @Override
                    public void onADLoaded(List<NativeResponse> list) {
                        Log.d(TAG, "onADLoaded: " + (list != null ? list.size() : 0));
                        final NativeResponse res =getAvailableNativeResponseWithIcon(list);
                        mNativeRes = res;
                        if (res != null) {
                            final JSONObject ad_json = new JSONObject();
                            try {
                                // These fields are non-empty here, because
                                // getAvailableNativeResponseWithIcon only returns items that have
                                // all three.
                                ad_json.put("icon_url", res.getIconUrl());
                                ad_json.put("title", res.getTitle());
                                ad_json.put("desc", res.getDesc());
                            } catch (Exception e) {
                            }

                            Cocos2dxHelper.runOnGLThread(new Runnable() {
                                @Override
                                public void run() {
                                    SdkMoPub.onJSCallback(3, 1, ad_json.toString());
                                }
                            });
                        } else {
                            Cocos2dxHelper.runOnGLThread(new Runnable() {
                                @Override
                                public void run() {
                                    SdkMoPub.onJSCallback(3, 2, unit_id);
                                }
                            });
                        }
                    }

                    @Override
                    public void onNoAD(AdError adError) {
                        Log.d(TAG, "onNoAD: "+(adError != null?adError.getErrorMsg():""));
                        Cocos2dxHelper.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                SdkMoPub.onJSCallback(3, 2, unit_id);
                            }
                        });
                    }

                    // Clicks and impressions of the native ad are only logged and send no event.
                    @Override
                    public void onClick(NativeResponse response) {
                        Log.d(TAG, "onClick: "+(response != null?response.getTitle():""));
                    }

                    @Override
                    public void onAdShow(NativeResponse response) {
                        Log.d(TAG, "onAdShow: "+(response != null?response.getTitle():""));
                    }
                });
                mNativeAd.loadAd();
            }
        });

    }

    private static void presentNativeAdForAdUnitID(String unit_id) {
        Log.d(TAG, "presentNativeAdForAdUnitID: "+unit_id);
        if(mNativeAd!=null){
        }
    }

    /**
     * Reports event 3 directly on the calling thread, without the GL-thread step the SDK listeners
     * use, and only when both the ad object and a usable response exist.
     */
    private static void clickNativeAdForAdUnitID(String unit_id) {
        Log.d(TAG, "clickNativeAdForAdUnitID: "+unit_id);
        if(mNativeAd!=null){
            if(mNativeRes !=  null){
                onJSCallback(3, 3, unit_id);
            }
        }
    }

    /**
     * Only logs; the stored native response stays in place.
     */
    private static void closeNativeAdForAdUnitID(String unit_id) {
        Log.d(TAG, "closeNativeAdForAdUnitID: "+unit_id);
    }

    // adType: 0 init, 1 rewarded video, 2 interstitial, 3 native
    public static native void onJSCallback(int adType, int adEvent, String param);
    /**
     * True for null or the empty string; text made only of whitespace counts as present.
     */
    private static boolean IsNullOrEmpty(String text) {
        if (text == null) return true;
        if (text.equals("")) return true;

        return false;
    }

    /**
     * Uses the system display density and truncates: at density 2.0, 10 dp gives 20 px.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Truncates toward zero: at density 2.0, 25 px gives 12 dp.
     */
    public static int pxToDp(int px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().density);
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /**
     * Reads the full display height from system resources; showNativeInterstitialAds scales the
     * overlay from this value.
     */
    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
