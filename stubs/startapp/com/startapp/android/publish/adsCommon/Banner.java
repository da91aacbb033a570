// Stand-in for StartApp's banner view. It never fills and shows nothing.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.widget.FrameLayout;

public class Banner extends FrameLayout {

    public Banner(Context context) {
        super(context);
    }
}
