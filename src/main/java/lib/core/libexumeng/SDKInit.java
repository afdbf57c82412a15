/*
 * Starts the UMeng analytics SDK during the framework's application-init step and forwards
 * activity resume and pause to MobclickAgent so it can time sessions; every other lifecycle hook
 * does nothing. UMConfigure.init reads the app key from the manifest meta-data entry UMENG_APPID
 * and the channel from Utils, so both must be available before the init step runs.
 */
package lib.core.libexumeng;

import android.app.Activity;
import android.content.Intent;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import rentebex.interfaces.ActivityLifeCycle;
import rentebex.listeners.CommonCallListener;
import rentebex.modules.AntiApplictionInit;
import rentebex.utils.Utils;
import rentebex.utils.ZLog;

public class SDKInit extends AntiApplictionInit implements ActivityLifeCycle {


    @Override
    public  void onAddictionApplictionInit(Activity activity){
        super.onAddictionApplictionInit(activity);
        ZLog.warring("UMeng（数据统计）开始初始化");
            // Uses the context from Utils rather than the activity passed in; the last argument,
            // the push secret, is left null.
            UMConfigure.init(Utils.getContext(), Utils.getMetaDataKey("UMENG_APPID"), Utils.getChannel(),  0, null);
    }

    @Override
    public void onInit(CommonCallListener callAPI) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onResume() {
        // MobclickAgent expects onResume and onPause in matching pairs for each activity, which is
        // why both hooks are forwarded.
        MobclickAgent.onResume(Utils.getContext());
    }



    @Override
    public void onPause() {
        MobclickAgent.onPause(Utils.getContext());
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }
}
