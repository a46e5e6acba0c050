/*
 * A modal dialog that shows and edits the picture settings of one receiver, which is addressed by
 * index, and shows its model, firmware, hardware address and network address on a second tab. The
 * constructor builds both tabs, registers the dialog in owner.receiverDialog and sends a message
 * with code 32 and the index. applyEepromData, given a block whose leading int equals index, fills
 * every label and slider from that block and then sets loaded. Each slider and button gets a
 * listener object that holds this dialog. The static slider handlers send sharpness, contrast or
 * color gains only while loaded is true. sendColorGains turns the two signed color sliders into
 * three non-negative gains and keeps a cache so that unchanged gains are not sent again.
 */
package pridavia;

import javax.swing.JOptionPane;

public final class ReceiverDialog extends javax.swing.JDialog {
  /**
   * Panel that opened the dialog; its frame, selectedNode, appContext.connection and
   * receiverDialog field are all used here.
   */
  NetworkPanel owner;
  /**
   * Device index put into the request and gain messages and matched against the leading int of
   * every parameter block.
   */
  int index;
  private String title;
  /**
   * User object of the node selected in owner when the dialog is built; it supplies the title and
   * the node index used by the sharpness and contrast messages.
   */
  NodeData device;
  /**
   * The slider handlers send nothing while this is false. It becomes true at the end of
   * applyEepromData (and, on a wrong marker, while the message is shown), so the setValue calls
   * of the first load stay silent.
   */
  public boolean loaded=false;

  /**
   * Last gains loaded from a block (0..255 each) or sent by sendColorGains (0..31 each); greenGain
   * is the common offset that is subtracted to get the slider positions.
   */
  private int redGain;
  private int greenGain;
  private int blueGain;
  /**
   * Contrast and sharpness on the device's 0..255 scale, not the slider scale; the handlers
   * compare against these to skip repeated sends.
   */
  int contrast;
  int sharpness;
  /**
   * Slider positions already accounted for in the gain fields; sendColorGains returns at once
   * while both sliders still match them.
   */
  private int redSliderValue;
  private int blueSliderValue;
  DSNetView mainFrame;
  /**
   * Model code and revision from bytes 6 and 7 of the last applied block, passed on to
   * FirmwareUpdateDialog; both stay 0 until a block is applied.
   */
  int modelCode;
  int modelRevision;

