/*
 * Builds a fixed 320x186 panel that shows a bold, localized message centered above a cancel
 * button. Both texts come from the pridavia/Bundle resource bundle, and each click on the button
 * is handled by an ExitListener.
 */
package pridavia;

import java.awt.Dimension;
import java.awt.Font;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public final class ConnectingPanel extends JPanel {
	private JButton	cancelButton;
	private JLabel	messageLabel;

	public ConnectingPanel() {
		super();

		// Initialise our components
		this.messageLabel = new JLabel();
		this.cancelButton = new JButton();

		// Sets the size and name of this Panel
		this.setMaximumSize(new Dimension(320, 186));
		this.setMinimumSize(new Dimension(320, 186));
		this.setName("Form");
		// Minimum, maximum and preferred sizes are all the same, so a layout manager that honours
		// them cannot stretch or shrink the panel.
		this.setPreferredSize(new Dimension(320, 186));

		// Sets the font of the text label
		this.messageLabel.setFont(new Font("Dialog", Font.BOLD, 12));
		// getBundle throws MissingResourceException if the bundle cannot be found, and getString
		// throws the same if a key is absent, so the constructor fails rather than showing empty
		// text.
		final ResourceBundle bundle = ResourceBundle.getBundle("pridavia/Bundle");
		this.messageLabel.setText(bundle.getString("ConnectingPanel.jLabel1.text"));
		this.messageLabel.setName("jLabel1");

		// Initialises the cancel button
		this.cancelButton.setFont(new Font("Dialog", Font.PLAIN, 12));
		this.cancelButton.setText(bundle.getString("ConnectingPanel.cancel.text"));
		this.cancelButton.setName("cancel");
		this.cancelButton.addActionListener(new ExitListener());

		// Lays out the text label above the button, both centered
		final GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		// Horizontally the left gap starts at 95 and takes any extra width, while the right gap
		// stays at 88: 95 + 88 leaves 137 of the 320 width for the wider of the two components.
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
				layout.createSequentialGroup().addContainerGap(95, Short.MAX_VALUE).addGroup(
						layout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(this.messageLabel).addComponent(
								this.cancelButton)).addGap(88, 88, 88)));
		// The vertical group is trailing-aligned and only the top gap (at least 73) can grow, so
		// extra height pushes the label and button down while the 36-pixel gaps below each stay
		// fixed.
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
				GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addContainerGap(73, Short.MAX_VALUE)
						.addComponent(this.messageLabel).addGap(36, 36, 36).addComponent(this.cancelButton).addGap(36, 36, 36)));
	}
}
