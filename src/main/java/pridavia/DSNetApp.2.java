/*
 * Starts the Swing application. main sets three UIManager font entries to a plain 12-point font,
 * then launches the framework, and the framework's startup call shows a MainWindow. The resource
 * bundle pridavia/Bundle supplies both the UIManager keys and the font family.
 */
package pridavia;

import java.awt.Font;
import java.util.ResourceBundle;

import org.jdesktop.application.Application;
import org.jdesktop.application.SingleFrameApplication;

public class DSNetApp extends SingleFrameApplication
{

	@Override
	protected void startup()
	{
		show(new MainWindow());
	}


	/**
	 * An empty body means windows shown through the framework get no extra configuration here.
	 */
	@Override
	protected void configureWindow(final java.awt.Window root)
	{
	}


	public static DSNetApp getApplication()
	{
		return Application.getInstance(DSNetApp.class);
	}


	public static void main(final String[] args)
	{
		// Each call reads the bundle twice, once for the key and once for the family name.
		javax.swing.UIManager.put(ResourceBundle.getBundle("pridavia/Bundle").getString("OptionPane.messageFont"), new javax.swing.plaf.FontUIResource(new Font(ResourceBundle.getBundle("pridavia/Bundle").getString("Dialog"), Font.PLAIN, 12)));
		javax.swing.UIManager.put(ResourceBundle.getBundle("pridavia/Bundle").getString("Button.font"), new javax.swing.plaf.FontUIResource(new Font(ResourceBundle.getBundle("pridavia/Bundle").getString("Dialog"), Font.PLAIN, 12)));
		javax.swing.UIManager.put(ResourceBundle.getBundle("pridavia/Bundle").getString("MenuItem.font"), new javax.swing.plaf.FontUIResource(new Font(ResourceBundle.getBundle("pridavia/Bundle").getString("Dialog"), Font.PLAIN, 12)));
		launch(DSNetApp.class, args);
	}

}
