package rentebex.handler;

import android.text.TextUtils;

import java.util.ArrayList;

import rentebex.dialog.Alert;

/**
 * Shows lists as dialogs.
 */
public class DialogHandler
{
	private static DialogHandler instance;
	
	public static DialogHandler getInstance()
	{
		if (instance == null) { instance = new DialogHandler(); }
		return instance;
	}
	
	/** An Alert with the title and one line per list entry. */
	public void showDialog(String title, ArrayList<String> list)
	{
		Alert.show(title, TextUtils.join("\n", list));
	}
}
