/*
 * Modal dialog that lets the user pick a .tgz file and send it as one block over the
 * BroadcastConnection held by the main window's controller. Browse fills a disabled name field
 * from a file chooser. Open reads that file, sendFile frames it, and the dialog is disposed only
 * once sending returns without an exception. The static helpers take the dialog as a parameter and
 * reach its package-private fields through it. The connection is looked up once in the
 * constructor, so a connection later replaced on the controller is not seen.
 */
package pridavia;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.WindowConstants;
import javax.swing.filechooser.FileNameExtensionFilter;

//<editor-fold defaultstate="collapsed" desc=" EXPLANATION ">
/**
 * Dialog that picks a .tgz archive and sends it over the broadcaster connection.
 */
//</editor-fold>
public final class SetConfigDialog extends JDialog {
    /**
     * Owner of the chooser and the error boxes; its controller must be non-null, since the
     * constructor dereferences it.
     */
    DSNetView mainWindow;
    private JButton browseButton;
    private JButton cancelButton;
    JTextField fileNameField;
    private JLabel titleLabel;
    private JButton openButton;
    /**
     * Taken from browseButton after pack and pushed onto the file chooser's components by
     * applyFont.
     */
    Font font;
    private BroadcastConnection connection;

    public SetConfigDialog(DSNetView parent) {
        super(parent, true);
        mainWindow = parent;
        connection = mainWindow.controller.connection;
        initComponents();
    }

    private void initComponents() {
        fileNameField = new JTextField();
        titleLabel = new JLabel();
        browseButton = new JButton();
        openButton = new JButton();
        cancelButton = new JButton();

        //======== this ========
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        ResourceBundle bundle = ResourceBundle.getBundle("pridavia/Bundle");
        setTitle(bundle.getString("SetConfig.title"));
        setName("Form");
        setResizable(false);

        //---- fileNameField ----
        fileNameField.setEnabled(false);
        // Disabled above, so the path can only come from browseForFile; setText still works on a
        // disabled field.
        fileNameField.setName("fileName");

        //---- titleLabel ----
        titleLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
        titleLabel.setText(bundle.getString("SetConfig.jLabel1.text"));
        titleLabel.setName("jLabel1");

        //---- browseButton ----
        browseButton.setFont(new Font("Dialog", Font.PLAIN, 12));
        browseButton.setText(bundle.getString("SetConfig.browseButton.text"));
        browseButton.setName("browseButton");
        browseButton.addActionListener(new SetConfigBrowseListener(this));

        //---- openButton ----
        openButton.setFont(new Font("Dialog", Font.PLAIN, 12));
        openButton.setText(bundle.getString("SetConfig.openButton.text"));
        openButton.setName("openButton");
        openButton.addActionListener(new SetConfigOpenListener(this));

        //---- cancelButton ----
        cancelButton.setFont(new Font("Dialog", Font.PLAIN, 12));
        cancelButton.setText(bundle.getString("SetConfig.cancel.text"));
        cancelButton.setName("cancel");
        cancelButton.addActionListener(new SetConfigCancelListener(this));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                            .addComponent(fileNameField, GroupLayout.PREFERRED_SIZE, 283, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(ComponentPlacement.RELATED, 18, Short.MAX_VALUE)
                            .addComponent(browseButton))
                        .addComponent(titleLabel)
                        .addComponent(openButton)
                        .addComponent(cancelButton, Alignment.TRAILING))
                    .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addGap(39, 39, 39)
                    .addComponent(titleLabel)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(fileNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(browseButton))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(openButton)
                    .addPreferredGap(ComponentPlacement.RELATED, 43, Short.MAX_VALUE)
                    .addComponent(cancelButton)
                    .addContainerGap())
        );
        // pack sizes the non-resizable dialog from the layout, with the name field held at 283
        // pixels.
        pack();
        font = browseButton.getFont();
    }  

    /**
     * If opening fails, inp is still null and nothing is closed. Otherwise the stream is closed
     * even when read throws, and the IOException reaches openFile.
     */
    private static byte[] readFileBytes(final File file) throws IOException {
        FileInputStream inp = null;
        byte[] data;
        try {
            inp = new FileInputStream(file);
            data = new byte[inp.available()];
            inp.read(data);
        }
        finally {
            if (inp != null)
                inp.close();
        }
        return data;
    }
    
    // Block layout: command byte, file name from offset 1, data length at offset 37, data from offset 41
    final void sendFile(final String filename, final byte[] data) throws UnsupportedEncodingException {
        // A 100-byte file gives a 141-byte block with 0, 0, 0, 100 at offsets 37 to 40. The name
        // field spans offsets 1 to 32, so a longer name is cut to 32 ASCII bytes; offsets 33 to 36
        // stay zero.
        byte[] block = new byte[1 + 32 + 4 + 4 + data.length];
        block[0] = 0x71;
        // Padding or cutting to exactly 32 bytes keeps the copy inside the name field; a null name
        // gives 32 zeros.
        byte[] nameBytes = HexUtil.toAsciiBytes(filename, 32);
        System.arraycopy(nameBytes, 0, block, 1, nameBytes.length);
        // intToBytes is big-endian, which matches the length layout in the comment above.
        System.arraycopy(HexUtil.intToBytes(data.length), 0, block, 1 + 32 + 4, 4);
        System.arraycopy(data, 0, block, 1 + 32 + 4 + 4, data.length);
        connection.sendBytes(block);
    }

    /**
     * Walks the component tree depth-first and sets each child's font before its parent's. A
     * component whose setFont throws is skipped, so the rest still change.
     */
    private void applyFont(final Component[] components) {
        for (int i = 0; i < components.length; ++i) {
            if (components[i] instanceof Container)
                applyFont(((Container)components[i]).getComponents());
            try {
                components[i].setFont(font);
            }
            catch (Exception ex) {
            }
        }
    }

    /**
     * Cancel does nothing; an approved file fills the name field, which Open then sends.
     */
    static void browseForFile(SetConfigDialog dialog) {
        JFileChooser chooser = new JFileChooser();
        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        chooser.setFileFilter(new FileNameExtensionFilter("TAR GZipped Archives", "tgz"));
        dialog.applyFont(chooser.getComponents());
        // Blocks until the chooser closes; the main window, not this dialog, owns the chooser.
        int result = chooser.showOpenDialog(dialog.mainWindow);
        try {
            // If reading the selection throws, an error box appears and the name field keeps its
            // earlier text.
            if (result == JFileChooser.APPROVE_OPTION) {
                dialog.fileNameField.setText(chooser.getSelectedFile().getPath());
            }
        }
        catch (Exception ex) {
            JOptionPane.showMessageDialog(dialog.mainWindow, "Error " + ex.toString(), "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * An empty name field gives new File(""), which cannot be opened, so the user sees an error
     * box and the dialog stays open.
     */
    static void openFile(SetConfigDialog dialog) {
        try {
            File file = new File(dialog.fileNameField.getText());
            // getName drops the directory, so only the bare file name goes into the 32-byte name
            // field.
            dialog.sendFile(file.getName(), readFileBytes(file));
            dialog.dispose();
        }
        catch (Exception ex) {
            JOptionPane.showMessageDialog(dialog.mainWindow, "Error " + ex.toString(), "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

}
