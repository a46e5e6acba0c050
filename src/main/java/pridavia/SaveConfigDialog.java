package pridavia;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

/**
 * This class opens a dialog the user employs for saving received
 * configuration data to a file.
 *
 */
public final class SaveConfigDialog extends JDialog {

    private BroadcastConnection protocol;
    private byte[] configData;

    Font font;
    String fileName;
    DSNetView mainWindow;

    private JButton browseButton;
    JTextField fileNameField;
    private JButton cancelButton;
    private JLabel messageLabel;
    private JButton saveButton;

   /**
    * Constructor.
    * 
    * @param parent of this instance.
    */
    public SaveConfigDialog(DSNetView parent) {
	// Modal dialog owned by the main frame.
	super(parent, true);

        mainWindow  = parent;
        protocol    = mainWindow.controller.connection;
	initComponents();

	// Command 112 is sent after the controls exist. The file controls stay disabled until
	// setConfigData delivers the data.
	mainWindow.saveConfigDialog = this;
	protocol.sendCommand(112); // request configuration data
    } // SaveConfigDialog constructor

   /**
    * Called during construction to set all user interface components.
    */
    private void initComponents() {
        ResourceBundle bundle;
        fileNameField = new JTextField();
        messageLabel = new JLabel();
        browseButton = new JButton();
        saveButton = new JButton();
        cancelButton = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        bundle = ResourceBundle.getBundle("pridavia/Bundle");
        setTitle(bundle.getString("GetConfig.title"));
        setName("Form");
        setResizable(false);

        // The text field and the browse and save buttons start disabled, so writeFile cannot run
        // before configData is set.
        fileNameField.setEnabled(false);
        fileNameField.setName("fileName");

        messageLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        messageLabel.setText(bundle.getString("GetConfig.jLabel1.text"));
        messageLabel.setName("jLabel1");

        browseButton.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        browseButton.setText(bundle.getString("GetConfig.browseButton.text"));
        browseButton.setEnabled(false);
        browseButton.setName("browseButton");
        browseButton.addActionListener(new SaveConfigBrowseListener(this));

        saveButton.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        saveButton.setText(bundle.getString("GetConfig.saveButton.text"));
        saveButton.setEnabled(false);
        saveButton.setName("saveButton");
        saveButton.addActionListener(new SaveConfigSaveListener(this));

        cancelButton.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        cancelButton.setText(bundle.getString("GetConfig.cancel.text"));
        cancelButton.setName("cancel");
        cancelButton.addActionListener(new SaveConfigCancelListener(this));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(fileNameField, GroupLayout.PREFERRED_SIZE, 283, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 18, Short.MAX_VALUE)
                        .addComponent(browseButton))
                    .addComponent(messageLabel)
                    .addComponent(saveButton)
                    .addComponent(cancelButton, GroupLayout.Alignment.TRAILING))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(39, 39, 39)
                .addComponent(messageLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(fileNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(browseButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(saveButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 43, Short.MAX_VALUE)
                .addComponent(cancelButton)
                .addContainerGap())
        );
        pack();
        // Read after pack; applyFont later gives this font to the file chooser's components.
        font = browseButton.getFont();
    } // initComponents

   /**
    * Writes the configuration data to the given file.
    *
    * @param  file to write, provided by the dialog selection.
    *
    * @exception IOException if the file could not be written.
    */
    private void writeFile(File file) throws IOException {
	// The stream is closed even when write throws, and the IOException still reaches the caller.
	// The file is created or truncated before anything is written.
	FileOutputStream out = null;
	try {
	    out = new FileOutputStream(file);
	    out.write(configData);
	} finally {
	    if (out != null) {
		out.close();
	    }
	}
    } // writeFile

   /**
    * Applies the dialog font to the given components and their children.
    *
    * @param c the components to update
    */
    private void applyFont(Component[] c) {
        // Walks the tree depth first, so nested panels of the chooser get the font as well.
        for (int i = 0; i < c.length; i++) {
            if (c[i] instanceof Container)
                applyFont(((Container) c[i]).getComponents());
            // A component that rejects the font is skipped, and the loop continues with the rest.
            try {
                c[i].setFont(font);
            } catch (Exception e) {}
        }
    }

   /**
    * Sets the configuration data for saving to a file.
    *
    * @param data is the configuration data in a byte buffer.
    */
    public final void setConfigData(byte[] data) {
	// The default name has the form dsconfig-yyyy-MM-dd.tgz and uses the current local date.
	DateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
	configData = data;

	// Enable Controls
	Boolean enabled = true;
	// Data is present now, so the file can be chosen or saved.
	fileNameField.setEnabled(enabled);
	browseButton. setEnabled(enabled);
	saveButton.   setEnabled(enabled);

	fileName = "dsconfig-" + fmt.format(new Date()) + ".tgz";
	fileNameField.setText(fileName);
    }

   /**
    * Lets the user choose a file and writes the configuration data to it.
    */
    void browseForFile() {
        // A relative name resolves against the working directory; the chooser starts with it
        // selected.
        File file = new File(fileName);
        JFileChooser chooser = new ExistingFileChooser(this, file);
        chooser.setSelectedFile(file);
        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        applyFont(chooser.getComponents());
        int result = chooser.showSaveDialog(mainWindow);
        try {
            // A cancelled chooser writes nothing and leaves this dialog open.
            if (result == JFileChooser.APPROVE_OPTION) {
                writeFile(new File(chooser.getSelectedFile().getPath()));
                // Disposes only after a successful write; after an IOException the dialog stays
                // open for another try.
                dispose();
            }
        } catch (IOException e) {
            JOptionPane.showMessageDialog(mainWindow, "Error " + e.toString(), "Save Error", JOptionPane.ERROR_MESSAGE);
        }
    }

   /**
    * Writes the configuration data to the file named in the text field.
    */
    void saveToNamedFile() {
        try {
            // Uses the text field as typed. An existing file is replaced without the
            // confirmOverwrite prompt.
            writeFile(new File(fileNameField.getText()));
            dispose();
        } catch (IOException e) {
            JOptionPane.showMessageDialog(null, "Error " + e.toString(), "Save Error", JOptionPane.ERROR_MESSAGE);
        }
    }

   /**
    * Asks whether an existing file may be overwritten.
    *
    * @param file the existing file
    * @return the option chosen by the user
    */
    int confirmOverwrite(File file) {
        // Returns YES_OPTION, NO_OPTION, or CLOSED_OPTION when the box is closed without a choice.
        String message = "File " + file.getAbsolutePath() + " already exists. OK to overwrite?";
        return JOptionPane.showOptionDialog(mainWindow, message, "Save Warning",
            JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, null, null, null);
    }
}
