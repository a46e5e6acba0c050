/*
 * A modal dialog that collects a new user account: name, description, password with confirmation,
 * and an administrator flag. The constructor builds and lays out the controls and wires Add and
 * Cancel to UserAddAcceptListener and UserAddCancelListener, each built with this dialog. addUser
 * is static and takes the dialog. It checks the name, then the password length, then the
 * confirmation, stopping at the first failure with the dialog left open. On success it sends a
 * UserRecord with code 49 over the owner's controller connection, zeroes the password arrays and
 * disposes the dialog.
 */
package pridavia;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.util.Arrays;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Dialog user interface class used to add new user accounts. Provides access to user
 * account configuration controls.
 * 
 */@SuppressWarnings("serial")public final class UserAddDialog extends JDialog {

    // form components
    private JButton addButton;
    /**
     * Buttons and labels stay private because only the constructor configures them and places them
     * in the layout.
     */
    private JButton cancelButton;
    private JLabel descriptionLabel;
    private JLabel nameLabel;
    private JLabel passwordLabel;
    private JLabel passwordConfirmLabel;

    // store owner form
    DSNetView owner;

    // store client reference
    BroadcastConnection client;

    // form controls
    JCheckBox administratorBox;
    /**
     * The input controls are package-visible because the static addUser reads them through its
     * dialog argument.
     */
    JTextField descriptionField;
    JTextField nameField;
    JPasswordField passwordConfirmField;
    JPasswordField passwordField;

    /** Creates new form UserAddDialog. */
    public UserAddDialog(DSNetView owner) {
        // Passing true makes the dialog modal over the DSNetView owner. The owner is also kept for
        // use as the parent of addUser's message boxes.
        super(owner, true);
        
        // store owner form reference
        this.owner = owner;
        
        // get client reference
        client = this.owner.controller.connection;

        // make local references
        JDialog form = this;
        
        /////////////////////////////////////////////////
        // INITIALIZE ALL DIALOG CONTROLS
        /////////////////////////////////////////////////
        
        // instantiate button controls
        cancelButton = new JButton();
        // Controls are created first, so that the configuration and layout code below can refer to
        // every one of them.
        addButton = new JButton();

        // instantiate labels
        passwordConfirmLabel = new JLabel();
        passwordLabel = new JLabel();
        descriptionLabel = new JLabel();
        nameLabel = new JLabel();

        // instantiate other form controls
        descriptionField = new JTextField();
        // The description accepts up to 32 characters and the name up to 16, each through its own
        // LengthLimitDocument.
        descriptionField.setDocument(new LengthLimitDocument(32));
        // The state of this box picks the role string that addUser puts into the record.
        administratorBox = new JCheckBox();
        passwordField = new JPasswordField();
        // Both password fields are limited to 8 characters, the same upper bound addUser checks,
        // and JPasswordField masks what is typed.
        passwordField.setDocument(new LengthLimitDocument(8));
        passwordConfirmField = new JPasswordField();
        passwordConfirmField.setDocument(new LengthLimitDocument(8));
        nameField = new JTextField();
        nameField.setDocument(new LengthLimitDocument(16));

        /////////////////////////////////////////////////
        // CONFIGURE GENERAL DIALOG PROPERTIES
        /////////////////////////////////////////////////

        // define default close operation
        form.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        
        // retrieve form localization bundle
        ResourceBundle bundle = ResourceBundle.getBundle("pridavia/Bundle");
        
        // configure general form properties
        form.setTitle(bundle.getString("UserAddBox.title"));
        form.setName("Form");
        // Not resizable, so the window keeps the size that pack() derives from the fixed gaps and
        // widths of the layout.
        form.setResizable(false);

        /////////////////////////////////////////////////
        // CONFIGURE ALL DIALOG CONTROLS
        /////////////////////////////////////////////////
        
        // configure cancelButton button properties
        cancelButton.setFont(new Font("Dialog", Font.PLAIN, 12));
        cancelButton.setText(bundle.getString("UserAddBox.cancel.text"));
        // Minimum, maximum and preferred sizes are all 75 by 25, and the layout places the buttons
        // at PREFERRED_SIZE, so both stay exactly that size.
        cancelButton.setMaximumSize(new Dimension(75, 25));
        cancelButton.setMinimumSize(new Dimension(75, 25));
        cancelButton.setName("cancel");
        cancelButton.setPreferredSize(new Dimension(75, 25));
        // The cancel listener receives this dialog, so it acts on this instance.
        cancelButton.addActionListener(new UserAddCancelListener(this));

        // configure addButton button properties
        addButton.setFont(new Font("Dialog", Font.PLAIN, 12));
        addButton.setText(bundle.getString("UserAddBox.add.text"));
        // Of the two buttons, only Add carries a tooltip.
        addButton.setToolTipText(bundle.getString("UserAddBox.add.toolTipText"));
        addButton.setMaximumSize(new Dimension(75, 25));
        addButton.setMinimumSize(new Dimension(75, 25));
        addButton.setName("add");
        addButton.setPreferredSize(new Dimension(75, 25));
        // The accept listener is also built with this dialog, the same object that addUser takes
        // as its argument.
        addButton.addActionListener(new UserAddAcceptListener(this));

        // configure passwordConfirmLabel properties
        passwordConfirmLabel.setFont(new Font("Dialog 12 12", Font.PLAIN, 12));
        passwordConfirmLabel.setText(bundle.getString("UserAddBox.jLabel4.text"));
        passwordConfirmLabel.setName("jLabel4");

        // configure passwordLabel properties
        passwordLabel.setFont(new Font("Dialog 12 12", Font.PLAIN, 12));
        passwordLabel.setText(bundle.getString("UserAddBox.jLabel5.text"));
        passwordLabel.setName("jLabel5");

        // configure descriptionLabel properties
        descriptionLabel.setFont(new Font("Dialog 12", Font.PLAIN, 12));
        descriptionLabel.setText(bundle.getString("UserAddBox.jLabel2.text"));
        descriptionLabel.setName("jLabel2");
        descriptionField.setToolTipText(bundle.getString("UserAddBox.description.toolTipText"));
        descriptionField.setName("description");

        // configure administratorBox properties
        administratorBox.setFont(new Font("Dialog 12 12", Font.PLAIN, 12));
        administratorBox.setText(bundle.getString("UserAddBox.administrator.text"));
        administratorBox.setName("administrator");

        // configure passwordField properties
        passwordField.setToolTipText(bundle.getString("UserAddBox.password.toolTipText"));
        // The confirmation field below gets a name but no tooltip.
        passwordField.setName("password");

        // configure passwordConfirmField properties
        passwordConfirmField.setName("passwordConfirm");

        // configure nameLabel properties
        nameLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
        nameLabel.setText(bundle.getString("UserAddBox.jLabel1.text"));
        nameLabel.setName("jLabel1");
        nameField.setToolTipText(bundle.getString("UserAddBox.name.toolTipText"));
        // The name field's tooltip and name are set here, next to its label.
        nameField.setName("name");

        /////////////////////////////////////////////////
        // CONFIGURE FORM AUTO-LAYOUT
        /////////////////////////////////////////////////
         
        // create form container group
        Container content = form.getContentPane();
        
        // set content container layout manager
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(content);
        // GroupLayout needs each component in both the horizontal and the vertical group; a
        // control left out of one fails when the layout runs. Horizontally, Add and Cancel are
        // pushed right by a container gap of at least 230. The labels take a column 25 pixels from
        // the left, with the 184-pixel fields 12 pixels beyond. linkSize then gives the four text
        // fields one common width.
        content.setLayout(layout);
        
        // create container layout
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(
              layout.createSequentialGroup()
              .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                  .addContainerGap(230, Short.MAX_VALUE)
                  .addComponent(addButton, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                  .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                  .addComponent(cancelButton, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                )
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                  .addGap(25, 25, 25)
                  .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(passwordLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(descriptionLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 108, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(nameLabel)
                    .addComponent(passwordConfirmLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 150, javax.swing.GroupLayout.PREFERRED_SIZE)
                  )
                  .addGap(12, 12, 12)
                  .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                    .addComponent(passwordConfirmField, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.PREFERRED_SIZE, 184, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(nameField, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.PREFERRED_SIZE, 184, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(descriptionField, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 184, Short.MAX_VALUE)
                    .addComponent(passwordField, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.PREFERRED_SIZE, 184, javax.swing.GroupLayout.PREFERRED_SIZE)
                  )
                  .addGap(17, 17, 17)
                )
                .addGroup(layout.createSequentialGroup()
                  .addGap(101, 101, 101)
                  .addComponent(administratorBox)
                )
              )
            .addContainerGap()
            )
        );
        
        // set container links
        layout.linkSize(SwingConstants.HORIZONTAL, new java.awt.Component[] {descriptionField, nameField, passwordField, passwordConfirmField});
        
        // create container layout
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
              .addGap(42, 42, 42)
              .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(nameLabel)
                .addComponent(nameField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
              )
              .addGap(18, 18, 18)
              .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(descriptionLabel)
                .addComponent(descriptionField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
              )
              .addGap(18, 18, 18)
              .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(passwordLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(passwordField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
              )
              .addGap(18, 18, 18)
              .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(passwordConfirmLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(passwordConfirmField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
              )
              .addGap(46, 46, 46)
              .addComponent(administratorBox)
              .addGap(56, 56, 56)
              .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(cancelButton, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(addButton, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
              )
              .addContainerGap()
            )
        );
        
        // arrange all components
        form.pack();
    }

    // validate form input and send the new user account to the server
    static void addUser(UserAddDialog dialog) {
        // a user name is required
        if (dialog.nameField.getText().length() == 0) {
            // Only an empty name is rejected here. A name made of spaces has a length above zero
            // and passes. The warning is parented to the owner window.
            JOptionPane.showMessageDialog(dialog.owner, "'Name' is empty", "Name Error", JOptionPane.WARNING_MESSAGE);
            // Returning leaves the dialog open with its fields intact, so the user can correct the
            // name and press Add again.
            return;
        }

        // check password length
        char[] password = dialog.passwordField.getPassword();
        // Accepted password lengths are 0, or 4 through 8. For example, 3 characters gets this
        // warning, while an empty password passes on, provided the confirmation is empty too.
        if (password.length > 0 && password.length < 4) {
            // The array taken from getPassword is zeroed before the warning is shown and the
            // method returns.
            Arrays.fill(password, '\0');
            JOptionPane.showMessageDialog(dialog.owner, "Too Short Password", "Password Error", JOptionPane.WARNING_MESSAGE);
            return;
        }
        if (password.length > 0 && password.length > 8) {
            Arrays.fill(password, '\0');
            // Answering No returns with the dialog open. Yes, or closing the box, continues to the
            // confirmation check.
            if (JOptionPane.showConfirmDialog(dialog.owner, "Truncate the password to 8 characters?", "Password Error", JOptionPane.YES_NO_OPTION) == JOptionPane.NO_OPTION) {
                return;
            }
        }

        // check password confirmation
        char[] confirmation = dialog.passwordConfirmField.getPassword();
        // Arrays.equals compares length and then each character, so two empty arrays match. An
        // empty password with an empty confirmation is accepted.
        if (!Arrays.equals(password, confirmation)) {
            Arrays.fill(password, '\0');
            Arrays.fill(confirmation, '\0');
            // Both arrays were cleared just before this warning, and the method then returns with
            // the dialog still open.
            JOptionPane.showMessageDialog(dialog.owner, "'Confirmation Password' does not match 'Password'", "Password Error",
                    JOptionPane.WARNING_MESSAGE);
            return;
        }

        // send the new account to the server
        UserRecord account = new UserRecord(dialog.nameField.getText(), dialog.descriptionField.getText(), dialog.administratorBox.isSelected() ? "admin" : "user", password);
        // The record holds the name, the description, the role "admin" when the administrator box
        // is ticked or "user" otherwise, and the password array. It is sent with code 49 before
        // any clearing takes place.
        dialog.client.sendUserRecord((byte) 49, account);

        // clear password data
        Arrays.fill(password, '\0');
        // Zeroing follows the send, because the record was built from the password array and
        // clearing it first would change what was sent.
        Arrays.fill(confirmation, '\0');
        // The record's own password reference is also dropped once the record has been sent.
        account.password = null;
        // Disposal is reached only when every check has passed and the record has been sent; each
        // failed check returned earlier with the dialog still open.
        dialog.dispose();
    }
}
