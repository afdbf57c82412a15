/*
 * Application-init hook that only runs the base-class init step and adds nothing of its own.
 */
package lib.core.roc;

import android.app.Activity;

import rentebex.modules.AntiApplictionInit;

public class RocInit extends AntiApplictionInit {

    @Override
    public void onAddictionApplictionInit(Activity context) {
        super.onAddictionApplictionInit(context);

    }

}
