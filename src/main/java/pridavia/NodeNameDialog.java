/*
 * Modal dialog that asks for a node name and is prefilled with the name passed in. Its text field
 * uses a LengthLimitDocument built with 16. The constructor builds, packs, centres and shows the
 * dialog. Because the dialog is modal, the constructor returns only once the dialog is hidden, so
 * the caller can read getResult right after construction. Every way out goes through finish, which
 * stores the result and disposes the dialog. OK and Enter in the field give the typed text, Cancel
 * gives null, and closing the window gives the initial name.
 */
package pridavia;

import java.awt.Frame;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

public final class NodeNameDialog extends JDialog
{
	private Frame owner;
	/**
	 * Returned unchanged when the window is closed rather than confirmed or cancelled.
	 */
	String initialName;
	private String title;
	/**
	 * null both before finish and after Cancel; otherwise the text that finish was given.
	 */
	private String result = null;
	/**
	 * Set only by OK or Enter, just before finish; Cancel and closing leave it null.
	 */
	String enteredName = null;
	private Icon icon;

	public NodeNameDialog(final Frame owner, final String initialName, final String title)
	{
		super(owner, true);
		this.owner = owner;
		this.initialName = initialName;
		this.title = title;
		icon = UIManager.getIcon("OptionPane.questionIcon");

		initComponents();
		pack();
		setLocationRelativeTo(this.owner);
		// Blocks here until finish hides the dialog, so result is already set when the constructor
		// returns.
		setVisible(true);
	}

	private void initComponents()
	{
		okButton = new JButton();
		cancelButton = new JButton();
		nameField = new JTextField();
		// The document is installed before the text is set; installing it afterwards would replace
		// the document that holds the initial name.
		nameField.setDocument(new LengthLimitDocument(16));
		nameField.setText(initialName);
		iconLabel = new JLabel(icon);
		messageLabel = new JLabel();

		setTitle(title);
		setAlwaysOnTop(true);
		setModal(true);
		setName("Form");
		setResizable(false);
		addWindowListener(new DialogWindowListener(this));

		okButton.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
		okButton.setText(ResourceBundle.getBundle("pridavia/Bundle").getString("GetNameDialog.okButton.text"));
		okButton.setName("okButton");
		okButton.addActionListener(new OkActionListener(this));

		cancelButton.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
		cancelButton.setText(ResourceBundle.getBundle("pridavia/Bundle").getString("GetNameDialog.cancelButton.text"));
		cancelButton.setName("cancelButton");
		cancelButton.addActionListener(new NodeNameCancelListener(this));

		nameField.setName("nodeNameTF");
		nameField.addActionListener(new NameFieldActionListener(this));

		iconLabel.setName("iconLabel");

		messageLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
		messageLabel.setText(ResourceBundle.getBundle("pridavia/Bundle").getString("GetNameDialog.jLabel1.text"));
		messageLabel.setName("jLabel1");

		final GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
					.addGroup(layout.createSequentialGroup()
						.addComponent(iconLabel, GroupLayout.DEFAULT_SIZE, 60, Short.MAX_VALUE)
						.addGap(18, 18, 18)
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
							.addComponent(messageLabel, GroupLayout.PREFERRED_SIZE, 136, GroupLayout.PREFERRED_SIZE)
							.addComponent(nameField, GroupLayout.PREFERRED_SIZE, 191, GroupLayout.PREFERRED_SIZE)))
					.addGroup(layout.createSequentialGroup()
						.addComponent(okButton)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(cancelButton)))
				.addContainerGap())
		);

		// Gives OK and Cancel the same width.
		layout.linkSize(SwingConstants.HORIZONTAL, new java.awt.Component[] {cancelButton, okButton});

		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
					.addComponent(iconLabel, GroupLayout.PREFERRED_SIZE, 51, GroupLayout.PREFERRED_SIZE)
					.addGroup(layout.createSequentialGroup()
						.addComponent(messageLabel)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(nameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(okButton)
					.addComponent(cancelButton))
				.addContainerGap())
		);
	}

	final void finish(final String result)
	{
		this.result = result;
		// Hiding ends the modal wait in the constructor; dispose then frees the window.
		setVisible(false);
		dispose();
	}

	public final String getResult()
	{
		return result;
	}

	// Closing the window keeps the name the dialog was opened with.
	void formWindowClosing()
	{
		finish(initialName);
	}

	void okButtonActionPerformed()
	{
		enteredName = nameField.getText();
		finish(enteredName);
	}

	void cancelButtonActionPerformed()
	{
		// null marks Cancel, which callers can tell apart from a close, because a close returns
		// initialName.
		finish(null);
	}

	/**
	 * Enter in the field acts exactly like OK.
	 */
	void nameFieldActionPerformed()
	{
		enteredName = nameField.getText();
		finish(enteredName);
	}

	private JButton cancelButton;
	private JLabel iconLabel;
	private JLabel messageLabel;
	JTextField nameField;
	private JButton okButton;
}
