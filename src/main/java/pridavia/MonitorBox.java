/*
 * Backs a modal dialog that shows and changes the settings of one monitor channel (1 or 2) of a
 * slot: video and audio on/off, volume, serial direction and bit rate, and DDC data. The
 * constructor derives a base address from the slot and channel, builds the widgets, and requests
 * the EEPROM content for that address. loadEeprom fills the widgets from that content and then
 * sets loaded. Until loaded is true the static handlers send nothing; after it, the audio, video,
 * volume, serial and DDC-request handlers each pack a 4-byte payload from the widgets and send it
 * through the owner's protocol with the base address. showDdc keeps the received DDC header and
 * data so that useDdc can send them back with a rebuilt header.
 */
package pridavia;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JSlider;

/**
*
* The dialog used to manage a monitor.
*
*/
public final class MonitorBox extends javax.swing.JDialog {
	
    /**
     * The NetworkPanel from which data for this dialog is loaded.
     */
    NetworkPanel owner;

    /**
     * The slot represented by this MonitorBox.
     */
    private int slot;
    
    /**
     * The channel number (1 or 2) on the slot that this MonitorBox represents.
     */
    int channel;
    
    /**
     * The address used in commands for this monitor: the slot minus the channel.
     */
    int baseAddress;

    /**
     * The label of this monitor's tree node, used as the dialog title.
     */
    private String nodeLabel;
    
    /**
     * The NodeInfo of the tree node for this monitor.
     */
    private NodeInfo node;

    /**
     * Indicates whether data has been loaded from the EEPROM.
     */
    public boolean loaded = false;

    /**
     * The volume last shown on or sent from the slider, 0 to 100.
     */
    int volume;

    /**
     * Set by {@link #requestDdc(MonitorBox)}.
     */
    public boolean ddcPending = false;
    
    /**
     * A byte array containing the edid data for this monitor.
     */
    byte[] ddcData;
    
   
    /**
     * A byte array containing the header received with the edid data.
     */
    byte[] ddcHeader;

    /**
     * Builds the dialog and requests the EEPROM content for this monitor.
     */
    public MonitorBox(DSNetView parent, NetworkPanel owner, int slot) {
        // Modal to parent. Nothing here calls setVisible, so showing the dialog is left to the
        // caller.
        super(parent, true);
        this.slot = slot;
        this.owner = owner;
        // The owner's current tree node must hold a NodeInfo, or this cast throws
        // ClassCastException.
        this.node = (NodeInfo)owner.treeNode.getUserObject();
        // Read before initComponents, which passes it to setTitle.
        this.nodeLabel = node.toString();
        this.channel = node.channel;
        // Only channels 1 and 2 keep the dialog; any other value disposes it, and nothing is laid
        // out or requested.
        if( this.channel == 1 || this.channel == 2)
          ;
        else {
          this.dispose();
          return;
        }
        // For slot 5 and channel 1 this gives 4. All commands below are addressed to this value
        // rather than to slot.
        this.baseAddress = this.slot - this.channel;
        // Runs only after nodeLabel is set and before the request below, so the widgets already
        // exist when loadEeprom fills them.
        initComponents();
        // Command 32 requests the EEPROM content that loadEeprom parses. Until that has happened
        // loaded stays false, and every send method stays silent.
        owner.context.protocol.sendCommand(32, baseAddress);
    }

