/*
 * Builds a fixed-size credential form and hands what is typed in it to another thread. A caller
 * waiting on this panel's monitor is woken by notify once OK is pressed or Enter is hit in the
 * password field, and can then read getUserId and getPassword. The constructor flag only decides
 * whether a bold retry line appears above the fields. Cancel goes to a separate ExitListener, so
 * actionPerformed never receives it.
 */
package pridavia;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

public final class AuthPanel extends JPanel implements ActionListener {

    /**
     * Set only by the constructor and read only when the retry label is built, so changing it
     * later has no visible effect.
     */
    private boolean retry;
    private JButton cancelButton;
    private JLabel titleLabel;
    private JLabel userIdLabel;
    private JLabel passwordLabel;
    private JButton okButton;
    private JPasswordField passwordField;
    private JLabel retryLabel;
    private JTextField userIdField;

    public AuthPanel(boolean error) {
        retry = error;
        initComponents();
    }

    private void initComponents() {
        titleLabel = new JLabel();
        userIdLabel = new JLabel();
        passwordLabel = new JLabel();
        userIdField = new JTextField();
        okButton = new JButton();
        // okButton and passwordField are the only components registered with this panel as
        // listener, so Enter in the user id field triggers nothing here.
        okButton.addActionListener(this);
        cancelButton = new JButton();
        retryLabel = new JLabel();
        passwordField = new JPasswordField();
        passwordField.addActionListener(this);

        //======== this ========
        setMaximumSize(new Dimension(320, 186));
        // Minimum, preferred and maximum are all the same, so containers that honour size hints
        // keep the panel at exactly 320 by 186.
        setMinimumSize(new Dimension(320, 186));
        setName("Form");
        setPreferredSize(new Dimension(320, 186));

        //---- titleLabel ----
        titleLabel.setFont(new Font("Dialog", Font.BOLD, 12));
        // Every caption except the retry text comes from the pridavia/Bundle resource bundle, and
        // a missing key makes getString throw MissingResourceException while the panel is being
        // built.
        ResourceBundle bundle = ResourceBundle.getBundle("pridavia/Bundle");
        titleLabel.setText(bundle.getString("AuthPanel.jLabel1.text"));
        titleLabel.setName("jLabel1");

        //---- userIdLabel ----
        userIdLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
        userIdLabel.setText(bundle.getString("AuthPanel.jLabel2.text"));
        userIdLabel.setName("jLabel2");

        //---- passwordLabel ----
        passwordLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
        passwordLabel.setText(bundle.getString("AuthPanel.jLabel3.text"));
        passwordLabel.setName("jLabel3");

        //---- userIdField ----
        userIdField.setName("userid");

        //---- okButton ----
        okButton.setFont(new Font("Dialog", Font.PLAIN, 12));
        okButton.setText(bundle.getString("AuthPanel.ok.text"));
        okButton.setName("ok");
        okButton.setPreferredSize(new Dimension(75, 25));

        //---- cancelButton ----
        cancelButton.setFont(new Font("Dialog", Font.PLAIN, 12));
        cancelButton.setText(bundle.getString("AuthPanel.cancel.text"));
        cancelButton.setName("cancel");
        cancelButton.setPreferredSize(new Dimension(75, 25));
        cancelButton.addActionListener(new ExitListener());

        //---- retryLabel ----
        retryLabel.setFont(new Font("Dialog", Font.BOLD, 12));
        retryLabel.setHorizontalAlignment(SwingConstants.CENTER);
        // An empty string keeps the label in the layout, and the vertical group below pins it at
        // 18 pixels high, so the fields sit at the same height whether or not the message shows.
        retryLabel.setText(retry ? "Sorry. Try again." : "");
        retryLabel.setName("retry");

        //---- passwordField ----
        passwordField.setName("password");

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Three horizontal rows: buttons with fixed side gaps, labels beside their fields, and
        // title and retry text centred together; the non-resizable field group gives the password
        // field the user id field's width of about 166 pixels.
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addGap(69, 69, 69)
                    .addComponent(okButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGap(35, 35, 35)
                    .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(66, Short.MAX_VALUE))
                .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                    .addGap(31, 31, 31)
                    .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(userIdLabel)
                        .addComponent(passwordLabel))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(Alignment.LEADING, false)
                        .addComponent(passwordField)
                        .addComponent(userIdField, GroupLayout.DEFAULT_SIZE, 166, Short.MAX_VALUE))
                    .addGap(33, 33, 33))
                .addGroup(layout.createSequentialGroup()
                    .addGap(53, 53, 53)
                    .addGroup(layout.createParallelGroup(Alignment.CENTER)
                        .addComponent(titleLabel)
                        .addComponent(retryLabel, GroupLayout.DEFAULT_SIZE, 222, Short.MAX_VALUE))
                    .addGap(52, 52, 52))
        );
        // From top to bottom come the title, the retry line, the user id row and the password row,
        // then a gap of at least 30 pixels that takes any spare height before the buttons.
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(titleLabel)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(retryLabel, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
                    .addGap(12, 12, 12)
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(userIdLabel)
                        .addComponent(userIdField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGap(18, 18, 18)
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(passwordLabel)
                        .addComponent(passwordField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.RELATED, 30, Short.MAX_VALUE)
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(okButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addContainerGap())
        );
    }

    /**
     * synchronized is required because notify may only be called by the thread holding this
     * panel's monitor; without it every submit would throw IllegalMonitorStateException. Nothing
     * in this class re-enables the password field afterwards.
     */
    public final synchronized void actionPerformed(ActionEvent e) {
        if (e.getSource() == passwordField || e.getSource() == okButton) {
            passwordField.setEnabled(false);
            // wake the thread waiting on this panel for the credentials
            notify();
        }
    }

    public final char[] getPassword() {
        return passwordField.getPassword();
    }

    public final String getUserId() {
        String t = userIdField.getText();
        // Long ids are cut rather than rejected: an 18-character entry "abcdefghijklmnopqr"
        // returns "abcdefghijklmno". Shorter text, including the empty string, is returned
        // unchanged.
        if (t.length() > 15)
            t = t.substring(0, 15);
        return t;
    }

}
