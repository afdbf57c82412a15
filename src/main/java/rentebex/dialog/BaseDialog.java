/*
 * Base for the SDK's custom dialogs: builder inflates a layout, wraps it in a non-cancelable
 * Dialog and shows it at once in immersive full-screen mode, sized to 85% of a screen dimension.
 * Subclasses call builder first, since currentView and dialog are set there. They then reach child
 * views through the typed find helpers, which cast and search only within the inflated layout, and
 * dismiss closes the dialog and clears it.
 */
package rentebex.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import rentebex.baseframe.kengsdk.R;
import rentebex.utils.Utils;

public class BaseDialog
{
	protected BaseDialog builder(int layoutID)
	{
		// Screen size is captured once here, and show uses it for the dialog width.
		WindowManager winManager = (WindowManager)Utils.getContext().getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		winManager.getDefaultDisplay().getMetrics(dm);
		this.widthPixels = dm.widthPixels;
		this.heightPixels = dm.heightPixels;
		
		currentView = LayoutInflater.from(Utils.getContext()).inflate(layoutID, null);
		this.dialog = new Dialog(Utils.getContext(), R.style.AlertDialogStyle);
		// The back key cannot close the dialog, so it is closed through dismiss.
		this.dialog.setCancelable(false);
		this.dialog.setContentView(currentView);
		
		show();
		
		return this;
	}
	
	protected void show()
	{
		// The cast requires the context from Utils to be an Activity. If that Activity is already
		// destroyed, nothing is shown, though the dialog object stays set.
		if (Utils.isDestroy((Activity)Utils.getContext())) { return; }
		
		dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		dialog.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {   
		    @Override  
		    public void onSystemUiVisibilityChange(int visibility)  
		    {
		    	// Reapplies the hiding flags whenever the system bars come back. API 19 and up use
		    	// sticky immersive mode, and older versions fall back to low-profile.
		    	int flag = (
		    			Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? 
		    					View.SYSTEM_UI_FLAG_LAYOUT_STABLE | 
		    					View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | 
		    					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | 
		    					View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | 
		    					View.SYSTEM_UI_FLAG_FULLSCREEN | 
		    					View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY : 
	    						View.SYSTEM_UI_FLAG_LAYOUT_STABLE | 
		    					View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | 
		    					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | 
		    					View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | 
		    					View.SYSTEM_UI_FLAG_FULLSCREEN | 
		    					View.SYSTEM_UI_FLAG_LOW_PROFILE
		    			);
		    	dialog.getWindow().getDecorView().setSystemUiVisibility(flag);   
		    }   
		});
		
		// Width is 85% of heightPixels in landscape and of widthPixels otherwise, so a value of
		// 1080 gives 918 pixels. Height wraps the content.
		if (Utils.getIsLandScape()) { this.currentView.setLayoutParams(new FrameLayout.LayoutParams((int)(this.heightPixels * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT)); } 
		else { this.currentView.setLayoutParams(new FrameLayout.LayoutParams((int)(this.widthPixels * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT)); }
		
		this.dialog.show();
	}
	
	public Button findButtonById(int id)
	{
		return (Button)this.findViewById(id);
	}
	
	/**
	 * Searches only the inflated layout, and currentView is null until builder runs. The typed
	 * helpers below throw ClassCastException if the id names a view of another type.
	 */
	public View findViewById(int id) { return this.currentView.findViewById(id); }
	
	public ViewGroup findViewGroupById(int id)
	{
		return (ViewGroup)this.findViewById(id);
	}
	
	public CheckBox findCheckBoxById(int id)
	{
		return (CheckBox)this.findViewById(id);
	}
	
	public ScrollView findScrollViewById(int id)
	{
		return (ScrollView)this.findViewById(id);
	}
	
	public WebView findWebViewById(int id)
	{
		return (WebView)this.findViewById(id);
	}
	
	public TextView findTextViewById(int id)
	{
		return (TextView)this.findViewById(id);
	}
	
	public ListView findListViewById(int id)
	{
		return (ListView)this.findViewById(id);
	}
	
	public EditText findEditTextById(int id) { return (EditText)this.findViewById(id); }
	
	public void dismiss()
	{
		if (this.dialog != null)
		{
			this.dialog.dismiss();
			// Clearing the field makes further dismiss calls no-ops, so show cannot be used again
			// afterwards.
			this.dialog = null;
		}
	}
	
	private Dialog dialog;
	protected View currentView;
	protected int widthPixels;
	protected int heightPixels;
}