    /**
     * Loads the monitor settings from the EEPROM content.
     */
    public void loadEeprom(byte[] data)
    {
      // The int at offset 0 names the address the content belongs to. Content for any other base
      // address is dropped without touching the widgets or loaded.
      if (HexUtil.readIntAt(data, 0) != this.baseAddress)
        return;
      // Without the 0x55, 0xAA marker at bytes 4 and 5, an error dialog with a hex dump is shown,
      // and the fields below are still read from the same data.
      if( ((data[4] & 0xFF) != 0x55) || ((data[5] & 0xFF) != 0xAA))
        JOptionPane.showMessageDialog(this, HexUtil.toHexDump(data), "Wrong EEPROM Content",
          JOptionPane.ERROR_MESSAGE);
      byte videoOn = data[22];
      // Bit 0 of byte 22 is channel 1's video state and bit 1 is channel 2's. For channel 2 and
      // byte 0x02 the shift leaves 1, so the box is checked.
      this.videoOnBox.setSelected(((videoOn >> (this.channel - 1)) & 0x1) == 1);
      byte audioOn = data[29];
      // Audio uses the opposite sense: a clear bit 0 means on. This matches the 1 that
      // audioOnChanged sends when the box is cleared.
      this.audioOnBox.setSelected((audioOn & 0x1) == 0);
      // Masked because Java bytes are signed: a raw 229 is stored as -27.
      this.volume = data[30] & 0xFF;
      // The inverse of the cube-root curve of volumeChanged. Raw 255 shows 100, 229 shows 50, and
      // anything up to 128 shows 0.
      this.volume = this.volume <= 128 ? 0 : (int) Math.round(Math.pow((this.volume - 128) * 10 / 127.0, 3) / 10);
      // volume already holds the shown value here, so volumeChanged finds no difference for this
      // position even after loaded becomes true.
      this.volumeSlider.setValue(this.volume);
      // Channel 1 reads byte 32 and channel 2 reads byte 33, so data needs at least 34 bytes for
      // channel 2.
      int serialData = data[32 + (this.channel-1)] & 0xFF;
      // Bit 7 is the bidirectional flag, the same 128 that applySerialSettings sets.
      this.bidirBox.setSelected((serialData & 0x80) != 0);
      // The low 4 bits index bitRateBox, which has 9 entries (0 to 8). Values 9 to 15 are clamped
      // to the last entry, so 0x83 selects index 3 and 0x0C selects index 8.
      if( (serialData & 0xF) > 8 )
        this.bitRateBox.setSelectedIndex(8);
      else
        this.bitRateBox.setSelectedIndex(serialData & 0xF);
      this.repaint();
      // Set last: the send methods all check loaded, so none of the widget updates above can turn
      // into a command to the device.
      this.loaded = true;
    }

    /**
     * Loads the contents of the EDID query into a text area.  Additionally,
     * keeps the header and the EDID data for later use.
     */
    public void showDdc(byte[] header, byte[] data)
    {
      // The references are stored as given for useDdc. A non-null ddcHeader is what lets useDdc
      // send anything.
      ddcData = data;
      ddcHeader = header;
      ddcTextArea.setText(HexUtil.toHexDump(data));
      // Three 17-byte windows at offsets 72, 90 and 108, 18 apart, are shown as text. data must
      // hold at least 125 bytes, or the loops throw ArrayIndexOutOfBoundsException.
      byte[] decoded = new byte[17];
      for( int i = 0; i < 17; i++ ) {
        int c = data[i+72] & 0xFF;
        // Only bytes 32 to 126 are kept as printable ASCII. Every other byte, including negative
        // ones masked to 128 to 255, becomes 0x2E, a period, so a stray 0x0A cannot break the line
        // layout.
        decoded[i] = c >= 32 && c < 127 ? data[i+72] : 0x2E;
      }
      byte[] decoded2 = new byte[17];
      for( int i = 0; i < 17; i++ ) {
        int c = data[i+90] & 0xFF;
        decoded2[i] = c >= 32 && c < 127 ? data[i+90] : 0x2E;
      }
      byte[] decoded3 = new byte[17];
      for( int i = 0; i < 17; i++ ) {
        int c = data[i+108] & 0xFF;
        decoded3[i] = c >= 32 && c < 127 ? data[i+108] : 0x2E;
      }
      try {
        // The three windows become three lines. If building the text throws, the empty catch
        // leaves the decoded area as it was.
        decodedDdcArea.setText( new String( decoded, "US-ASCII" ) +
          "\n" + new String( decoded2, "US-ASCII" ) + "\n" +
          new String( decoded3, "US-ASCII" ) );
      } catch (Exception e) {
      }
    }

    /**
     * Sends the audio on/off state to the device.
     */
    static void audioOnChanged(MonitorBox box)
    {
      // Before loadEeprom has run nothing is sent, so the box's initial checked state never
      // reaches the device.
      if (box.loaded) {
        // 1 means off, the reverse of the box. Byte 0 stays 0 and carries no channel, unlike the
        // video and serial payloads.
        int audioOff = box.audioOnBox.isSelected() ? 0 : 1;
        byte[] payload = new byte[4];
        payload[1] = (byte) audioOff;
        // Command 19, addressed to the base address.
        box.owner.context.protocol.sendCommandData(19, box.baseAddress, payload);
      }
    }