    /** Creates new form ReceiverDialog */
  public ReceiverDialog(DSNetView frame, NetworkPanel network,int i) {
    super(frame, true);
    index = i;
    owner = network;
    mainFrame = owner.frame;
    // Precondition: owner.selectedNode must hold a NodeData user object, otherwise the cast throws
    // ClassCastException.
    device = (NodeData)owner.selectedNode.getUserObject();
    title = device.toString();
    tabbedPane = new javax.swing.JTabbedPane();
    receiverPanel = new javax.swing.JPanel();
    sharpnessLabel = new javax.swing.JLabel();
    sharpnessSlider = new javax.swing.JSlider();
    contrastLabel = new javax.swing.JLabel();
    contrastSlider = new javax.swing.JSlider();
    blueLabel = new javax.swing.JLabel();
    blueSlider = new javax.swing.JSlider();
    redLabel = new javax.swing.JLabel();
    redSlider = new javax.swing.JSlider();
    maintenancePanel = new javax.swing.JPanel();
    firmwareLabel = new javax.swing.JLabel();
    networkLabel = new javax.swing.JLabel();
    forceUpdateButton = new javax.swing.JButton();
    hardwareAddressLabel = new javax.swing.JLabel();
    modelLabel = new javax.swing.JLabel();
    deviceModelLabel = new javax.swing.JLabel();
    hardwareAddressValue = new javax.swing.JLabel();
    firmwareVersionLabel = new javax.swing.JLabel();
    networkAddressValue = new javax.swing.JLabel();
    closeButton = new javax.swing.JButton();

    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    setTitle(title);
    setAlwaysOnTop(true);
    setModal(true);
    setName("Form"); // NOI18N
    setResizable(false);

    tabbedPane.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12)); // NOI18N
    tabbedPane.setName("mainJTP"); // NOI18N

    receiverPanel.setName("rb"); // NOI18N

    sharpnessLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12)); // NOI18N
    sharpnessLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
    // Every text comes from the pridavia/Bundle resource bundle, and a missing key throws
    // MissingResourceException while the dialog is being built.
    java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("pridavia/Bundle"); // NOI18N
    sharpnessLabel.setText(bundle.getString("ReceiverBox.sharpnessLabel.text")); // NOI18N
    sharpnessLabel.setName("sharpnessLabel"); // NOI18N

    sharpnessSlider.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 10)); // NOI18N
    // The sharpness slider runs 0..300 with labels every 50, and its handler rescales the value to
    // 0..255.
    sharpnessSlider.setMajorTickSpacing(50);
    sharpnessSlider.setMaximum(300);
    sharpnessSlider.setMinorTickSpacing(10);
    sharpnessSlider.setPaintLabels(true);
    sharpnessSlider.setPaintTicks(true);
    sharpnessSlider.setToolTipText(bundle.getString("ReceiverBox.sharpnessSlider.toolTipText")); // NOI18N
    sharpnessSlider.setValue(0);
    sharpnessSlider.setName("sharpnessSlider"); // NOI18N
    sharpnessSlider.addChangeListener(new pridavia.ReceiverSharpnessListener(this));

    contrastLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12)); // NOI18N
    contrastLabel.setText(bundle.getString("ReceiverBox.contrastLabel.text")); // NOI18N
    contrastLabel.setName("contrastLabel"); // NOI18N

    // No range is set here, so JSlider's default 0..100 applies, and with no setValue call the
    // knob stays at the default 50 until a block is applied.
    contrastSlider.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 10)); // NOI18N
    contrastSlider.setMajorTickSpacing(50);
    contrastSlider.setMinorTickSpacing(10);
    contrastSlider.setPaintLabels(true);
    contrastSlider.setPaintTicks(true);
    contrastSlider.setToolTipText(bundle.getString("ReceiverBox.contrastSlider.toolTipText")); // NOI18N
    contrastSlider.setName("contrastSlider"); // NOI18N
    contrastSlider.addChangeListener(new pridavia.ReceiverContrastListener(this));

    blueLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12)); // NOI18N
    blueLabel.setText(bundle.getString("ReceiverBox.blueLabel.text")); // NOI18N
    blueLabel.setName("blueLabel"); // NOI18N

    blueSlider.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 10)); // NOI18N
    // The red and blue sliders are signed, -31..31, and sendColorGains maps the pair onto three
    // non-negative gains.
    blueSlider.setMajorTickSpacing(31);
    blueSlider.setMaximum(31);
    blueSlider.setMinimum(-31);
    blueSlider.setMinorTickSpacing(1);
    blueSlider.setPaintLabels(true);
    blueSlider.setPaintTicks(true);
    blueSlider.setToolTipText(bundle.getString("ReceiverBox.blueSlider.toolTipText")); // NOI18N
    blueSlider.setValue(0);
    blueSlider.setName("blueSlider"); // NOI18N
    blueSlider.addChangeListener(new pridavia.ReceiverBlueListener(this));

    redLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12)); // NOI18N
    redLabel.setText(bundle.getString("ReceiverBox.redLabel.text")); // NOI18N
    redLabel.setName("redLabel"); // NOI18N

    redSlider.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 10)); // NOI18N
    redSlider.setMajorTickSpacing(31);
    redSlider.setMaximum(31);
    redSlider.setMinimum(-31);
    redSlider.setMinorTickSpacing(1);
    redSlider.setPaintLabels(true);
    redSlider.setPaintTicks(true);
    redSlider.setToolTipText(bundle.getString("ReceiverBox.redSlider.toolTipText")); // NOI18N
    redSlider.setValue(0);
    redSlider.setName("redSlider"); // NOI18N
    redSlider.addChangeListener(new pridavia.ReceiverRedListener(this));

    javax.swing.GroupLayout receiverPanelLayout = new javax.swing.GroupLayout(receiverPanel);
    receiverPanel.setLayout(receiverPanelLayout);
    receiverPanelLayout.setHorizontalGroup(
      receiverPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(receiverPanelLayout.createSequentialGroup()
        .addGap(30, 30, 30)
        .addGroup(receiverPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addComponent(sharpnessLabel)
          .addComponent(contrastLabel)
          .addComponent(redLabel)
          .addComponent(blueLabel))
        .addGap(30, 30, 30)
        .addGroup(receiverPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
          .addComponent(sharpnessSlider, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(contrastSlider, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(redSlider, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(blueSlider, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addGap(29, 29, 29))
    );
    receiverPanelLayout.setVerticalGroup(
      receiverPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(receiverPanelLayout.createSequentialGroup()
        .addGap(20, 20, 20)
        .addGroup(receiverPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
          .addComponent(sharpnessSlider, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(sharpnessLabel))
        .addGap(30, 30, 30)
        .addGroup(receiverPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
          .addComponent(contrastSlider, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(contrastLabel))
        .addGap(40, 40, 40)
        .addGroup(receiverPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
          .addComponent(redLabel)
          .addComponent(redSlider, javax.swing.GroupLayout.PREFERRED_SIZE, 50, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addGap(18, 18, 18)
        .addGroup(receiverPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
          .addComponent(blueSlider, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(blueLabel))
        .addGap(2, 2, 2))
    );

    tabbedPane.addTab(bundle.getString("ReceiverBox.rb.TabConstraints.tabTitle"), receiverPanel); // NOI18N

    maintenancePanel.setName("maintenance"); // NOI18N

    firmwareLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12)); // NOI18N
    firmwareLabel.setText(bundle.getString("ReceiverBox.firmwareLabel.text")); // NOI18N
    firmwareLabel.setName("firmwareLabel"); // NOI18N

    networkLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12)); // NOI18N
    networkLabel.setText(bundle.getString("ReceiverBox.networkLabel.text")); // NOI18N
    networkLabel.setName("networkLabel"); // NOI18N

    forceUpdateButton.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12)); // NOI18N
    forceUpdateButton.setText(bundle.getString("ReceiverBox.forceUpdate.text")); // NOI18N
    forceUpdateButton.setName("forceUpdate"); // NOI18N
    forceUpdateButton.addActionListener(new pridavia.ReceiverForceUpdateListener(this));

    hardwareAddressLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12)); // NOI18N
    hardwareAddressLabel.setText(bundle.getString("ReceiverBox.haddressLabel.text")); // NOI18N
    hardwareAddressLabel.setName("haddressLabel"); // NOI18N

    modelLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12)); // NOI18N
    modelLabel.setText(bundle.getString("ReceiverBox.modelLabel.text")); // NOI18N
    modelLabel.setName("modelLabel"); // NOI18N

    deviceModelLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12)); // NOI18N
    deviceModelLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(163, 184, 204)));
    deviceModelLabel.setName("deviceModel"); // NOI18N

    hardwareAddressValue.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12)); // NOI18N
    hardwareAddressValue.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(163, 184, 204)));
    hardwareAddressValue.setName("hardwareAddress"); // NOI18N

    firmwareVersionLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12)); // NOI18N
    firmwareVersionLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(163, 184, 204)));
    firmwareVersionLabel.setName("firmwareVersion"); // NOI18N

    networkAddressValue.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12)); // NOI18N
    networkAddressValue.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(163, 184, 204)));
    networkAddressValue.setName("networkAddress"); // NOI18N

    javax.swing.GroupLayout maintenancePanelLayout = new javax.swing.GroupLayout(maintenancePanel);
    maintenancePanel.setLayout(maintenancePanelLayout);
    maintenancePanelLayout.setHorizontalGroup(
      maintenancePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(maintenancePanelLayout.createSequentialGroup()
        .addGap(20, 20, 20)
        .addGroup(maintenancePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addGroup(maintenancePanelLayout.createSequentialGroup()
            .addGroup(maintenancePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
              .addComponent(modelLabel)
              .addComponent(hardwareAddressLabel)
              .addComponent(firmwareLabel)
              .addComponent(networkLabel))
            .addGap(70, 70, 70)
            .addGroup(maintenancePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
              .addComponent(deviceModelLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 160, javax.swing.GroupLayout.PREFERRED_SIZE)
              .addComponent(hardwareAddressValue, javax.swing.GroupLayout.PREFERRED_SIZE, 160, javax.swing.GroupLayout.PREFERRED_SIZE)
              .addComponent(firmwareVersionLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 160, javax.swing.GroupLayout.PREFERRED_SIZE)
              .addComponent(networkAddressValue, javax.swing.GroupLayout.PREFERRED_SIZE, 160, javax.swing.GroupLayout.PREFERRED_SIZE)))
          .addComponent(forceUpdateButton))
        .addGap(21, 21, 21))
    );

    // linkSize gives the four bordered value labels one common width, which keeps the value column
    // aligned.
    maintenancePanelLayout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {deviceModelLabel, firmwareVersionLabel, hardwareAddressValue, networkAddressValue});

    maintenancePanelLayout.setVerticalGroup(
      maintenancePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(maintenancePanelLayout.createSequentialGroup()
        .addGap(40, 40, 40)
        .addGroup(maintenancePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addComponent(modelLabel)
          .addComponent(deviceModelLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addGap(18, 18, 18)
        .addGroup(maintenancePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addComponent(hardwareAddressLabel)
          .addComponent(hardwareAddressValue, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addGap(18, 18, 18)
        .addGroup(maintenancePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addComponent(firmwareLabel)
          .addComponent(firmwareVersionLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addGap(18, 18, 18)
        .addGroup(maintenancePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addComponent(networkLabel)
          .addComponent(networkAddressValue, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addGap(78, 78, 78)
        .addComponent(forceUpdateButton))
    );

    tabbedPane.addTab(bundle.getString("ReceiverBox.maintenance.TabConstraints.tabTitle"), maintenancePanel); // NOI18N

    closeButton.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12)); // NOI18N
    closeButton.setText(bundle.getString("ReceiverBox.closeButton.text")); // NOI18N
    closeButton.setName("closeButton"); // NOI18N
    closeButton.addActionListener(new pridavia.ReceiverCloseListener(this));

    javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addComponent(tabbedPane, javax.swing.GroupLayout.DEFAULT_SIZE, 376, Short.MAX_VALUE)
          .addComponent(closeButton, javax.swing.GroupLayout.Alignment.TRAILING))
        .addContainerGap())
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addComponent(tabbedPane, javax.swing.GroupLayout.PREFERRED_SIZE, 354, javax.swing.GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
        .addComponent(closeButton)
        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );

    // pack sizes the dialog to the preferred sizes of the layouts above.
    pack();
      // The dialog registers itself with the owner before the message goes out, so
      // owner.receiverDialog already refers to this dialog when the code 32 request for this index
      // is sent.
      owner.receiverDialog = this;
      owner.appContext.connection.sendIntPair(32,index);
  }

  final void sendColorGains(){
    int redNewValue = redSlider.getValue(), blueNewValue = blueSlider.getValue();
    // Returns at once while both sliders still sit at the cached positions.
    if((redNewValue!=redSliderValue)||(blueNewValue!=blueSliderValue)){
      redNewValue=redSlider.getValue();
      blueNewValue=blueSlider.getValue();
      // The three gains are never negative: when a slider is negative, the magnitude of the more
      // negative slider becomes the green offset and is added to the other color.
      int [] myGains = new int[3];
      // Both non-negative: the values pass straight through with green 0, e.g. red 5 and blue 10
      // give 5, 0, 10.
      if ((redNewValue>=0)&&(blueNewValue>=0)){
        myGains[0]=redNewValue;
        myGains[1]=0;
        myGains[2]=blueNewValue;
      }
      else if (redNewValue<blueNewValue){
        myGains[0]=0;
        myGains[1]=-redNewValue;
        myGains[2]=blueNewValue-redNewValue;
        if (myGains[2]>31) myGains[2] = 31;
      }
      else{
        myGains[0]=redNewValue-blueNewValue;
        if (myGains[0]>31) myGains[0] = 31;
        myGains[1]=-blueNewValue;
        myGains[2]=0;
      }
      // When the gains equal the cached ones, only the slider cache is updated and nothing is
      // sent; with 0, 10, 31 cached and the sliders at -10 and 21, moving blue to 25 still yields
      // 0, 10, 31.
      if((myGains[0]==redGain)&&(myGains[1]==greenGain)&&(myGains[2]==blueGain)){
        redSliderValue=redNewValue;
        blueSliderValue=blueNewValue;
      }
      else{
        // A four-byte buffer goes out with code 36 and index; only the first three bytes are set
        // and the fourth stays 0, and each gain is at most 31 here, so it fits in a byte.
        byte[] buffer = new byte[4];
        buffer[0]=(byte)myGains[0];
        buffer[1]=(byte)myGains[1];
        buffer[2]=(byte)myGains[2];
        owner.appContext.connection.sendIntAndBytes(36,index,buffer);
        redGain=myGains[0];
        greenGain=myGains[1];
        blueGain=myGains[2];
        // loaded is cleared so that the setValue calls below do not re-enter sendColorGains
        // through the slider handlers.
        loaded = false;
        // Each slider is set back to its gain minus green, so a capped gain moves the slider: in
        // the 0, 10, 31 example blue jumps from 25 to 21.
        redSliderValue = redGain-greenGain;
        redSlider.setValue(redSliderValue);
        blueSliderValue= blueGain-greenGain;
        blueSlider.setValue(blueSliderValue);
      }
      // Runs after both branches, which turns the handlers back on.
      loaded = true;
    }
  }

  public final void applyEepromData(byte[] parameters){
    // A block whose leading int, read by HexUtil.readIntAt at offset 0, differs from index is
    // ignored and leaves every field unchanged.
    if(HexUtil.readIntAt(parameters,0)!=index) return;
    // Check the signature
    int sig1 = parameters[4] & 255, sig2 = parameters[5] & 255;
    // On a wrong signature the raw bytes are shown as a hex dump, but the fields below are still
    // filled from them. loaded is true only while the message is shown, so that the dialog can
    // show too; the setValue calls below send nothing back.
    if ((sig1 != 85) || (sig2 != 170)){
        loaded = true;
        JOptionPane.showMessageDialog(this, HexUtil.toHexDump(parameters), "Wrong EEPROM Content", JOptionPane.ERROR_MESSAGE);
        loaded = false;
    }
    
    // Bytes 6 and 7 are shown unsigned as code-revision in decimal, e.g. 12 and 3 give 12-3.
    modelCode = parameters[6] & 255;
    modelRevision = parameters[7] & 255;
    deviceModelLabel.setText(Integer.toString(modelCode)+"-"+Integer.toString(modelRevision));

    // Bytes 8..10 are read unsigned; when minor is at most 12 the label reads major/minor/sub,
    // e.g. 2/5/1, and otherwise only the major number follows the fixed text.
    int major = parameters[8] & 255;
    int minor = parameters[9]& 255;
    int sub = parameters[10] & 255;
    if(minor>12) firmwareVersionLabel.setText("default mode v"+major);
    else {
      firmwareVersionLabel.setText(Integer.toString( major, 10)+
                                   "/"+Integer.toString( minor, 10)+
                                   "/"+Integer.toString(sub, 10));
    }

    
    // The hardware address text is built by HexUtil.toHexSegment from the whole block.
    hardwareAddressValue.setText(HexUtil.toHexSegment(parameters));
    // Bytes 21 and 20 are copied in reverse order, so byte 21 comes first in the network address
    // text.
    byte [] toPrint = new byte[2];
    toPrint[0]=parameters[21];
    toPrint[1]=parameters[20];
    networkAddressValue.setText(HexUtil.toHex(toPrint));
    // Byte 23 is scaled from 0..255 to the 0..100 slider with integer division: 255 gives 100 and
    // 127 gives 49.
    contrast = parameters[23] & 255;
    contrastSlider.setValue(100*contrast/255);
    // Byte 24 is scaled to the 0..300 slider: 255 gives 300 and 127 gives 149.
    sharpness = parameters[24] & 255;
    sharpnessSlider.setValue(300*sharpness/255);
    // The gains are bytes 25..27, and each slider shows its gain minus green; 0, 10, 31 shows red
    // -10 and blue 21. The slider model clamps a difference outside -31..31, while the cached
    // position keeps the raw difference.
    redGain = parameters[25] & 255;
    greenGain = parameters[26] & 255;
    blueGain = parameters[27] & 255;
    redSliderValue = redGain-greenGain;
    redSlider.setValue(redSliderValue);
    blueSliderValue=blueGain-greenGain;
    blueSlider.setValue(blueSliderValue);
    repaint();
    // loaded is set only after every widget holds the new values.
    loaded = true;
  }

  /**
   * Slider 0..300 is scaled to 0..255, so 150 sends 127. It is sent only when the scaled value
   * differs from the last one, and it is addressed by device.getNodeIndex(), not index.
   */
  static void sharpnessSliderChanged(ReceiverDialog dialog){
    int newSharpness;
    if (dialog.loaded && (newSharpness = dialog.sharpnessSlider.getValue()*255/300) != dialog.sharpness){
      dialog.sharpness = newSharpness;
      dialog.owner.appContext.connection.sendIntTriple(34, dialog.device.getNodeIndex(), newSharpness);
    }
  }

  /**
   * Slider 0..100 is scaled to 0..255, so 50 sends 127. It is sent only when the value changes,
   * and it is addressed by device.getNodeIndex().
   */
  static void contrastSliderChanged(ReceiverDialog dialog){
    int newContrast;
    if (dialog.loaded && (newContrast = dialog.contrastSlider.getValue()*255/100) != dialog.contrast){
      dialog.contrast = newContrast;
      dialog.owner.appContext.connection.sendIntTriple(35, dialog.device.getNodeIndex(), newContrast);
    }
  }

  /**
   * Blue and red share one path, because sendColorGains always reads both sliders together.
   */
  static void blueSliderChanged(ReceiverDialog dialog){
    if (dialog.loaded) dialog.sendColorGains();
  }

  static void redSliderChanged(ReceiverDialog dialog){
    if (dialog.loaded) dialog.sendColorGains();
  }

  static void forceFirmwareUpdate(ReceiverDialog dialog){
    // Goes ahead only on OK and only while mainFrame has no firmware dialog; the new dialog gets
    // this device's index, model code and revision.
    if (JOptionPane.showConfirmDialog(dialog,
        "<html><b>WARNING:</b> The Broadcaster will try to update\nthe firmware of this receiver.",
        "Force Firmware Update", JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION && dialog.mainFrame.firmwareDialog == null){
      dialog.mainFrame.firmwareDialog = new FirmwareUpdateDialog(dialog.mainFrame, dialog.index, dialog.modelCode, dialog.modelRevision);
      dialog.mainFrame.firmwareDialog.setLocationRelativeTo(dialog.mainFrame);
      DSNetApp.getApplication().show(dialog.mainFrame.firmwareDialog);
      // The field is cleared once the show call returns, so a later confirmation can open a new
      // dialog.
      dialog.mainFrame.firmwareDialog = null;
    }
  }


    // Variables declaration - do not modify
    private javax.swing.JLabel blueLabel;
    private javax.swing.JSlider blueSlider;
    private javax.swing.JButton closeButton;
    private javax.swing.JLabel contrastLabel;
    javax.swing.JSlider contrastSlider;
    private javax.swing.JLabel deviceModelLabel;
    private javax.swing.JLabel firmwareLabel;
    private javax.swing.JLabel firmwareVersionLabel;
    private javax.swing.JButton forceUpdateButton;
    private javax.swing.JLabel hardwareAddressLabel;
    private javax.swing.JLabel hardwareAddressValue;
    private javax.swing.JTabbedPane tabbedPane;
    private javax.swing.JPanel maintenancePanel;
    private javax.swing.JLabel modelLabel;
    private javax.swing.JLabel networkAddressValue;
    private javax.swing.JLabel networkLabel;
    private javax.swing.JLabel redLabel;
    private javax.swing.JSlider redSlider;
    private javax.swing.JLabel sharpnessLabel;
    javax.swing.JSlider sharpnessSlider;
    private javax.swing.JPanel receiverPanel;
    // End of variables declaration
    
}
