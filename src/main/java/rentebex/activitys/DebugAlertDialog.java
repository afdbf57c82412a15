/*
 * Wraps a non-cancelable Dialog around an inflated layout. builder must be called first because it
 * creates both the view and the dialog; every other method dereferences them and throws
 * NullPointerException if called before it. Setters return this for chaining, and the four list
 * buttons call static DebugHandler methods.
 */
package rentebex.activitys;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import rentebex.baseframe.kengsdk.R;
import rentebex.handler.DebugHandler;

/**
 * The debug panel: a title, a scroll view with the four list buttons and one positive button.
 * It is shown only by show().
 */
public class DebugAlertDialog
{
	private final Context context;
	private Dialog dialog;
	private View view;
	
	public DebugAlertDialog(Context context)
	{
		this.context = context;
	}
	
	/** Inflates the layout into a new dialog and wires the four list buttons. */
	public DebugAlertDialog builder(int layoutId)
	{
		view = LayoutInflater.from(context).inflate(layoutId, null);
		dialog = new Dialog(context, R.style.AlertDialogStyle);
		// Back presses and outside taps will not close it; closing takes dismiss().
		dialog.setCancelable(false);
		dialog.setContentView(view);
		// If an id is absent from the given layout, findViewById returns null and this call
		// throws.
		view.findViewById(R.id.debug_pay_codes).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) { DebugHandler.showPayCodeList(); }
		});
		view.findViewById(R.id.debug_sdks).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) { DebugHandler.showSdkList(); }
		});
		view.findViewById(R.id.debug_ad_points).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) { DebugHandler.showAdPointList(); }
		});
		view.findViewById(R.id.debug_ad_params).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) { DebugHandler.showAdParamList(); }
		});
		return this;
	}
	
	public DebugAlertDialog setTitle(String title)
	{
		((TextView)view.findViewById(R.id.debug_title)).setText(title);
		return this;
	}
	
	/**
	 * The button does not close the dialog on its own; the listener has to call dismiss() if it
	 * should.
	 */
	public DebugAlertDialog setPositiveButton(String text, View.OnClickListener listener)
	{
		Button button = (Button)view.findViewById(R.id.debug_positive);
		button.setText(text);
		button.setOnClickListener(listener);
		return this;
	}
	
	/** The scroll view's layout height in pixels. */
	public int getScrollViewHeight()
	{
		// This is the raw layout value, so it can be MATCH_PARENT (-1) or WRAP_CONTENT (-2)
		// instead of a pixel count.
		return ((ScrollView)view.findViewById(R.id.debug_scroll)).getLayoutParams().height;
	}
	
	public void setScrollViewHeight(int height)
	{
		ScrollView scroll = (ScrollView)view.findViewById(R.id.debug_scroll);
		ViewGroup.LayoutParams lp = scroll.getLayoutParams();
		lp.height = height;
		// Setting the params back requests a new layout, so the new height takes effect.
		scroll.setLayoutParams(lp);
	}
	
	public void show()
	{
		dialog.show();
	}
	
	public void dismiss()
	{
		dialog.dismiss();
	}
}
