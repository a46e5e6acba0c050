package pridavia;

import java.awt.Cursor;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.InputStream;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;

/**
 * Modal dialog that uploads a software upgrade file to the broadcaster. The constructor asks for
 * the name prefix the upgrade file must have (reply 0x76, stored in fileNamePrefix); Upgrade hands the
 * chosen file to an UpgradeWorker.
 */
public final class UpgradeDialog extends JDialog {

    public DSNetView owner;
    public BroadcastConnection client;
    /**
     * The name prefix of the upgrade file, from reply 0x76. upgradeReady is set once it is there.
     */
    public String fileNamePrefix;
    public boolean upgradeReady = false;
    /**
     * True while the worker uploads the file.
     */
    public boolean upgrading = false;
    /**
     * Set by reply 0x74 (restart pending); the worker waits for it after each section.
     */
    public boolean restartPending = false;

    JButton cancelButton;
    JButton upgradeButton;
    JTextField fileNameField;
    JLabel warningLabel;
    JLabel phaseLabel;
    JProgressBar progressBar;
    private JLabel fileLabel;
    private JButton browseButton;

    public UpgradeDialog(DSNetView parent) {
        super(parent, true);
        owner = parent;
        client = owner.controller.connection;
        initComponents();
        owner.upgradeDialog = this;
        // Ask for the upgrade file name prefix; the broadcaster answers with 0x76.
        client.sendCommand(118);
    }

    private void initComponents() {
        fileLabel = new JLabel();
        fileNameField = new JTextField();
        browseButton = new JButton();
        warningLabel = new JLabel();
        phaseLabel = new JLabel();
        progressBar = new JProgressBar(0, 100);
        upgradeButton = new JButton();
        cancelButton = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        ResourceBundle bundle = ResourceBundle.getBundle("pridavia/Bundle");
        setTitle(bundle.getString("UpgradeBox.title"));
        setName("Form");
        setResizable(false);

        fileLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        fileLabel.setText(bundle.getString("UpgradeBox.jLabel1.text"));
        fileLabel.setName("jLabel1");

        fileNameField.setName("fileName");

        browseButton.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        browseButton.setText(bundle.getString("UpgradeBox.browseButton.text"));
        browseButton.setName("browseButton");
        browseButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                browseForFile();
            }
        });

        warningLabel.setForeground(new java.awt.Color(255, 51, 51));
        warningLabel.setName("warning");

        phaseLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        phaseLabel.setName("phase");

        progressBar.setName("progressBar");

        upgradeButton.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        upgradeButton.setText(bundle.getString("UpgradeBox.upgradeButton.text"));
        upgradeButton.setName("upgradeButton");
        upgradeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                startUpgrade();
            }
        });

        cancelButton.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        cancelButton.setText(bundle.getString("UpgradeBox.cancel.text"));
        cancelButton.setName("cancel");
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dispose();
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(fileLabel)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(fileNameField, GroupLayout.PREFERRED_SIZE, 283, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(browseButton))
                    .addComponent(warningLabel, GroupLayout.DEFAULT_SIZE, 380, Short.MAX_VALUE)
                    .addComponent(phaseLabel)
                    .addComponent(progressBar, GroupLayout.DEFAULT_SIZE, 380, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(upgradeButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(cancelButton)))
                .addContainerGap())
        );
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {cancelButton, upgradeButton});
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(fileLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(fileNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(browseButton))
                .addGap(18, 18, 18)
                .addComponent(warningLabel, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(phaseLabel, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(progressBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(upgradeButton)
                    .addComponent(cancelButton))
                .addContainerGap())
        );
        pack();
    }

    /**
     * Puts the path of the chosen file into the name field; cancelling leaves it unchanged.
     */
    private void browseForFile() {
        JFileChooser chooser = new JFileChooser();
        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            fileNameField.setText(chooser.getSelectedFile().getPath());
        }
    }

    /**
     * Runs the upload once the name prefix has arrived. Both buttons stay disabled and the cursor
     * waits until the worker is done.
     */
    private void startUpgrade() {
        if (upgradeReady) {
            cancelButton.setEnabled(false);
            upgradeButton.setEnabled(false);
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            UpgradeWorker worker = new UpgradeWorker(this);
            worker.addPropertyChangeListener(new PropertyChangeListener() {
                public void propertyChange(PropertyChangeEvent evt) {
                    if ("progress".equals(evt.getPropertyName())) {
                        progressBar.setValue(((Integer) evt.getNewValue()).intValue());
                    }
                }
            });
            worker.execute();
        }
    }

    /**
     * Warns that the upgrade file's name must start with fileNamePrefix.
     */
    void onFileNameError() {
        ResourceBundle bundle = ResourceBundle.getBundle("pridavia/Bundle");
        JOptionPane.showMessageDialog(owner, bundle.getString("UpgradeBox.fileNameError.text") + " " + fileNamePrefix,
                bundle.getString("UpgradeBox.fileNameError.title"), JOptionPane.WARNING_MESSAGE);
    }

    /**
     * Reads one line, byte by byte up to '\n', which is dropped. Nothing is read ahead, so the
     * stream can go on with raw data right after the line. Null at the end of the stream.
     */
    String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            line.append((char) c);
        }
        if (c == -1 && line.length() == 0) {
            return null;
        }
        return line.toString();
    }
}
