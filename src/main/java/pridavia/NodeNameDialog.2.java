/*
 * Modal prompt that asks for a node or path name and hands the result back through getNodeName.
 * The constructor stores the owner, title and initial name, builds the form and then shows it.
 * Because the dialog is modal, setVisible(true) returns only once the dialog is hidden, as
 * setNameAndClose does. OK and Enter return the typed text, cancel returns null, and
 * keepInitialName returns the initial name unchanged. Callers construct the dialog and read
 * getNodeName right after, with no separate show call.
 */
package pridavia;

import java.awt.Component;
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

@SuppressWarnings("serial")
public final class NodeNameDialog extends JDialog {

    private JButton cancelButton;
    JTextField nodeNameField;
    private JButton okButton;
    private JLabel messageLabel;
    private JLabel iconLabel;
    private Icon questionIcon;
    private String dialogTitle;
    
    /**
     * Starting text of the field and the result given by keepInitialName.
     */
    String initialName;
    /**
     * The result; only setNameAndClose writes it, and it stays null until then. It is separate
     * from the component name set by setName("Form").
     */
    private String name = null;
    /**
     * Holds the field text captured by okPressed or enterPressed; cancel and keepInitialName leave
     * it null.
     */
    String enteredName = null;
    
    private Frame owner;
    /**
     * Creates new modal dialog and shows it
     * @param parent owner frame
     * @param initialName initial name
     * @param title dialog title
     */
    public NodeNameDialog(java.awt.Frame parent, String initialName, String title) {
        // Modal, so the setVisible call at the end of the constructor blocks until the dialog is
        // hidden.
        super(parent, true);
        
        owner = parent;
        // The title, initial name and icon are stored before initComponents because it reads all
        // three.
        this.initialName = initialName;
        
        dialogTitle = title;
        questionIcon = UIManager.getIcon("OptionPane.questionIcon");
        
        initComponents();

        setLocationRelativeTo(owner);
        
        // Blocks here until the dialog is hidden; when setNameAndClose hides it, name is already
        // set.
        setVisible(true);
    }
    
    /**
     * Returns name of node or path
     * @return the chosen name, or null if cancelled
     */
    public final String getNodeName() {
        return name;
    }

    /**
     * Initializes dialog GUI components
     */
    private void initComponents() {
    	// <editor-fold defaultstate="collapsed" desc="Initialize components">
        okButton = new JButton();
        cancelButton = new JButton();
        nodeNameField = new JTextField();
        // The document is installed before setText, so the initial name goes into the
        // LengthLimitDocument built with 16 rather than the field's default document.
        nodeNameField.setDocument(new LengthLimitDocument(16));
        nodeNameField.setText(initialName);
        iconLabel = new JLabel(questionIcon);
        messageLabel = new JLabel();
        setTitle(dialogTitle);
        setAlwaysOnTop(true);
        setModal(true);
        setName("Form");
        setResizable(false);
        // Window events, such as closing from the title bar, go to DialogWindowListener, which is
        // given this dialog.
        addWindowListener(new DialogWindowListener(this));

        okButton.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        ResourceBundle bundle = ResourceBundle.getBundle("pridavia/Bundle");
        okButton.setText(bundle.getString("GetNameDialog.okButton.text"));
        okButton.setName("okButton");
        okButton.addActionListener(new NodeNameOkListener(this));
        
        cancelButton.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        cancelButton.setText(bundle.getString("GetNameDialog.cancelButton.text"));
        cancelButton.setName("cancelButton");
        cancelButton.addActionListener(new NodeNameCancelListener(this));
        
        nodeNameField.setName("nodeNameTF");
        // Pressing Enter in the field fires an action event to NodeNameEnterListener.
        nodeNameField.addActionListener(new NodeNameEnterListener(this));
        
        iconLabel.setName("iconLabel");
        
        messageLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        messageLabel.setText(bundle.getString("GetNameDialog.jLabel1.text"));
        messageLabel.setName("jLabel1");
        
        // </editor-fold>
        
        // <editor-fold desc="Form layout">
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The icon column starts at a width of 60 and may stretch; the label and the field keep
        // fixed widths of 136 and 191 pixels.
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
                            .addComponent(nodeNameField, GroupLayout.PREFERRED_SIZE, 191, GroupLayout.PREFERRED_SIZE)))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(okButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton)))
                .addContainerGap())
        );
        // OK and Cancel share the wider button's width.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {cancelButton, okButton});
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(iconLabel, GroupLayout.PREFERRED_SIZE, 51, GroupLayout.PREFERRED_SIZE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(messageLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(nodeNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(okButton)
                    .addComponent(cancelButton))
                .addContainerGap())
        );
        
        pack();
        // </editor-fold>
    }                                                 

    /**
     * Stores the result before hiding. This is what lets the constructor's blocked setVisible call
     * return with name already set; dispose then releases the window.
     */
    final void setNameAndClose(String nodeName) {
        name = nodeName;
        setVisible(false);
        dispose();
    }

    /**
     * Closes the dialog keeping the initial name
     */
    static void keepInitialName(NodeNameDialog dialog) {
        // Yields initialName, which is null if the caller passed null.
        dialog.setNameAndClose(dialog.initialName);
    }

    /**
     * Closes the dialog with the name typed in the text field
     */
    static void okPressed(NodeNameDialog dialog) {
        // OK and Enter take the same path: the current field text, possibly empty, becomes both
        // enteredName and the result.
        dialog.enteredName = dialog.nodeNameField.getText();
        dialog.setNameAndClose(dialog.enteredName);
    }

    /**
     * Closes the dialog without a name
     */
    static void cancelPressed(NodeNameDialog dialog) {
        // A null result lets callers tell a cancel from an empty name, which comes back as an
        // empty string.
        dialog.setNameAndClose(null);
    }

    /**
     * Closes the dialog with the name typed in the text field
     */
    static void enterPressed(NodeNameDialog dialog) {
        dialog.enteredName = dialog.nodeNameField.getText();
        dialog.setNameAndClose(dialog.enteredName);
    }
}
