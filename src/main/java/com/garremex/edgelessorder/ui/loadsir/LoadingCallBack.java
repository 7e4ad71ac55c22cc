/*
 * LoadSir loading-state callback whose view is inflated from the loading layout resource.
 */
package com.garremex.edgelessorder.ui.loadsir;

import com.garremex.edgelessorder.R;
import com.kingja.loadsir.callback.Callback;

public class LoadingCallBack extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.loading;
    }
}
