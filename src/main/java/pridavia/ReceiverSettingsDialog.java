/*
 * Modal settings window for one receiver, filled from an EEPROM image and used to change the
 * receiver's sharpness and contrast. The constructor builds the form, registers itself as the
 * panel's receiverShDialog and sends request 0x20 with the device id. applyEeprom checks a reply's
 * id and marker bytes, fills the maintenance labels and positions both sliders. The loaded flag
 * gates the slider handlers and stays false until applyEeprom finishes, apart from while the
 * wrong-content message is open. Each handler converts its slider back to a 0 to 255 byte and
 * sends it only when it differs from the stored value. The hardware code and revision kept from
 * the reply feed the firmware update dialog opened by forceFirmwareUpdate.
 */
package pridavia;

import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

@SuppressWarnings("serial")
public final class ReceiverSettingsDialog extends JDialog {

	/**
	 * Window title, taken from the selected node's toString before initComponents uses it.
	 */
	private String title;
    /**
     * Panel that held the selected node; it also supplies the main window, the connection and the
     * receiverShDialog slot.
     */
    NetworkPanel session;
    /**
     * Receiver id sent with the EEPROM request and compared with the int at offset 0 of each
     * reply; the settings commands use deviceNode's node index instead.
     */
    int deviceId;
    NodeData deviceNode;
    /**
     * Public flag read by the slider handlers; it becomes true at the end of applyEeprom.
     */
    public boolean loaded = false;
    
    DSNetView mainWindow;
    
    /**
     * Raw bytes 6 and 7 of the last applied reply, each 0 to 255; they are still 0 if a firmware
     * update is forced before any reply is applied.
     */
    int hardwareCode;
    int hardwareRevision;
    
    /**
     * Raw 0 to 255 values from bytes 23 and 24, or the last values sent; the handlers compare
     * against these to suppress repeated sends.
     */
    int contrastValue;
    int sharpnessValue;
    
    /** Creates new form and requests the receiver's EEPROM content
     * @param mainWindow owner window
     * @param selectedPanel panel holding the selected node
     * @param device receiver id
     */
    public ReceiverSettingsDialog(DSNetView mainWindow, NetworkPanel selectedPanel, int device) {
    	
        // Modal, with the given main window as owner; the dialog is not shown here.
        super(mainWindow, true);
        
        deviceId = device;
        session = selectedPanel;
        // Taken from session.frame, not from the constructor argument, which serves only as the
        // dialog owner.
        this.mainWindow = session.frame;
        // selectedNode must be set and must hold a NodeData, or this cast fails.
        deviceNode = (NodeData)session.selectedNode.getUserObject();
        // Must come before initComponents, which sets this string as the title.
        title = deviceNode.toString();
        
        initComponents();
        
        // Registered before the request is sent, so the panel already points here when the request
        // goes out.
        session.receiverShDialog = this;
        // Request 0x20 carries the device id, the same id that applyEeprom checks at offset 0 of a
        // reply.
        session.appContext.connection.sendIntPair(0x20, deviceId);
    }
    
