/*
 * The game's Cocos2d-x activity. It exposes itself and its content view through static calls, and
 * passes resume, pause and back presses on to SdkMoPub.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.view.ViewGroup;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {

    public static Context getInstance() {
        return getContext();
    }

    public static AppActivity getActivity() {
        // getContext() must hold an AppActivity at this point, or the cast throws
        // ClassCastException.
        return (AppActivity) getContext();
    }

    public ViewGroup getViewContainer() {
        return findViewById(android.R.id.content);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SdkMoPub.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SdkMoPub.onPause();
    }

    @Override
    public void onBackPressed() {
        // SdkMoPub sees the back press before the superclass handles it, and the superclass may
        // finish the activity.
        SdkMoPub.onBackPressed();
        super.onBackPressed();
    }
}
