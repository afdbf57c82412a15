/*
 * Static entry points for debug screens. Four of them collect string lists from the pay, ad and
 * factory registries and pass each list with a title to DialogHandler.showDialog. showDebugTools
 * opens a panel dialog whose scroll area is resized for the screen orientation.
 */
package rentebex.handler;

import android.view.View;

import java.util.ArrayList;

import rentebex.activitys.DebugAlertDialog;
import rentebex.baseframe.kengsdk.R;
import rentebex.factorys.ApplicationInitFactory;
import rentebex.factorys.PayFactory;
import rentebex.factorys.PluginFactory;
import rentebex.factorys.PublicizesFactory;
import rentebex.utils.Utils;

public class DebugHandler 
{
	public static void showPayCodeList() 
	{
		ArrayList<String> payCodeArrayList = PayHandler.getInstance().payCodes.getPayCodeArrayList();
		
		DialogHandler.getInstance().showDialog("计费点列表", payCodeArrayList);
	}
	
	public static void showSdkList() 
	{
		ArrayList<String> publicizesList = PublicizesFactory.getInstanceArrayList();
		ArrayList<String> payList = PayFactory.getInstanceArrayList();
		ArrayList<String> appList = ApplicationInitFactory.getInstanceArrayList();
		ArrayList<String> pluginList = PluginFactory.getInstanceArrayList();
		
		// sdkList is the same object as publicizesList, so the other three lists are appended onto
		// the list that PublicizesFactory returned, in the order ad, pay, app init, plugin.
		ArrayList<String> sdkList = publicizesList;
		sdkList.addAll(payList);
		sdkList.addAll(appList);
		sdkList.addAll(pluginList);
		
		DialogHandler.getInstance().showDialog("SDK列表", sdkList);
	}
	
	public static void showAdPointList() 
	{
		ArrayList<String> adPointList = PublicizesHandler.getInstance().plans.getPlansArrayList();
		
		DialogHandler.getInstance().showDialog("广告位列表", adPointList);
	}
	
	public static void showAdParamList() 
	{
		ArrayList<String> adParamList = PublicizesHandler.getInstance().plans.getPublicizesPlatformConfigArrayList();
		
		DialogHandler.getInstance().showDialog("广告参数列表", adParamList);
	}
	
	public static void showDebugTools() 
	{
		final DebugAlertDialog dialog = new DebugAlertDialog(Utils.getContext());
		// The close button dismisses the panel, and dialog is final so that the listener can reach
		// it.
		dialog.builder(R.layout.rentebex_alertdialog_debug).setTitle("调试面板").setPositiveButton("关闭",new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		// Portrait doubles the scroll area height and landscape cuts it to 80%, so 300 becomes 600
		// or 240. show is called only after the resize.
		if (!Utils.getIsLandScape()) { 
			dialog.setScrollViewHeight(dialog.getScrollViewHeight() * 2);
		} else {
			dialog.setScrollViewHeight((int) (dialog.getScrollViewHeight() * 0.8));
		}
		dialog.show();
	}
	
	
	
}