    /**
     * Reads a reply by offset: the device id as an int at 0, marker bytes at 4 and 5, and hardware
     * code and revision at 6 and 7. Firmware major, minor and sub are at 8 to 10, two network
     * address bytes at 20 and 21, and contrast and sharpness at 23 and 24. Bytes are masked with
     * 0xff so values run from 0 to 255 rather than -128 to 127. An array shorter than 25 bytes
     * throws once a missing index is reached.
     */
    public final void applyEeprom(byte[] b) {
    	/*
         * Update current values in parameter fields...
    	 */
        // A reply for a different device leaves the dialog unchanged.
        if (HexUtil.readIntAt(b, 0) != deviceId) {
        	return;
        }
        
    	// loaded is true only while the message is shown, so that the dialog can show too.
    	if((b[4] & 0xff) != 0x55 || (b[5] & 0xff) != 0xaa) {
    		loaded = true;
    		JOptionPane.showMessageDialog(this, HexUtil.toHexDump(b), "Wrong EEPROM Content", JOptionPane.ERROR_MESSAGE);
    		loaded = false;
    	}
        // A missing 0x55, 0xAA marker only shows the hex dump above; the fields from here on are
        // still filled from the same bytes.
        hardwareCode = b[6] & 0xff;
        hardwareRevision = b[7] & 0xff;
        // Shown as code-revision, so bytes 6 and 7 holding 3 and 1 give 3-1.
        deviceModel.setText(Integer.toString(hardwareCode) + "-" + Integer.toString(hardwareRevision));
        
        int major = b[8] & 0xff;
        int minor = b[9] & 0xff;
        int sub = b[10] & 0xff;
        // A minor byte above 12 switches to the short form: major 2 with minor 13 shows default
        // mode v2, while 2, 5 and 0 show 2/5/0.
        if ((minor > 12)) {
        	firmwareVersion.setText("default mode v" + major);
        } else {
        	firmwareVersion.setText(Integer.toString(major, 10) + "/" + Integer.toString(minor, 10) + "/" + Integer.toString(sub, 10));
        }

        hardwareAddress.setText(HexUtil.toHexSegment(b));
        // The two bytes are passed in reverse order, so the text shows byte 21 first, then byte
        // 20.
        networkAddress.setText(HexUtil.toHex(new byte[]{b[21], b[20]}));
        
        // Fill in current values
        contrastValue = b[23] & 0xFF;
        // Scales 0 to 255 onto the slider's 0 to 100 range: a byte of 128 gives 12800 / 255 = 50
        // after integer division.
        contrastSlider.setValue(100 * contrastValue / 255);
        
        sharpnessValue = b[24] & 0xFF;
        // Scales onto the 0 to 300 sharpness range: a byte of 128 gives 38400 / 255 = 150.
        sharpnessSlider.setValue(300 * sharpnessValue / 255);
        repaint();
        // Set last. While it is false, sharpnessChanged and contrastChanged send nothing, and that
        // covers the setValue calls above on the first reply.
        loaded = true;
    }
    
    /**
     * Sends a new sharpness value once the EEPROM content is loaded and the value changed
     */
    static void sharpnessChanged(ReceiverSettingsDialog dialog) {
        // Maps the slider back to a byte with integer division: 300 gives 255 and 150 gives 127.
        // The assignment inside the condition runs only when loaded is true, because && stops
        // early.
        int value;
        if (dialog.loaded && (value = dialog.sharpnessSlider.getValue() * 255 / 300) != dialog.sharpnessValue) {
            dialog.sharpnessValue = value;
            // Command 34 carries the node index from deviceNode and the new byte.
            dialog.session.appContext.connection.sendIntTriple(34, dialog.deviceNode.getNodeIndex(), value);
        }
    }

    /**
     * Sends a new contrast value once the EEPROM content is loaded and the value changed
     */
    static void contrastChanged(ReceiverSettingsDialog dialog) {
        int value;
        // Same pattern on the 0 to 100 scale: 100 gives 255 and 50 gives 127.
        if (dialog.loaded && (value = dialog.contrastSlider.getValue() * 255 / 100) != dialog.contrastValue) {
            dialog.contrastValue = value;
            // Command 35 carries the node index and the new contrast byte.
            dialog.session.appContext.connection.sendIntTriple(35, dialog.deviceNode.getNodeIndex(), value);
        }
    }

