/*
 * Shows the broadcaster's user accounts in a read-only text area inside a modal dialog. The
 * constructor builds the widgets, registers the dialog as the main window's editUserDialog and
 * then sends command 48. The reply is handed to loadUsers, which appends one line per list
 * element. clear empties the area, and the Close button or closing the window disposes the dialog.
 */
package pridavia;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;

/**
 * Modal dialog listing the users of the broadcaster. Command 48 requests the list, which comes
 * back as reply 0x30, one line per user.
 */
@SuppressWarnings("serial")
public final class UserEditDialog extends JDialog {

    private JButton closeButton;
    private JTextArea userArea;
    private JScrollPane scrollPane;
    private DSNetView mainWindow;
    /**
     * Taken from the main window's controller once, in the constructor, and used for the list
     * request.
     */
    BroadcastConnection connection;

    public UserEditDialog(DSNetView mainWindow) {
        super(mainWindow, true);
        this.mainWindow = mainWindow;
        this.connection = this.mainWindow.controller.connection;

        // The widgets must exist before the dialog is registered, since loadUsers writes to
        // userArea as soon as a reply finds this dialog.
        initComponents();

        // Registered before command 48 goes out, so the reply finds this dialog however soon it
        // arrives.
        this.mainWindow.editUserDialog = this;
        connection.sendCommand(48);
    }

    /**
     * Appends each element of the list, a String, as one line.
     */
    public final void loadUsers(ArrayList list) {
        // Each element becomes text by string concatenation, so a null element shows as the word
        // null. An empty list appends nothing, and earlier lines stay until clear is called.
        Iterator iter = list.iterator();
        while (iter.hasNext()) {
            userArea.append(iter.next() + "\n");
        }
    }

    /**
     * Clear all entries
     */
    public final void clear() {
        userArea.setText("");
    }

    private void initComponents() {
        scrollPane = new JScrollPane();
        userArea = new JTextArea();
        closeButton = new JButton();

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        ResourceBundle bundle = ResourceBundle.getBundle("pridavia/Bundle");
        setTitle(bundle.getString("UserEditBox.title"));
        setName("Form");
        setResizable(false);

        scrollPane.setName("jScrollPane1");

        userArea.setColumns(20);
        // Read-only, so the text changes only through loadUsers and clear.
        userArea.setEditable(false);
        userArea.setRows(5);
        userArea.setName("users");
        scrollPane.setViewportView(userArea);

        closeButton.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        closeButton.setText(bundle.getString("UserEditBox.closeButton.text"));
        closeButton.setName("closeButton");
        closeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dispose();
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The scroll pane takes the spare width and height, starting at 400 by 250, and the Close
        // button sits under it at the right edge.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(closeButton, GroupLayout.Alignment.TRAILING)
                    .addComponent(scrollPane, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(closeButton)
                .addContainerGap())
        );

        pack();
    }
}
