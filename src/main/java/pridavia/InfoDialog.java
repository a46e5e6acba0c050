/*
 * Builds the about box that DSNetView can open. The constructor makes the icon, three text labels
 * and a close button, fills the texts from the bundle, and places them with a GroupLayout. The
 * icon sits to the left of a column of texts, and the button sits on its own row below them. The
 * dialog is then packed to its preferred size, and the caller still has to show it; the close
 * button's listener is given this dialog.
 */
package pridavia;

import java.awt.Font;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;

/**
 * Modal, always-on-top about box showing texts from pridavia/Bundle and the application icon.
 */
public final class InfoDialog
        extends JDialog {

    /**
     * Only the close button is kept as a field; the labels are locals in the constructor.
     */
    private JButton closeButton;

    public InfoDialog(final DSNetView owner) {
        // Passing the DSNetView to JDialog makes that window the dialog's owner.
        super(owner);

        JLabel vendorLabel;
        JLabel appDescLabel;
        JLabel imageLabel;
        JLabel versionLabel;

        versionLabel = new JLabel();
        vendorLabel = new JLabel();
        appDescLabel = new JLabel();
        imageLabel = new JLabel();
        closeButton = new JButton();

        // Closing from the window frame disposes of the dialog instead of only hiding it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setAlwaysOnTop(true);
        setIconImage(null);
        // Because the dialog is modal, calling setVisible(true) blocks the caller until the dialog
        // closes.
        setModal(true);
        setName("aboutBox");
        setResizable(false);
        // A missing key in pridavia/Bundle throws MissingResourceException while the dialog is
        // being built.
        ResourceBundle bundle = ResourceBundle.getBundle("pridavia/Bundle");
        versionLabel.setText(bundle.getString("DSNetAboutBox.versionLabel.text"));
        versionLabel.setName("versionLabel");
        vendorLabel.setText(bundle.getString("DSNetAboutBox.vendorLabel.text"));
        vendorLabel.setName("vendorLabel");
        // The horizontal group fixes this label's width at 262, whatever the length of its text.
        appDescLabel.setFont(new Font("Dialog", Font.BOLD, 24));
        appDescLabel.setText(bundle.getString("DSNetAboutBox.appDescLabel.text"));
        appDescLabel.setName("appDescLabel");
        // The icon has to be on the classpath at this path, because the label is built from
        // whatever getResource returns.
        imageLabel.setIcon(new ImageIcon(getClass().getResource(
                "/pridavia/resources/applicon.gif")));
        imageLabel.setName("imageLabel");
        closeButton.setFont(new Font("Dialog", Font.PLAIN, 12));
        closeButton.setText(bundle.getString("DSNetAboutBox.closeButton.text"));
        closeButton.setName("closeButton");
        // The listener gets this dialog as its argument.
        closeButton.addActionListener(new InfoCloseListener(this));

        // The layout has to be installed on the content pane before its groups are set.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The close button sits alone on a trailing row after a gap of at least 432, which keeps
        // it at the right edge.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(imageLabel, GroupLayout.PREFERRED_SIZE, 88, GroupLayout.PREFERRED_SIZE)
                .addGap(30, 30, 30)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(appDescLabel, GroupLayout.PREFERRED_SIZE, 262, GroupLayout.PREFERRED_SIZE)
                .addComponent(versionLabel)
                .addComponent(vendorLabel))
                .addContainerGap(27, Short.MAX_VALUE))
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(432, Short.MAX_VALUE)
                .addComponent(closeButton)
                .addContainerGap())
        );
        // The text column and the icon are stacked side by side, and the icon's height is fixed at
        // 160. The button goes below whichever is taller, after a gap of at least 8.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGap(18, 18, 18)
                .addComponent(appDescLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(21, 21, 21)
                .addComponent(versionLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(vendorLabel))
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(imageLabel, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 8, Short.MAX_VALUE)
                .addComponent(closeButton)
                .addContainerGap())
        );
        // This runs after the layout is complete, so the size it computes comes from the preferred
        // sizes in both groups.
        pack();
        // Enter activates the close button from anywhere in the dialog.
        getRootPane().setDefaultButton(closeButton);
    }
}