    /**
     * Asks for confirmation and opens the firmware update dialog if none is open
     */
    static void forceFirmwareUpdate(ReceiverSettingsDialog dialog) {
        // The confirmation is always asked first; the check that no firmware dialog is open runs
        // only after OK, because && evaluates left to right.
        if (JOptionPane.showConfirmDialog(dialog,
                "<html><b>WARNING:</b> The Broadcaster will try to update\nthe firmware of this receiver.",
                "Force Firmware Update", JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION
                && dialog.mainWindow.firmwareDialog == null) {
            // Passes the device id together with the hardware code and revision from the last
            // applied reply.
            dialog.mainWindow.firmwareDialog = new FirmwareUpdateDialog(dialog.mainWindow, dialog.deviceId,
                    dialog.hardwareCode, dialog.hardwareRevision);
            dialog.mainWindow.firmwareDialog.setLocationRelativeTo(dialog.mainWindow);
            DSNetApp.getApplication().show(dialog.mainWindow.firmwareDialog);
            // The view's firmwareDialog slot is cleared as soon as show returns, so a later call
            // can open a new dialog.
            dialog.mainWindow.firmwareDialog = null;
        }
    }

	/**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
    	// <editor-fold defaultstate="collapsed" desc="Initialize components">

        tabbedPane = new JTabbedPane();
        displayPanel = new JPanel();
        sharpnessLabel = new JLabel();
        sharpnessSlider = new JSlider();
        contrastLabel = new JLabel();
        contrastSlider = new JSlider();
        maintenancePanel = new JPanel();
        firmwareLabel = new JLabel();
        networkLabel = new JLabel();
        forceUpdate = new JButton();
        haddressLabel = new JLabel();
        modelLabel = new JLabel();
        deviceModel = new JLabel();
        hardwareAddress = new JLabel();
        firmwareVersion = new JLabel();
        networkAddress = new JLabel();
        closeButton = new JButton();
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle(title);
        setAlwaysOnTop(true);
        setModal(true);
        setName("Form");
        setResizable(false);

        tabbedPane.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        tabbedPane.setName("mainJTP");
        displayPanel.setName("rb");

        sharpnessLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        sharpnessLabel.setHorizontalAlignment(SwingConstants.LEFT);
        ResourceBundle bundle = ResourceBundle.getBundle("pridavia/Bundle");
        sharpnessLabel.setText(bundle.getString("ReceiverSHBox.sharpnessLabel.text"));
        sharpnessLabel.setName("sharpnessLabel");

        sharpnessSlider.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 10));
        sharpnessSlider.setMajorTickSpacing(50);
        // Sharpness runs from 0 to 300, with ticks every 10 and labels every 50, matching the
        // factor of 300 used in applyEeprom and sharpnessChanged.
        sharpnessSlider.setMaximum(300);
        sharpnessSlider.setMinorTickSpacing(10);
        sharpnessSlider.setPaintLabels(true);
        sharpnessSlider.setPaintTicks(true);
        sharpnessSlider.setToolTipText(bundle.getString("ReceiverSHBox.sharpnessSlider.toolTipText"));
        // Set before the listener is added, so this initial 0 reaches no handler.
        sharpnessSlider.setValue(0);
        sharpnessSlider.setName("sharpnessSlider");
        sharpnessSlider.addChangeListener(new ReceiverSettingsSharpnessListener(this));

        contrastLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        contrastLabel.setText(bundle.getString("ReceiverSHBox.contrastLabel.text"));
        contrastLabel.setName("contrastLabel");

        // The contrast slider keeps JSlider's default 0 to 100 range, matching the factor of 100
        // in both conversions.
        contrastSlider.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 10));
        contrastSlider.setMajorTickSpacing(50);
        contrastSlider.setMinorTickSpacing(10);
        contrastSlider.setPaintLabels(true);
        contrastSlider.setPaintTicks(true);
        contrastSlider.setToolTipText(bundle.getString("ReceiverSHBox.contrastSlider.toolTipText"));
        contrastSlider.setName("contrastSlider");
        contrastSlider.addChangeListener(new ReceiverSettingsContrastListener(this));
        GroupLayout displayLayout = new GroupLayout(displayPanel);
        // </editor-fold>
        
        // <editor-fold desc="Form layout">
        displayPanel.setLayout(displayLayout);
        displayLayout.setHorizontalGroup(
            displayLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(displayLayout.createSequentialGroup()
                .addGap(26, 26, 26)
                .addGroup(displayLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(sharpnessLabel)
                    .addComponent(contrastLabel))
                .addGap(30, 30, 30)
                .addGroup(displayLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(sharpnessSlider, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(contrastSlider, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(38, Short.MAX_VALUE))
        );
        // The sliders start 103 pixels from the top of the display tab, with a 30-pixel gap
        // between the two rows.
        displayLayout.setVerticalGroup(
            displayLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(displayLayout.createSequentialGroup()
                .addGap(103, 103, 103)
                .addGroup(displayLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(sharpnessSlider, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(sharpnessLabel))
                .addGap(30, 30, 30)
                .addGroup(displayLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(contrastSlider, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(contrastLabel))
                .addContainerGap(114, Short.MAX_VALUE))
        );

        tabbedPane.addTab(bundle.getString("ReceiverBox.rb.TabConstraints.tabTitle"), displayPanel);

        maintenancePanel.setName("maintenance");

        firmwareLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        firmwareLabel.setText(bundle.getString("ReceiverSHBox.firmwareLabel.text"));
        firmwareLabel.setName("firmwareLabel");

        networkLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        networkLabel.setText(bundle.getString("ReceiverSHBox.networkLabel.text"));
        networkLabel.setName("networkLabel");

        forceUpdate.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        forceUpdate.setText(bundle.getString("ReceiverSHBox.forceUpdate.text"));
        forceUpdate.setName("forceUpdate");
        forceUpdate.addActionListener(new ReceiverSettingsForceUpdateListener(this));

        haddressLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        haddressLabel.setText(bundle.getString("ReceiverSHBox.haddressLabel.text"));
        haddressLabel.setName("haddressLabel");

        modelLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        modelLabel.setText(bundle.getString("ReceiverSHBox.modelLabel.text"));
        modelLabel.setName("modelLabel");

        deviceModel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        // The four value labels share a thin border in RGB 163, 184, 204; their text stays empty
        // until applyEeprom sets it.
        deviceModel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(163, 184, 204)));
        deviceModel.setName("deviceModel");

        hardwareAddress.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        hardwareAddress.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(163, 184, 204)));
        hardwareAddress.setName("hardwareAddress");

        firmwareVersion.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        firmwareVersion.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(163, 184, 204)));
        firmwareVersion.setName("firmwareVersion");

        networkAddress.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        networkAddress.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(163, 184, 204)));
        networkAddress.setName("networkAddress");
        GroupLayout maintenanceLayout = new GroupLayout(maintenancePanel);
        // </editor-fold>
        
        // <editor-fold desc="Form layout">
        maintenancePanel.setLayout(maintenanceLayout);
        maintenanceLayout.setHorizontalGroup(
            maintenanceLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(maintenanceLayout.createSequentialGroup()
                .addGap(20, 20, 20)
                .addGroup(maintenanceLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(maintenanceLayout.createSequentialGroup()
                        .addGroup(maintenanceLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(modelLabel)
                            .addComponent(haddressLabel)
                            .addComponent(firmwareLabel)
                            .addComponent(networkLabel))
                        .addGap(70, 70, 70)
                        .addGroup(maintenanceLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(deviceModel, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)
                            .addComponent(hardwareAddress, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)
                            .addComponent(firmwareVersion, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)
                            .addComponent(networkAddress, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)))
                    .addComponent(forceUpdate))
                .addGap(21, 21, 21))
        );
        // The four value labels share one width, 160 pixels preferred.
        maintenanceLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {deviceModel, firmwareVersion, hardwareAddress, networkAddress});
        maintenanceLayout.setVerticalGroup(
            maintenanceLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(maintenanceLayout.createSequentialGroup()
                .addGap(40, 40, 40)
                .addGroup(maintenanceLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(modelLabel)
                    .addComponent(deviceModel, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(maintenanceLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(haddressLabel)
                    .addComponent(hardwareAddress, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(maintenanceLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(firmwareLabel)
                    .addComponent(firmwareVersion, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(maintenanceLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(networkLabel)
                    .addComponent(networkAddress, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
                .addGap(78, 78, 78)
                .addComponent(forceUpdate))
        );

        tabbedPane.addTab(bundle.getString("ReceiverSHBox.maintenance.TabConstraints.tabTitle"), maintenancePanel);

        closeButton.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        closeButton.setText(bundle.getString("ReceiverSHBox.closeButton.text"));
        closeButton.setName("closeButton");
        closeButton.addActionListener(new ReceiverSettingsCloseListener(this));
        GroupLayout layout = new GroupLayout(getContentPane());
        // </editor-fold>
        
        // <editor-fold desc="Form layout">
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(tabbedPane)
                    .addComponent(closeButton, GroupLayout.Alignment.TRAILING))
                .addContainerGap())
        );
        // The tabbed pane is fixed at 354 pixels high, with Close placed under it and aligned to
        // the right.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(tabbedPane, GroupLayout.PREFERRED_SIZE, 354, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(closeButton)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
        // </editor-fold>
    }                        

    private JButton closeButton;
    private JLabel contrastLabel;
    /**
     * The widgets are assigned in initComponents; only the two sliders are package-private, and
     * the others are private.
     */
    JSlider contrastSlider;
    private JPanel displayPanel;
    private JLabel deviceModel;
    private JLabel firmwareLabel;
    private JLabel firmwareVersion;
    private JButton forceUpdate;
    private JLabel haddressLabel;
    private JLabel hardwareAddress;
    private JPanel maintenancePanel;
    private JLabel modelLabel;
    private JLabel networkAddress;
    private JLabel networkLabel;
    private JLabel sharpnessLabel;
    JSlider sharpnessSlider;
    private JTabbedPane tabbedPane;
}