    /**
     * Sends the video on/off state of this channel to the device.
     */
    static void videoOnChanged(MonitorBox box)
    {
      if (box.loaded) {
        byte[] payload = new byte[4];
        // Byte 0 names the channel (1 or 2) and byte 1 is 1 for on. The whole payload goes out as
        // command 18.
        payload[0] = (byte) box.channel;
        payload[1] = (byte) (box.videoOnBox.isSelected() ? 1 : 0);
        box.owner.context.protocol.sendCommandData(18, box.baseAddress, payload);
      }
    }

    /**
     * Sends the slider volume to the device when it has changed.
     */
    static void volumeChanged(MonitorBox box)
    {
      int value;
      // Short-circuit means getValue is read only once loaded is true. An unchanged value returns
      // early, so repeated change events at one position send only one command.
      if (box.loaded && (value = box.volumeSlider.getValue()) != box.volume) {
        box.volume = value;
        // maps 0..100 onto the device range 128..255 along a cube root curve
        int level = (int) Math.round(127 * Math.cbrt(value * 10) / 10) + 128;
        // Example for 50: cbrt(500) is about 7.937, times 127 is about 1008, divided by 10 rounds
        // to 101, and plus 128 gives 229. 0 gives 128 and 100 gives 255, and loadEeprom maps 229
        // back to 50.
        byte[] payload = new byte[4];
        // The cast turns 229 into -27, which loadEeprom masks back to 229.
        payload[1] = (byte) level;
        // Command 20. Like the audio payload, this one carries no channel byte.
        box.owner.context.protocol.sendCommandData(20, box.baseAddress, payload);
      }
    }

    /**
     * Sends the serial settings (bidirectional flag and bit rate index) of this channel.
     */
    static void applySerialSettings(MonitorBox box)
    {
      if (box.loaded) {
        // Bit 7 marks bidirectional and the bit-rate index fills the low 4 bits, the same layout
        // loadEeprom decodes. Checked with index 4 gives 0x84.
        int bidir = box.bidirBox.isSelected() ? 128 : 0;
        int rate = box.bitRateBox.getSelectedIndex() & 0xF;
        byte[] payload = new byte[4];
        payload[0] = (byte) box.channel;
        payload[1] = (byte) (bidir | rate);
        // Command 21, with the channel in byte 0.
        box.owner.context.protocol.sendCommandData(21, box.baseAddress, payload);
      }
    }

    /**
     * Requests the DDC data of this channel and sets {@link #ddcPending}.
     */
    static void requestDdc(MonitorBox box)
    {
      if (box.loaded) {
        byte[] payload = new byte[4];
        payload[0] = (byte) box.channel;
        // Set before the send call. Byte 0 names the channel, and the rest of the payload stays 0
        // for command 22.
        box.ddcPending = true;
        box.owner.context.protocol.sendCommandData(22, box.baseAddress, payload);
      }
    }

    /**
     * Sends the received DDC data back to the device, with a header built
     * from the received one.
     */
    static void useDdc(MonitorBox box)
    {
      // Nothing is sent until showDdc has stored the data and a header of at least 8 bytes.
      if (box.loaded && box.ddcHeader != null) {
        // Only three bytes of the new 8-byte header are filled, and the rest stay 0. Byte 7 of the
        // received header moves to byte 0, and bytes 4 and 5 swap: 0x12 at 4 and 0x34 at 5 become
        // 0x34 at 4 and 0x12 at 5.
        byte[] header = new byte[8];
        header[0] = box.ddcHeader[7];
        header[4] = box.ddcHeader[5];
        header[5] = box.ddcHeader[4];
        // ddcData goes out exactly as showDdc stored it.
        box.owner.context.protocol.sendDdc(header, box.ddcData);
      }
    }

