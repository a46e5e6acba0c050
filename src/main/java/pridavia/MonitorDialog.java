/*
 * A modal Swing dialog that reads and changes the settings of one monitor channel, 1 or 2, on a
 * box reached through the owner panel's connection. The constructor takes the selected tree node's
 * NodeData, works out the unit address and builds the AV, serial and DDC tabs. It then registers
 * itself as owner.monitorDialog and sends request 0x20. loadSettings fills the controls from the
 * reply and only then sets ready, and the static handlers send commands 18 to 21 only while ready
 * is true. setDdcData stores and shows a DDC block, and useDdc sends that block back with a header
 * rearranged from the received one.
 */
package pridavia;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;

/** A dialog to display and change the settings of one monitor port (channel 1 or 2) of a
 * receiver box. */
@SuppressWarnings("serial")
public final class MonitorDialog extends javax.swing.JDialog {

    /** True once the box info has been received and displayed */
    public boolean ready = false;
    /** Reference to the network panel */
    NetworkPanel owner;
    /** Selected node's slot */
    private int slot;
    /** selected node's DSnet channel */
    int channel;
    /** selected node's unit address */
    int unitAddress;
    /** selected node's title */
    private String title;
    /** node info for selected node */
    private NodeData nodeInfo;
    /** Current volume level */
    int volume;
    /** Set when command 22 has been sent to the box */
    public boolean ddcPending = false;
    /** raw DDC data byte array from selected node */
    byte rawData[];
    /** DDC header bytes from selected node */
    byte header[];
    /**
     * Read by audioOnChanged; loadSettings sets it from bit 0 of settings byte 29.
     */
    JCheckBox audioOn;
    private JPanel avPanel;
    JCheckBox bidirCheck;
    
    /**
     * The selected index, 0 to 8, is the same number as the low nibble of the serial settings byte
     * that loadSettings reads and serialSettingsChanged writes.
     */
    JComboBox bitRateBox;
    private JButton closeButton;
    private JButton ddcGetButton;
    private JPanel ddcPanel;
    private JScrollPane ddcScroll;
    private JTextArea ddcText;
    private JButton ddcUseButton;
    private JTextArea decodedDdcText;
    private JScrollPane decodedDdcScroll;
    private JLabel bitRateLabel;
    private JTabbedPane tabs;
    private JButton okButton;
    private JPanel serialPanel;
    JCheckBox videoOn;
    /**
     * Uses the JSlider default range of 0 to 100, which is the range of the volume curve in
     * loadSettings and volumeChanged.
     */
    JSlider volumeSlider;
    private JLabel volumeLabel;

    /** Creates new form MonitorDialog
     * @param frame Reference to the parent window.
     * @param network Reference to the parent panel.
     * @param mSlot Slot number of the slot to change.
     */
    public MonitorDialog(DSNetView frame, NetworkPanel network, int mSlot) {
        super(frame, true); //make modal

        slot = mSlot;  //slot to monitor
        owner = network;  //panel to manage stuff
        //get node user object, the NodeData:
        nodeInfo = ((NodeData) owner.selectedNode.getUserObject());
        // title must be set before initComponents, which uses it for the window title.
        title = nodeInfo.toString();

        channel = nodeInfo.port;  //which channel is the selected node
        // Only channels 1 and 2 map to the bits and bytes used below. For any other channel the
        // dialog is released and nothing is laid out or requested.
        if (channel != 1 && channel != 2) {
            this.dispose();
            return;
        }
        // The unit address is the slot minus the channel, so slot 5 on channel 1 gives unit
        // address 4. loadSettings compares this value with the first int of each buffer it gets.
        unitAddress = slot - channel;
        initComponents();
        //request box info
        owner.monitorDialog = this;
        owner.appContext.connection.sendIntPair(0x20, unitAddress);
    }

