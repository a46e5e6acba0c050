package pridavia;

import java.awt.Font;
import java.util.ResourceBundle;

import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;

import org.jdesktop.application.Application;
import org.jdesktop.application.SingleFrameApplication;

public class DSNetApp extends SingleFrameApplication {
	/**
	 * At startup create and show the main frame of the application.
	 */
	@Override
	protected void startup() {
		// Opens the main view once the framework starts the application.
		show(new DSNetView());
	}

	/**
	 * Windows get no additional configuration.
	 */
	@Override
	protected void configureWindow(java.awt.Window root) {
	}

	/**
	 * A convenient static getter for the application instance.
	 * 
	 * @return the instance of DSNetApp
	 */
	public static DSNetApp getApplication() {
		return Application.getInstance(DSNetApp.class);
	}

	/**
	 * Main method launching the application.
	 */
	public static void main(String[] args) {
		// The UIManager keys and the font family come from the bundle rather than literals. These
		// defaults must be set before launch so that components created later pick up the plain
		// 12-point font.
		UIManager.put(ResourceBundle.getBundle("pridavia/Bundle").getString("OptionPane.messageFont"),
				new FontUIResource(new Font(
						ResourceBundle.getBundle("pridavia/Bundle").getString("Dialog"),
						Font.PLAIN, 12)));
		UIManager.put(ResourceBundle.getBundle("pridavia/Bundle").getString("Button.font"),
				new FontUIResource(new Font(
						ResourceBundle.getBundle("pridavia/Bundle").getString("Dialog"),
						Font.PLAIN, 12)));
		UIManager.put(ResourceBundle.getBundle("pridavia/Bundle").getString("MenuItem.font"),
				new FontUIResource(new Font(
						ResourceBundle.getBundle("pridavia/Bundle").getString("Dialog"),
						Font.PLAIN, 12)));
		launch(DSNetApp.class, args);
	}
}
