/*
 * Variant of Alert that loads an image from the app's assets and shows it above the content text.
 */
package rentebex.dialog;

import android.annotation.SuppressLint;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.InputStream;

import rentebex.baseframe.kengsdk.R;
import rentebex.listeners.AlertCallListener;
import rentebex.utils.Utils;

public class ImageAlert extends Alert
{
	@SuppressLint("InflateParams")
	protected ImageAlert(String imgName, String title, String content, String btnOk, String btnCannel, final AlertCallListener btnEventListener)
	{
		// The Alert constructor has already shown the dialog and wired the buttons. Because
		// onBuilderDisplay is a no-op here, nothing has been added to box yet, so the image goes
		// in first and the text second.
		super(title, content, btnOk, btnCannel, btnEventListener);
		
		ImageView iv = new ImageView(Utils.getContext());
		((LinearLayout)this.findViewById(R.id.box)).addView(iv);
		AssetManager assets = Utils.getContext().getAssets();
		// The stream is closed automatically. A failed open or decode is swallowed, and either way
		// the image view stays empty.
		try (InputStream fis = assets.open(imgName)) {
			iv.setImageBitmap(BitmapFactory.decodeStream(fis));
		} catch (Exception e) {}
		
		TextView contentView = new TextView(Utils.getContext());
		((LinearLayout)this.findViewById(R.id.box)).addView(contentView);
		contentView.setTextColor(0xff4d4d4d);
		contentView.setTextSize(14f);
		contentView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		contentView.setGravity(Gravity.CENTER);
		contentView.setText(_content);
	}
	
	protected @Override void onBuilderDisplay()
	{
		// The content text is added below the image in the constructor instead.
	}
}
