/*
 * Builds and immediately shows a modal message dialog with a title, centered content text and up
 * to two buttons, through static show factories that all call the constructor. The constructor
 * lets BaseDialog inflate and display the layout, then fills in the title and buttons and wires
 * their clicks to an optional AlertCallListener. It finally calls onBuilderDisplay to add the
 * content view into the box container, a hook that subclasses override to change that layout.
 */
package rentebex.dialog;

import android.annotation.SuppressLint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import rentebex.baseframe.kengsdk.R;
import rentebex.listeners.AlertCallListener;
import rentebex.utils.Utils;

public class Alert extends BaseDialog
{
	public static Alert show(String title, String content) {
		return new Alert(title, content, "确定", null, null);
	}
	
	public static Alert show(String title, String content, String btnOk) {
		return new Alert(title, content, btnOk, null, null);
	}
	
	public static Alert show(String title, String content, String btnOk, String btnCannel, AlertCallListener btnEventListener) {
		return new Alert(title, content, btnOk, btnCannel, btnEventListener);
	}
	
	/**
	 * This overload takes an asset image name and returns an ImageAlert, which places the image
	 * above the text.
	 */
	public static ImageAlert show(String imgName, String title, String content, String btnOk, String btnCannel, AlertCallListener btnEventListener) {
		return new ImageAlert(imgName, title, content, btnOk, btnCannel, btnEventListener);
	}
	
	protected String _content;
	
	@SuppressLint("InflateParams")
	protected Alert(String title, String content, String btnOk, String btnCannel, final AlertCallListener btnEventListener)
	{
		builder(R.layout.v2_dialog_alert);
		_content = content;
		
		// A null label hides its button, so the two- and three-argument show calls give a single
		// confirm button and no cancel button.
		this.findButtonById(R.id.cannel).setVisibility(btnCannel == null ? View.GONE : View.VISIBLE);
		this.findButtonById(R.id.close).setVisibility(btnOk == null ? View.GONE : View.VISIBLE);
		
		this.findButtonById(R.id.cannel).setText(btnCannel);
		this.findButtonById(R.id.close).setText(btnOk);
		
		
		this.findTextViewById(R.id.title).setText(title);
		
		this.findButtonById(R.id.close).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// With a listener, its return value decides the outcome: true dismisses, false
				// keeps the dialog open, for example to validate input. Without a listener the
				// click always dismisses.
				if (btnEventListener != null) {
					if (btnEventListener.onOk(Alert.this)) {
						Alert.this.dismiss();
					}
				} else {
					Alert.this.dismiss();
				}
			}
		});
		
		this.findButtonById(R.id.cannel).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				if (btnEventListener != null) {
					if (btnEventListener.onCannel(Alert.this)) {
						Alert.this.dismiss();
					}
				} else {
					Alert.this.dismiss();
				}
			}
		});
		// Runs last so that _content is already set. An override in a subclass runs before that
		// subclass's own constructor body.
		onBuilderDisplay();
	}
	
	protected void onBuilderDisplay()
	{
		TextView contentView = new TextView(Utils.getContext());
		((LinearLayout)this.findViewById(R.id.box)).addView(contentView);
		contentView.setTextColor(0xff4d4d4d);
		contentView.setTextSize(14f);
		contentView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		contentView.setGravity(Gravity.CENTER);
		contentView.setText(_content);
	}
}
