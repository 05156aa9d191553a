/*
 * On every process start, reads the "policyAgreed" flag from "bladeData". It initializes the vivo
 * ad SDK only when the flag is true. The union SDK is initialized every time, with that flag
 * passed as its privacy setting.
 */
package org.cocos2dx.javascript;

import android.app.Application;
import android.content.SharedPreferences;
import android.util.Log;

import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

public class BladeApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();

		SharedPreferences sp = getSharedPreferences("bladeData", MODE_PRIVATE);
		// Defaults to false, so until the flag is stored the ad SDK is not initialized.
		boolean agreed = sp.getBoolean("policyAgreed", false);

		if (agreed) {
			VivoAdManager.getInstance().init(this, "YOUR_VIVO_AD_APP_ID", new VInitCallback() {
				@Override
				public void suceess() {
					Log.d("blade.io", "VivoAd.init success");
				}

				@Override
				public void failed(VivoAdError vivoAdError) {
					Log.d("blade.io", "VivoAd.init failed: " + vivoAdError.getMsg());
				}
			});
		}

		VivoConfigInfo vivoConfigInfo = new VivoConfigInfo();
		vivoConfigInfo.setPassPrivacy(agreed);
		// Runs whether or not the policy was agreed; only the privacy setting changes.
		VivoUnionSDK.initSdk(this, "YOUR_VIVO_UNION_APP_ID", false, vivoConfigInfo);
	}
}