    /**
     * Builds three tabs (audio/video, serial, DDC) and a close button under them. Each active
     * control gets a listener object that is given this dialog. Runs once, from the constructor.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        tabbedPane = new javax.swing.JTabbedPane();
        avPanel = new javax.swing.JPanel();
        audioOnBox = new javax.swing.JCheckBox();
        videoOnBox = new javax.swing.JCheckBox();
        volumeLabel = new javax.swing.JLabel();
        volumeSlider = new javax.swing.JSlider();
        serialPanel = new javax.swing.JPanel();
        bidirBox = new javax.swing.JCheckBox();
        bitRateBox = new javax.swing.JComboBox();
        bitRateLabel = new javax.swing.JLabel();
        okButton = new javax.swing.JButton();
        ddcPanel = new javax.swing.JPanel();
        ddcGetButton = new javax.swing.JButton();
        ddcScrollPane = new javax.swing.JScrollPane();
        ddcTextArea = new javax.swing.JTextArea();
        ddcUseButton = new javax.swing.JButton();
        decodedDdcScrollPane = new javax.swing.JScrollPane();
        decodedDdcArea = new javax.swing.JTextArea();
        closeButton = new javax.swing.JButton();

        // Closing the window disposes the dialog rather than only hiding it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // nodeLabel must already be set, or the title is null.
        setTitle(nodeLabel);
        setMinimumSize(new java.awt.Dimension(400, 387));
        setName("Form");
        // Fixed size. pack() at the end sizes the dialog from the preferred sizes below, with 400
        // by 387 as the minimum.
        setResizable(false);
        tabbedPane.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        tabbedPane.setMaximumSize(new java.awt.Dimension(376, Short.MAX_VALUE));
        tabbedPane.setName("mb");
        tabbedPane.setPreferredSize(new java.awt.Dimension(376, 338));
        avPanel.setName("avPanel");
        avPanel.setPreferredSize(new java.awt.Dimension(371, 311));
        audioOnBox.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        // Both boxes start checked until loadEeprom sets them from the device.
        audioOnBox.setSelected(true);
        {
          // Every label text comes from the pridavia/Bundle resource bundle. A missing key throws
          // MissingResourceException and stops the dialog from being built.
          java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("pridavia/Bundle");
          audioOnBox.setText(bundle.getString("MonitorBox.audioon.text"));
        }
        audioOnBox.setName("audioon");
        audioOnBox.addActionListener(new MonitorAudioListener(this));
        videoOnBox.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        videoOnBox.setSelected(true);
        {
          java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("pridavia/Bundle");
          videoOnBox.setText(bundle.getString("MonitorBox.videoon.text"));
        }
        videoOnBox.setName("videoon");
        videoOnBox.addActionListener(new TargetActionListener(this));
        volumeLabel.setFont(new java.awt.Font("Dialog 12", java.awt.Font.PLAIN, 12));
        {
          java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("pridavia/Bundle");
          volumeLabel.setText(bundle.getString("MonitorBox.volumeLabel.text"));
        }
        volumeLabel.setName("volumeLabel");
        volumeSlider.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        // The slider keeps JSlider's default range of 0 to 100 and starting value of 50. That is
        // the range the volume curves in loadEeprom and volumeChanged assume.
        volumeSlider.setMajorTickSpacing(50);
        volumeSlider.setMinorTickSpacing(10);
        volumeSlider.setPaintLabels(true);
        volumeSlider.setPaintTicks(true);
        volumeSlider.setName("volume");
        // A ChangeListener is notified on each value change, including while the knob is dragged.
        volumeSlider.addChangeListener(new ControlsChangeListener(this));
        javax.swing.GroupLayout avPanelLayout = new javax.swing.GroupLayout(avPanel);
        avPanel.setLayout(avPanelLayout);
        // Horizontal layout: a 54-pixel indent, then the video and audio boxes on one row with a
        // stretchable gap, and below them the label and slider at further fixed indents.
        avPanelLayout.setHorizontalGroup(
            avPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(avPanelLayout.createSequentialGroup()
                .addGap(54, 54, 54)
                .addGroup(avPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(avPanelLayout.createSequentialGroup()
                        .addComponent(videoOnBox)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 71, Short.MAX_VALUE)
                        .addComponent(audioOnBox))
                    .addGroup(avPanelLayout.createSequentialGroup()
                        .addGap(80, 80, 80)
                        .addComponent(volumeLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 67, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(avPanelLayout.createSequentialGroup()
                        .addGap(27, 27, 27)
                        .addComponent(volumeSlider, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)))
                .addGap(159, 159, 159))
        );
        avPanelLayout.setVerticalGroup(
            avPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(avPanelLayout.createSequentialGroup()
                .addGap(74, 74, 74)
                .addGroup(avPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(videoOnBox)
                    .addComponent(audioOnBox))
                .addGap(42, 42, 42)
                .addComponent(volumeLabel)
                .addGap(18, 18, 18)
                .addComponent(volumeSlider, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(97, Short.MAX_VALUE))
        );
        {
          java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("pridavia/Bundle");
          // Tabs are indexed in the order they are added, so this one is tab 0, serial is 1 and
          // DDC is 2.
          tabbedPane.addTab(bundle.getString("MonitorBox.avPanel.TabConstraints.tabTitle"), avPanel);
        }
        serialPanel.setName("serialPanel");
        bidirBox.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        {
          java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("pridavia/Bundle");
          bidirBox.setText(bundle.getString("MonitorBox.bidir.text"));
        }
        // Neither bidirBox nor bitRateBox gets a listener. okButton is the only control on this
        // tab that has one.
        bidirBox.setName("bidir");
        bitRateBox.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        bitRateBox.setMaximumRowCount(9);
        // The 9 entries give indices 0 to 8, matching the clamp in loadEeprom and the 4-bit field
        // in applySerialSettings. Index 0 means the rate is the broadcaster's, and a maximum row
        // count of 9 lists every entry without scrolling.
        bitRateBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Same as Broascaster", "1200", "2400", "4800", "9600", "19200", "38400", "57600", "115200" }));
        bitRateBox.setName("bitRate");
        bitRateLabel.setFont(new java.awt.Font("Dialog 12", java.awt.Font.PLAIN, 12));
        {
          java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("pridavia/Bundle");
          bitRateLabel.setText(bundle.getString("MonitorBox.jLabel3.text"));
        }
        bitRateLabel.setName("jLabel3");
        okButton.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        {
          java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("pridavia/Bundle");
          okButton.setText(bundle.getString("MonitorBox.okButton.text"));
        }
        okButton.setName("okButton");
        okButton.addActionListener(new SerialOkListener(this));
        javax.swing.GroupLayout serialPanelLayout = new javax.swing.GroupLayout(serialPanel);
        serialPanel.setLayout(serialPanelLayout);
        serialPanelLayout.setHorizontalGroup(
            serialPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(serialPanelLayout.createSequentialGroup()
                .addGroup(serialPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(serialPanelLayout.createSequentialGroup()
                        .addGap(49, 49, 49)
                        .addComponent(bitRateLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 87, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(bitRateBox, javax.swing.GroupLayout.PREFERRED_SIZE, 166, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(serialPanelLayout.createSequentialGroup()
                        .addGap(29, 29, 29)
                        .addComponent(bidirBox)))
                .addContainerGap(57, Short.MAX_VALUE))
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, serialPanelLayout.createSequentialGroup()
                .addContainerGap(308, Short.MAX_VALUE)
                .addComponent(okButton)
                .addContainerGap())
        );
        serialPanelLayout.setVerticalGroup(
            serialPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(serialPanelLayout.createSequentialGroup()
                .addGap(38, 38, 38)
                .addComponent(bidirBox)
                .addGap(37, 37, 37)
                .addGroup(serialPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(bitRateBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(bitRateLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 152, Short.MAX_VALUE)
                .addComponent(okButton)
                .addContainerGap())
        );
        {
          java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("pridavia/Bundle");
          tabbedPane.addTab(bundle.getString("MonitorBox.serialPanel.TabConstraints.tabTitle"), serialPanel);
        }
        ddcPanel.setName("ddcPanel");
        ddcGetButton.setFont(new java.awt.Font("Dialog 12", java.awt.Font.PLAIN, 12));
        {
          java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("pridavia/Bundle");
          ddcGetButton.setText(bundle.getString("MonitorBox.ddcGet.text"));
        }
        ddcGetButton.setName("ddcGet");
        // Get and Use both have listeners. The two text areas are read-only and unfocusable, and
        // only showDdc writes to them.
        ddcGetButton.addActionListener(new DdcGetListener(this));
        ddcScrollPane.setName("ddcScroll");
        ddcTextArea.setColumns(20);
        ddcTextArea.setEditable(false);
        // A monospaced font keeps the hex dump columns aligned.
        ddcTextArea.setFont(new java.awt.Font("DialogInput", java.awt.Font.PLAIN, 12));
        ddcTextArea.setRows(5);
        ddcTextArea.setFocusable(false);
        ddcTextArea.setName("ddcText");
        ddcTextArea.setPreferredSize(new java.awt.Dimension(140, 70));
        ddcTextArea.setRequestFocusEnabled(false);
        ddcScrollPane.setViewportView(ddcTextArea);
        ddcUseButton.setFont(new java.awt.Font("Dialog 12", java.awt.Font.PLAIN, 12));
        {
          java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("pridavia/Bundle");
          ddcUseButton.setText(bundle.getString("MonitorBox.ddcUse.text"));
        }
        ddcUseButton.setName("ddcUse");
        ddcUseButton.addActionListener(new DdcUseListener(this));
        decodedDdcScrollPane.setName("decodedDDCScroll");
        decodedDdcScrollPane.setPreferredSize(new java.awt.Dimension(143, 58));
        decodedDdcArea.setColumns(20);
        decodedDdcArea.setEditable(false);
        decodedDdcArea.setFont(new java.awt.Font("DialogInput", java.awt.Font.PLAIN, 12));
        // Line wrap is on here. showDdc puts three 17-character lines in this area.
        decodedDdcArea.setLineWrap(true);
        decodedDdcArea.setRows(3);
        decodedDdcArea.setFocusable(false);
        decodedDdcArea.setName("decodedDDC");
        decodedDdcArea.setRequestFocusEnabled(false);
        decodedDdcScrollPane.setViewportView(decodedDdcArea);
        javax.swing.GroupLayout ddcPanelLayout = new javax.swing.GroupLayout(ddcPanel);
        ddcPanel.setLayout(ddcPanelLayout);
        ddcPanelLayout.setHorizontalGroup(
            ddcPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(ddcPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(ddcPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(ddcPanelLayout.createSequentialGroup()
                        .addGroup(ddcPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(ddcGetButton, javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(ddcUseButton, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.PREFERRED_SIZE, 211, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGap(68, 68, 68))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, ddcPanelLayout.createSequentialGroup()
                        .addGroup(ddcPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(ddcScrollPane, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.PREFERRED_SIZE, 347, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(decodedDdcScrollPane, javax.swing.GroupLayout.PREFERRED_SIZE, 347, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addContainerGap())))
        );
        ddcPanelLayout.setVerticalGroup(
            ddcPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(ddcPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(ddcGetButton)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(ddcScrollPane, javax.swing.GroupLayout.PREFERRED_SIZE, 137, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(decodedDdcScrollPane, javax.swing.GroupLayout.PREFERRED_SIZE, 58, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(ddcUseButton)
                .addContainerGap(24, Short.MAX_VALUE))
        );
        {
          java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("pridavia/Bundle");
          // Added third, so this is tab 2.
          tabbedPane.addTab(bundle.getString("MonitorBox.ddcPanel.TabConstraints.tabTitle"), ddcPanel);
        }
        closeButton.setFont(new java.awt.Font("Dialog 12", java.awt.Font.PLAIN, 12));
        {
          java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("pridavia/Bundle");
          closeButton.setText(bundle.getString("MonitorBox.closeButton.text"));
        }
        closeButton.setName("closeButton");
        // The close button sits outside the tabs and stays visible whichever tab is selected.
        closeButton.addActionListener(new MonitorCloseListener(this));
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(closeButton, javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(tabbedPane, javax.swing.GroupLayout.PREFERRED_SIZE, 376, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(tabbedPane, javax.swing.GroupLayout.PREFERRED_SIZE, 338, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(closeButton)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Runs after every component and group above exists, and sizes the dialog from their
        // preferred sizes.
        pack();
    }//GEN-END:initComponents
    
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    JCheckBox audioOnBox;
    private javax.swing.JPanel avPanel;
    /**
     * Like audioOnBox, videoOnBox and volumeSlider, this is package-private so the static handlers
     * above can read it, while the remaining widgets are private.
     */
    JCheckBox bidirBox;
    JComboBox bitRateBox;
    private javax.swing.JButton closeButton;
    private javax.swing.JButton ddcGetButton;
    private javax.swing.JPanel ddcPanel;
    private javax.swing.JScrollPane ddcScrollPane;
    private javax.swing.JTextArea ddcTextArea;
    private javax.swing.JButton ddcUseButton;
    private javax.swing.JTextArea decodedDdcArea;
    private javax.swing.JScrollPane decodedDdcScrollPane;
    private javax.swing.JLabel bitRateLabel;
    private javax.swing.JTabbedPane tabbedPane;
    private javax.swing.JButton okButton;
    private javax.swing.JPanel serialPanel;
    JCheckBox videoOnBox;
    JSlider volumeSlider;
    private javax.swing.JLabel volumeLabel;
    // End of variables declaration//GEN-END:variables
    
}
