package rentebex.listeners;

import rentebex.dialog.Alert;

/**
 * Button events of an Alert; returning true closes the dialog.
 */
public interface AlertCallListener
{
	boolean onOk(Alert alert);
	
	boolean onCannel(Alert alert);
}