    /** Creates and lays out the dialog's components. */
    private void initComponents() {
        tabs = new javax.swing.JTabbedPane();
        avPanel = new javax.swing.JPanel();
        audioOn = new javax.swing.JCheckBox();
        videoOn = new javax.swing.JCheckBox();
        volumeLabel = new javax.swing.JLabel();
        volumeSlider = new javax.swing.JSlider();
        serialPanel = new javax.swing.JPanel();
        bidirCheck = new javax.swing.JCheckBox();
        bitRateBox = new javax.swing.JComboBox();
        bitRateLabel = new javax.swing.JLabel();
        okButton = new javax.swing.JButton();
        ddcPanel = new javax.swing.JPanel();
        ddcGetButton = new javax.swing.JButton();
        ddcScroll = new javax.swing.JScrollPane();
        ddcText = new javax.swing.JTextArea();
        ddcUseButton = new javax.swing.JButton();
        decodedDdcScroll = new javax.swing.JScrollPane();
        decodedDdcText = new javax.swing.JTextArea();
        closeButton = new javax.swing.JButton();

        // Closing the window from its frame disposes the dialog and does not just hide it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(title);
        // The dialog can't be resized, so the fixed gaps and sizes in the layouts below decide its
        // final look together with pack.
        setMinimumSize(new java.awt.Dimension(400, 387));
        setName("Form");
        setResizable(false);

        tabs.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        tabs.setMaximumSize(new java.awt.Dimension(376, Short.MAX_VALUE));
        tabs.setName("mb");
        tabs.setPreferredSize(new java.awt.Dimension(376, 338));

        avPanel.setName("avPanel");
        avPanel.setPreferredSize(new java.awt.Dimension(371, 311));

        audioOn.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        audioOn.setSelected(true);
        // This bundle supplies every label and tab title in the dialog; the later getBundle call
        // for the video text names the same base name.
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("pridavia/Bundle");
        audioOn.setText(bundle.getString("MonitorBox.audioon.text"));
        audioOn.setName("audioon");
        // The listener gets this dialog; a user click fires it, but the setSelected call in
        // loadSettings does not, because JCheckBox action events come only from clicks.
        audioOn.addActionListener(new MonitorAudioListener(this));

        videoOn.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        videoOn.setSelected(true);
        videoOn.setText(java.util.ResourceBundle.getBundle("pridavia/Bundle").getString("MonitorBox.videoon.text"));
        videoOn.setName("videoon");
        videoOn.addActionListener(new MonitorVideoListener(this));

        volumeLabel.setFont(new java.awt.Font("Dialog 12", java.awt.Font.PLAIN, 12));
        volumeLabel.setText(bundle.getString("MonitorBox.volumeLabel.text"));
        volumeLabel.setName("volumeLabel");

        volumeSlider.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        // Over the 0 to 100 range this gives labels at 0, 50 and 100 and minor ticks every 10.
        volumeSlider.setMajorTickSpacing(50);
        volumeSlider.setMinorTickSpacing(10);
        volumeSlider.setPaintLabels(true);
        volumeSlider.setPaintTicks(true);
        volumeSlider.setName("volume");
        // A ChangeListener also fires when loadSettings calls setValue. volumeChanged keeps that
        // from being sent back to the box because ready is still false on the first load and the
        // value equals volume afterwards.
        volumeSlider.addChangeListener(new MonitorVolumeListener(this));

        GroupLayout avPanelLayout = new GroupLayout(avPanel);
        avPanel.setLayout(avPanelLayout);
        avPanelLayout.setHorizontalGroup(
            avPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(avPanelLayout.createSequentialGroup()
                .addGap(54, 54, 54)
                .addGroup(avPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(avPanelLayout.createSequentialGroup()
                        .addComponent(videoOn)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 71, Short.MAX_VALUE)
                        .addComponent(audioOn))
                    .addGroup(avPanelLayout.createSequentialGroup()
                        .addGap(80, 80, 80)
                        .addComponent(volumeLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 67, GroupLayout.PREFERRED_SIZE))
                    .addGroup(avPanelLayout.createSequentialGroup()
                        .addGap(27, 27, 27)
                        .addComponent(volumeSlider, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addGap(159, 159, 159))
        );
        avPanelLayout.setVerticalGroup(
            avPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(avPanelLayout.createSequentialGroup()
                .addGap(74, 74, 74)
                .addGroup(avPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(videoOn)
                    .addComponent(audioOn))
                .addGap(42, 42, 42)
                .addComponent(volumeLabel)
                .addGap(18, 18, 18)
                .addComponent(volumeSlider, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(97, Short.MAX_VALUE))
        );

        tabs.addTab(bundle.getString("MonitorBox.avPanel.TabConstraints.tabTitle"), avPanel);

        serialPanel.setName("serialPanel");

        bidirCheck.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        bidirCheck.setText(bundle.getString("MonitorBox.bidir.text"));
        bidirCheck.setName("bidir");

        bitRateBox.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        // Nine rows is the size of the model, so the whole list shows without a scroll bar.
        bitRateBox.setMaximumRowCount(9);
        // Index 0 stands for the broadcaster's rate and indexes 1 to 8 for the listed rates.
        // serialSettingsChanged sends the index itself, not the rate text.
        bitRateBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Same as Broascaster", "1200", "2400", "4800", "9600", "19200", "38400", "57600", "115200" }));
        bitRateBox.setName("bitRate");

        bitRateLabel.setFont(new java.awt.Font("Dialog 12", java.awt.Font.PLAIN, 12));
        bitRateLabel.setText(bundle.getString("MonitorBox.jLabel3.text"));
        bitRateLabel.setName("jLabel3");

        okButton.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        okButton.setText(bundle.getString("MonitorBox.okButton.text"));
        okButton.setName("okButton");
        // Serial settings go to the box only when this button is pressed, not each time the check
        // box or combo box changes.
        okButton.addActionListener(new MonitorSerialApplyListener(this));

        GroupLayout serialPanelLayout = new GroupLayout(serialPanel);
        serialPanel.setLayout(serialPanelLayout);
        serialPanelLayout.setHorizontalGroup(
            serialPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(serialPanelLayout.createSequentialGroup()
                .addGroup(serialPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(serialPanelLayout.createSequentialGroup()
                        .addGap(49, 49, 49)
                        .addComponent(bitRateLabel, GroupLayout.PREFERRED_SIZE, 87, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(bitRateBox, GroupLayout.PREFERRED_SIZE, 166, GroupLayout.PREFERRED_SIZE))
                    .addGroup(serialPanelLayout.createSequentialGroup()
                        .addGap(29, 29, 29)
                        .addComponent(bidirCheck)))
                .addContainerGap(57, Short.MAX_VALUE))
            .addGroup(GroupLayout.Alignment.TRAILING, serialPanelLayout.createSequentialGroup()
                .addContainerGap(308, Short.MAX_VALUE)
                .addComponent(okButton)
                .addContainerGap())
        );
        serialPanelLayout.setVerticalGroup(
            serialPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(serialPanelLayout.createSequentialGroup()
                .addGap(38, 38, 38)
                .addComponent(bidirCheck)
                .addGap(37, 37, 37)
                .addGroup(serialPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(bitRateBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(bitRateLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 152, Short.MAX_VALUE)
                .addComponent(okButton)
                .addContainerGap())
        );

        tabs.addTab(bundle.getString("MonitorBox.serialPanel.TabConstraints.tabTitle"), serialPanel);

        ddcPanel.setName("ddcPanel");

        ddcGetButton.setFont(new java.awt.Font("Dialog 12", java.awt.Font.PLAIN, 12));
        ddcGetButton.setText(bundle.getString("MonitorBox.ddcGet.text"));
        ddcGetButton.setName("ddcGet");
        ddcGetButton.addActionListener(new MonitorDdcGetListener(this));

        ddcScroll.setName("ddcScroll");

        ddcText.setColumns(20);
        // Shows the hex dump built by setDdcData and can't be edited or focused.
        ddcText.setEditable(false);
        ddcText.setFont(new java.awt.Font("DialogInput", java.awt.Font.PLAIN, 12));
        ddcText.setRows(5);
        ddcText.setFocusable(false);
        ddcText.setName("ddcText");
        ddcText.setPreferredSize(new java.awt.Dimension(140, 70));
        ddcText.setRequestFocusEnabled(false);
        ddcScroll.setViewportView(ddcText);

        ddcUseButton.setFont(new java.awt.Font("Dialog 12", java.awt.Font.PLAIN, 12));
        ddcUseButton.setText(bundle.getString("MonitorBox.ddcUse.text"));
        ddcUseButton.setName("ddcUse");
        ddcUseButton.addActionListener(new MonitorDdcUseListener(this));

        decodedDdcScroll.setName("decodedDDCScroll");
        decodedDdcScroll.setPreferredSize(new java.awt.Dimension(143, 58));

        decodedDdcText.setColumns(20);
        decodedDdcText.setEditable(false);
        decodedDdcText.setFont(new java.awt.Font("DialogInput", java.awt.Font.PLAIN, 12));
        // Line wrap is on, so each of the three 17-character rows from setDdcData stays visible
        // within the 347-pixel width.
        decodedDdcText.setLineWrap(true);
        decodedDdcText.setRows(3);
        decodedDdcText.setFocusable(false);
        decodedDdcText.setName("decodedDDC");
        decodedDdcText.setRequestFocusEnabled(false);
        decodedDdcScroll.setViewportView(decodedDdcText);

        GroupLayout ddcPanelLayout = new GroupLayout(ddcPanel);
        ddcPanel.setLayout(ddcPanelLayout);
        ddcPanelLayout.setHorizontalGroup(
            ddcPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(ddcPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(ddcPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(ddcPanelLayout.createSequentialGroup()
                        .addGroup(ddcPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(ddcGetButton, GroupLayout.Alignment.LEADING)
                            .addComponent(ddcUseButton, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 211, GroupLayout.PREFERRED_SIZE))
                        .addGap(68, 68, 68))
                    .addGroup(GroupLayout.Alignment.TRAILING, ddcPanelLayout.createSequentialGroup()
                        .addGroup(ddcPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(ddcScroll, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 347, GroupLayout.PREFERRED_SIZE)
                            .addComponent(decodedDdcScroll, GroupLayout.PREFERRED_SIZE, 347, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap())))
        );
        ddcPanelLayout.setVerticalGroup(
            ddcPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(ddcPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(ddcGetButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(ddcScroll, GroupLayout.PREFERRED_SIZE, 137, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(decodedDdcScroll, GroupLayout.PREFERRED_SIZE, 58, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(ddcUseButton)
                .addContainerGap(24, Short.MAX_VALUE))
        );

        tabs.addTab(bundle.getString("MonitorBox.ddcPanel.TabConstraints.tabTitle"), ddcPanel);

        closeButton.setFont(new java.awt.Font("Dialog 12", java.awt.Font.PLAIN, 12));
        closeButton.setText(bundle.getString("MonitorBox.closeButton.text"));
        closeButton.setName("closeButton");
        closeButton.addActionListener(new MonitorCloseListener(this));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(closeButton, GroupLayout.Alignment.TRAILING)
                    .addComponent(tabs, GroupLayout.PREFERRED_SIZE, 376, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(tabs, GroupLayout.PREFERRED_SIZE, 338, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(closeButton)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // pack sizes the dialog from the preferred sizes above, within the 400 by 387 minimum set
        // earlier.
        pack();
    }

    /** This method loads the settings data from a buffer. */
    public final void loadSettings(byte[] buffer) {
        // A buffer for another unit address is ignored without a message, and ready then stays
        // false. The buffer must hold at least 34 bytes, because byte 33 is read for channel 2.
        if (ByteText.readIntAt(buffer, 0) != unitAddress) {
            return;
        }
        // Bytes 4 and 5 must be 0x55 and 0xAA. On a mismatch the buffer is shown as a hex dump,
        // but parsing still goes on and fills the controls.
        if (((buffer[4] & 0xff) != 0x55 || (buffer[5] & 0xff) != 0xAA)) {
            JOptionPane.showMessageDialog(this, ByteText.toHexDump(buffer), "Wrong EEPROM Content", JOptionPane.ERROR_MESSAGE);
        }
        byte onOffByte = buffer[22];    //which box this is in subnet determines which bit to use
        // Channel 1 reads bit 0 and channel 2 reads bit 1. For example, a byte of 0x02 shows video
        // on for channel 2 and off for channel 1.
        videoOn.setSelected(((onOffByte >> (channel - 1) & 0x01) == 1));
        onOffByte = buffer[29];  //audio mute bit
        // Bit 0 is read whatever the channel is. A set bit means muted, so the check box is
        // cleared.
        audioOn.setSelected((onOffByte & 0x01) == 0);
        // Masking with 0xff turns the signed byte into 0 to 255 before the curve is applied; 129
        // gives (10/127)^3/10, which rounds to 0.
        int temp = buffer[30] & 0xff;
        // The inverse of the cube root curve of volumeChanged: 128 or less reads as 0, 255 as 100,
        // and 229 as 50.
        volume = (temp <= 128) ? 0 : (int) Math.round(Math.pow((temp - 128) * 10 / 127.0, 3) / 10);
        // volume is set before setValue, so the change event this raises matches volume and
        // volumeChanged sends nothing.
        volumeSlider.setValue(volume);
        // Channel 1 reads byte 32 and channel 2 reads byte 33.
        temp = buffer[32 + (channel - 1)] & 0xff;  //bit 7 bidirectional serial, low nibble bit rate index
        bidirCheck.setSelected((temp & 0x80) != 0);
        // A nibble above 8 has no entry in the nine-item list and is shown as index 8. For
        // example, 0x8C gives bidirectional on and nibble 12, so index 8 is selected.
        if ((temp & 0xf) > 8) {
            bitRateBox.setSelectedIndex(8);
        } else {
            bitRateBox.setSelectedIndex(temp & 0xf);
        }
        repaint();
        // ready is set last, so none of the control updates above can lead to a command being
        // sent.
        ready = true;  //settings have been loaded
    }

    /**
     * Stores a received DDC block, shows it as a hex dump and shows three 17-byte text rows taken
     * from it.
     */
    public final void setDdcData(byte[] receivedHeader, byte[] data) {
        // Both arrays are kept by reference: useDdc sends data, with a header built from this one,
        // so changes made by the caller afterwards alter what is written.
        rawData = data;
        header = receivedHeader;
        ddcText.setText(ByteText.toHexDump(data));
        // The rows start at offsets 72, 90 and 108, so data must hold at least 125 bytes. Bytes 89
        // and 107 fall between the rows and are not shown.
        byte[] tempText = new byte[17];
        for (int j = 0; j < 17; j++) {  //replace non-printable characters
            int c = data[j + 72] & 0xff;
            // Bytes below 32 or at 127 and above are shown as '.', which keeps the row pure
            // US-ASCII.
            tempText[j] =
                    (c < 32 || c >= 127) ? (byte) '.' : data[j + 72];
        }
        byte[] tempText2 = new byte[17];
        for (int j = 0; j < 17; j++) {  //replace non-printable characters
            int c = data[j + 72 + 18] & 0xff;
            tempText2[j] =
                    (c < 32 || c >= 127) ? (byte) '.' : data[j + 72 + 18];
        }
        byte[] tempText3 = new byte[17];
        for (int j = 0; j < 17; j++) {  //replace non-printable characters
            int c = data[j + 72 + 18 + 18] & 0xff;
            tempText3[j] =
                    (c < 32 || c >= 127) ? (byte) '.' : data[j + 72 + 18 + 18];
        }
        // The checked exception comes from naming the charset, and US-ASCII is a charset that
        // every Java platform must support.
        try {
            decodedDdcText.setText(new String(tempText, "US-ASCII") + "\n" +
                    new String(tempText2, "US-ASCII") + "\n" +
                    new String(tempText3, "US-ASCII"));
        } catch (Exception x) {
        }
    }

    /** Sends the audio on/off setting to the box. */
    static void audioOnChanged(MonitorDialog dialog) {
        if (dialog.ready) {
            // 0 means sound on and 1 means muted, which is the reverse of the check box. This
            // matches the bit loadSettings reads.
            int mute = dialog.audioOn.isSelected() ? 0 : 1;
            byte[] data = new byte[4];
            data[1] = (byte) mute;
            // Command 19 carries no channel: data[0] stays 0 and only data[1] holds the mute flag.
            dialog.owner.appContext.connection.sendIntAndBytes(19, dialog.unitAddress, data);
        }
    }

    /** Sends the video on/off setting to the box. */
    static void videoOnChanged(MonitorDialog dialog) {
        if (dialog.ready) {
            byte[] data = new byte[4];
            // Unlike the audio command, this one names the channel in data[0], matching the
            // per-channel bit in loadSettings.
            data[0] = (byte) dialog.channel;
            data[1] = (byte) (dialog.videoOn.isSelected() ? 1 : 0);
            // Command 18 sends 1 for video on and 0 for off, and the last two bytes stay zero.
            dialog.owner.appContext.connection.sendIntAndBytes(18, dialog.unitAddress, data);
        }
    }

    /** Sends a changed volume level to the box. */
    static void volumeChanged(MonitorDialog dialog) {
        int value;
        // The slider value is assigned inside the condition, so nothing is sent while the value is
        // unchanged. This also covers the event raised by setValue in loadSettings.
        if (dialog.ready && (value = dialog.volumeSlider.getValue()) != dialog.volume) {
            dialog.volume = value;
            // Maps the 0..100 slider value to a byte in 128..255, and the box receives that byte.
            // For example, 100 gives cbrt(1000)=10 and 127*10/10+128=255. 50 gives cbrt(500)=7.94,
            // so 100.8 rounds to 101 and the byte is 229. 0 gives 128.
            int level = (int) Math.round(127 * Math.cbrt(value * 10) / 10) + 128;
            byte[] data = new byte[4];
            // Levels from 128 to 255 become negative as a Java byte but keep the same bit pattern
            // on the wire.
            data[1] = (byte) level;
            dialog.owner.appContext.connection.sendIntAndBytes(20, dialog.unitAddress, data);
        }
    }

    /** Sends the serial settings (bidirectional flag and bit rate index) to the box. */
    static void serialSettingsChanged(MonitorDialog dialog) {
        if (dialog.ready) {
            // Bit 7 holds the bidirectional flag, as loadSettings reads it from byte 32 or 33.
            int bidir = dialog.bidirCheck.isSelected() ? 128 : 0;
            // The index runs from 0 to 8, so the mask keeps it whole. For example, bidirectional
            // with 9600 (index 4) gives 0x84.
            int rateIndex = dialog.bitRateBox.getSelectedIndex() & 0xf;
            byte[] data = new byte[4];
            data[0] = (byte) dialog.channel;
            data[1] = (byte) (bidir | rateIndex);
            // Command 21 carries the channel in data[0] and the combined serial byte in data[1].
            dialog.owner.appContext.connection.sendIntAndBytes(21, dialog.unitAddress, data);
        }
    }

    /** Sends command 22 for this channel and marks it as pending. */
    static void requestDdc(MonitorDialog dialog) {
        if (dialog.ready) {
            byte[] data = new byte[4];
            data[0] = (byte) dialog.channel;
            // ddcPending is set before the request is sent, and this method never clears it.
            dialog.ddcPending = true;
            dialog.owner.appContext.connection.sendIntAndBytes(22, dialog.unitAddress, data);
        }
    }

    /** Sends the received DDC data back with a header built from the received one. */
    static void useDdc(MonitorDialog dialog) {
        // header stays null until setDdcData has run, so nothing is sent before a DDC block has
        // arrived. Unlike the other senders, this one does not check ready.
        if (dialog.header != null) {
            // Byte 7 of the received header goes to byte 0, and bytes 4 and 5 swap places. The
            // rest stay zero, and the received header must hold at least 8 bytes.
            byte[] newHeader = new byte[8];
            newHeader[0] = dialog.header[7];
            newHeader[4] = dialog.header[5];
            newHeader[5] = dialog.header[4];
            // rawData is the array kept by setDdcData, sent as it stands together with the new
            // header.
            dialog.owner.appContext.connection.sendBytePair(newHeader, dialog.rawData);
        }
    }
}
