/*
 * Shows a modal dialog for a device's network settings, exchanged as fixed-width byte blocks over
 * the owner's BroadcastConnection. The constructor builds the form and sends command 97.
 * loadSettings then decodes a configuration buffer into the fields and sets loaded. updateIpFields
 * enables or disables the static address fields from the DHCP box, and saveSettings encodes the
 * fields back into a command-100 packet, sends it and disposes the dialog. Both of those do
 * nothing until loaded is true, so nothing can be sent before a buffer has been decoded without
 * error.
 */
package pridavia;

import javax.swing.JDialog;

public final class IpConfigDialog extends JDialog
{
  private MainWindow owner;

  /**
   * Connection taken from the owner's session when the dialog is built. The request in the
   * constructor and the packet in saveSettings both go through it.
   */
  BroadcastConnection link;
  /**
   * Becomes true only after loadSettings has decoded every field without an exception. Until then
   * updateIpFields leaves the field states alone and saveSettings sends nothing, so a save
   * attempted before that point has no effect.
   */
  boolean loaded = false;

  /**
   * Requires owner.session.link to be non-null, since it is used for the request at the end of the
   * constructor.
   */
  public IpConfigDialog(MainWindow owner)
  {
    // Passing true makes the dialog modal over the owner window.
    super(owner,true);
    this.owner = owner;

    link = owner.session.link;
    initComponents();

    // Only the request is sent here; nothing in the constructor waits for an answer, so the fields
    // stay empty until loadSettings runs.
    link.sendCommand(97);  // Request ipconfig data
  }

  /**
   * This method is called from within the constructor to
   * initialize the form.
   */
  @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents()
    {
        tcpPortComboBox = new javax.swing.JComboBox<>();
        portLabel = new javax.swing.JLabel();
        hostNameLabel = new javax.swing.JLabel();
        domainNameLabel = new javax.swing.JLabel();
        useDhcpCheckBox = new javax.swing.JCheckBox();
        ipAddressLabel = new javax.swing.JLabel();
        ipMaskLabel = new javax.swing.JLabel();
        ipGatewayLabel = new javax.swing.JLabel();
        ipDnsLabel = new javax.swing.JLabel();
        okButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        hostNameField = new javax.swing.JTextField();
        // The document lengths of 32 and 16 match the byte widths each text occupies in the
        // configuration layout, e.g. host name at bytes 0–31 in loadSettings and 1–32 in
        // saveSettings.
        hostNameField.setDocument(new LimitedDocument(32));
        ipDnsField = new javax.swing.JTextField();
        ipDnsField.setDocument(new LimitedDocument(16));
        ipAddressField = new javax.swing.JTextField();
        ipAddressField.setDocument(new LimitedDocument(16));
        ipMaskField = new javax.swing.JTextField();
        ipMaskField.setDocument(new LimitedDocument(16));
        ipGatewayField = new javax.swing.JTextField();
        ipGatewayField.setDocument(new LimitedDocument(16));
        domainNameField = new javax.swing.JTextField();
        domainNameField.setDocument(new LimitedDocument(32));

        // Disposing on close releases a dismissed dialog instead of only hiding it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("pridavia/Bundle"); // NOI18N
        setTitle(bundle.getString("IpBox.title")); // NOI18N
        setName("Form"); // NOI18N
        setResizable(false);

        tcpPortComboBox.setFont(new java.awt.Font("Dialog 12", java.awt.Font.PLAIN, 12)); // NOI18N
        // Sixteen ports from 5000 to 5150 in steps of 10. The box is not made editable, so
        // loadSettings can select only one of these strings. A stored port outside the list leaves
        // the current selection unchanged, which is initially the first item, 5000.
        tcpPortComboBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "5000", "5010", "5020", "5030", "5040", "5050", "5060", "5070", "5080", "5090", "5100", "5110", "5120", "5130", "5140", "5150" }));
        tcpPortComboBox.setName("tcpPort"); // NOI18N

        portLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12)); // NOI18N
        portLabel.setText(bundle.getString("IpBox.jLabel1.text")); // NOI18N
        portLabel.setName("jLabel1"); // NOI18N

        hostNameLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12)); // NOI18N
        hostNameLabel.setText(bundle.getString("IpBox.jLabel2.text")); // NOI18N
        hostNameLabel.setName("jLabel2"); // NOI18N

        domainNameLabel.setFont(new java.awt.Font("Dialog 12", java.awt.Font.PLAIN, 12)); // NOI18N
        domainNameLabel.setText(bundle.getString("IpBox.jLabel3.text")); // NOI18N
        domainNameLabel.setName("jLabel3"); // NOI18N

        useDhcpCheckBox.setFont(new java.awt.Font("Dialog 12", java.awt.Font.PLAIN, 12)); // NOI18N
        useDhcpCheckBox.setText(bundle.getString("IpBox.ipUseDhcp.text")); // NOI18N
        useDhcpCheckBox.setName("ipUseDhcp"); // NOI18N
        // The listener receives this dialog. loadSettings calls updateIpFields itself because
        // selecting the box from code fires no action event.
        useDhcpCheckBox.addActionListener(new DhcpToggleListener(this));

        ipAddressLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12)); // NOI18N
        ipAddressLabel.setText(bundle.getString("IpBox.jLabel4.text")); // NOI18N
        ipAddressLabel.setName("jLabel4"); // NOI18N

        ipMaskLabel.setFont(new java.awt.Font("Dialog 12", java.awt.Font.PLAIN, 12)); // NOI18N
        ipMaskLabel.setText(bundle.getString("IpBox.jLabel5.text")); // NOI18N
        ipMaskLabel.setName("jLabel5"); // NOI18N

        ipGatewayLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12)); // NOI18N
        ipGatewayLabel.setText(bundle.getString("IpBox.jLabel6.text")); // NOI18N
        ipGatewayLabel.setName("jLabel6"); // NOI18N

        ipDnsLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12)); // NOI18N
        ipDnsLabel.setText(bundle.getString("IpBox.jLabel7.text")); // NOI18N
        ipDnsLabel.setName("jLabel7"); // NOI18N

        okButton.setFont(new java.awt.Font("Dialog 12", java.awt.Font.PLAIN, 12)); // NOI18N
        okButton.setText(bundle.getString("IpBox.ok.text")); // NOI18N
        okButton.setMaximumSize(new java.awt.Dimension(75, 25));
        okButton.setMinimumSize(new java.awt.Dimension(75, 25));
        okButton.setName("ok"); // NOI18N
        okButton.setPreferredSize(new java.awt.Dimension(75, 25));
        okButton.addActionListener(new OkButtonListener(this));

        cancelButton.setFont(new java.awt.Font("Dialog 12", java.awt.Font.PLAIN, 12)); // NOI18N
        cancelButton.setText(bundle.getString("IpBox.cancel.text")); // NOI18N
        cancelButton.setMaximumSize(new java.awt.Dimension(75, 25));
        cancelButton.setMinimumSize(new java.awt.Dimension(75, 25));
        cancelButton.setName("cancel"); // NOI18N
        cancelButton.setPreferredSize(new java.awt.Dimension(75, 25));
        cancelButton.addActionListener(new CancelButtonListener(this));

        hostNameField.setToolTipText(bundle.getString("IpBox.hostName.toolTipText")); // NOI18N
        hostNameField.setName("hostName"); // NOI18N

        ipDnsField.setToolTipText(bundle.getString("IpBox.ipDns.toolTipText")); // NOI18N
        ipDnsField.setName("ipDns"); // NOI18N

        ipAddressField.setToolTipText(bundle.getString("IpBox.ipAddress.toolTipText")); // NOI18N
        ipAddressField.setName("ipAddress"); // NOI18N

        ipMaskField.setToolTipText(bundle.getString("IpBox.ipMask.toolTipText")); // NOI18N
        ipMaskField.setName("ipMask"); // NOI18N

        ipGatewayField.setToolTipText(bundle.getString("IpBox.ipGw.toolTipText")); // NOI18N
        ipGatewayField.setName("ipGw"); // NOI18N

        domainNameField.setToolTipText(bundle.getString("IpBox.domainName.toolTipText")); // NOI18N
        domainNameField.setName("domainName"); // NOI18N

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(42, 42, 42)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(domainNameLabel)
                            .addComponent(hostNameLabel)
                            .addComponent(ipDnsLabel)
                            .addComponent(ipAddressLabel)
                            .addComponent(ipMaskLabel))
                        .addGap(70, 70, 70)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(ipDnsField, javax.swing.GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)
                            .addComponent(ipGatewayField, javax.swing.GroupLayout.PREFERRED_SIZE, 157, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(ipMaskField, javax.swing.GroupLayout.PREFERRED_SIZE, 157, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(ipAddressField, javax.swing.GroupLayout.PREFERRED_SIZE, 157, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(domainNameField, javax.swing.GroupLayout.PREFERRED_SIZE, 160, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(hostNameField, javax.swing.GroupLayout.PREFERRED_SIZE, 160, javax.swing.GroupLayout.PREFERRED_SIZE)))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(135, 135, 135)
                        .addComponent(useDhcpCheckBox))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(42, 42, 42)
                        .addComponent(portLabel)
                        .addGap(69, 69, 69)
                        .addComponent(tcpPortComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 102, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(42, 42, 42)
                        .addComponent(ipGatewayLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 263, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(189, 189, 189)
                        .addComponent(okButton, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(cancelButton, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(44, Short.MAX_VALUE))
        );

        // Forces the six text fields to one shared width, the largest of their preferred sizes,
        // even though the horizontal group gives them 157 or 160.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {domainNameField, hostNameField, ipAddressField, ipDnsField, ipGatewayField, ipMaskField});

        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(portLabel)
                    .addComponent(tcpPortComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(hostNameLabel)
                    .addComponent(hostNameField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(10, 10, 10)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(domainNameLabel)
                    .addComponent(domainNameField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(33, 33, 33)
                .addComponent(useDhcpCheckBox)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(ipAddressLabel)
                    .addComponent(ipAddressField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(11, 11, 11)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(ipMaskLabel)
                    .addComponent(ipMaskField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(11, 11, 11)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(ipGatewayLabel)
                    .addComponent(ipGatewayField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(11, 11, 11)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(ipDnsLabel)
                    .addComponent(ipDnsField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(42, 42, 42)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(okButton, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(cancelButton, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(22, Short.MAX_VALUE))
        );

        pack();
    }// </editor-fold>

  /**
   * Decodes a buffer of at least 133 bytes, laid out as six text blocks (host 0–31, domain 32–63,
   * address 64–79, mask 80–95, gateway 96–111, DNS 112–127), a port read at 128 and a DHCP flag at
   * 132. Any exception, including an index out of range on a shorter buffer, is reported only on
   * standard output. It leaves loaded as it was (false on a first call), and fields set before the
   * failure keep their new text.
   */
  public final void loadSettings(byte[] config)
  {
    try {
      hostNameField.setText(ByteText.toText(config,0,32));
      domainNameField.setText(ByteText.toText(config,32,32));
      ipAddressField.setText(ByteText.toText(config,64,16));
      ipMaskField.setText(ByteText.toText(config,80,16));
      ipGatewayField.setText(ByteText.toText(config,96,16));
      ipDnsField.setText(ByteText.toText(config,112,16));

      // The decoded number is turned into text so it can equal one of the list's strings. For
      // example, 5020 selects the third item, while 5025 matches nothing and the selection stays
      // as it was.
      tcpPortComboBox.setSelectedItem(Integer.toString(ByteText.toInt(config,128)));
      // Any nonzero byte counts as DHCP on, while saveSettings writes back only 1 or 0.
      useDhcpCheckBox.setSelected(config[132] != 0);
      // Set before updateIpFields, which would otherwise skip its work on the first load.
      loaded = true;
      // setSelected fires no action, so the address fields follow the loaded DHCP flag here.
      updateIpFields();
    }
    catch(Exception e) {System.out.println("Conversion error");}
  }

  // Static address fields are editable only while DHCP is off
  void updateIpFields()
  {
    // Before a successful load, the four fields keep their default enabled state whatever the
    // checkbox shows.
    if (loaded)
       if (useDhcpCheckBox.isSelected())
       {
         // With DHCP on, the address, mask, gateway and DNS fields are disabled but keep their
         // text, which saveSettings still reads and sends.
         ipAddressField.setEnabled(false);
         ipMaskField.setEnabled(false);
         ipGatewayField.setEnabled(false);
         ipDnsField.setEnabled(false);
       }
       else
       {
         ipAddressField.setEnabled(true);
         ipMaskField.setEnabled(true);
         ipGatewayField.setEnabled(true);
         ipDnsField.setEnabled(true);
       }
  }

  // Sends the edited configuration (command 100) and closes the dialog
  void saveSettings()
  {
    // Without a loaded buffer the method returns silently and the dialog stays open.
    if (loaded)
      try {
        // 1 command byte + 2×32 + 4×16 text bytes + 4 port bytes + 1 flag byte = 134. After the
        // command byte the layout is the one loadSettings reads, shifted by one, so host name
        // lands at 1–32 and DNS at 113–128.
        byte buff[] = new byte[1+32+32+16+16+16+16+4+1];
        buff[0] = 100;

        // System.arraycopy copies exactly 32 bytes, so a shorter array from ByteText.toBytes
        // throws IndexOutOfBoundsException. The catch below then closes the dialog without
        // sending.
        System.arraycopy(ByteText.toBytes(hostNameField.getText(),32),0,buff,1,32);

        System.arraycopy(ByteText.toBytes(domainNameField.getText(),32),0,buff,33,32);

        System.arraycopy(ByteText.toBytes(ipAddressField.getText(),16),0,buff,65,16);

        System.arraycopy(ByteText.toBytes(ipMaskField.getText(),16),0,buff,81,16);

        System.arraycopy(ByteText.toBytes(ipGatewayField.getText(),16),0,buff,97,16);

        System.arraycopy(ByteText.toBytes(ipDnsField.getText(),16),0,buff,113,16);

        // The mask keeps the port within 0–65535. For example, 5150 & 65535 is still 5150, as is
        // every listed port.
        // All four port bytes go to offsets 129–132, matching the 128–131 read in loadSettings.
        System.arraycopy(ByteText.toBytes(Integer.parseInt(tcpPortComboBox.getItemAt(tcpPortComboBox.getSelectedIndex())) & 65535),0,buff,129,4);

        // Stored just past the port bytes, at index 132 of the loaded layout plus the one command
        // byte.
        buff[133] = (useDhcpCheckBox.isSelected() ? (byte) 1 : (byte) 0);
        // Reached only after every block has been written, so a failure anywhere above skips the
        // send entirely.
        link.sendBytes(buff);
        dispose();
      }
      catch(Exception e)
      {
        // The success and failure paths both dispose the dialog, so once loaded is true any save
        // closes it. On a failure before the send, nothing is transmitted and only the console
        // shows why.
        System.out.println("Conversion error");
        dispose();
      }
  }

    // Variables declaration - do not modify
    private javax.swing.JButton cancelButton;
    javax.swing.JTextField domainNameField;
    private javax.swing.JLabel domainNameLabel;
    javax.swing.JTextField hostNameField;
    private javax.swing.JLabel hostNameLabel;
    javax.swing.JTextField ipAddressField;
    private javax.swing.JLabel ipAddressLabel;
    javax.swing.JTextField ipDnsField;
    private javax.swing.JLabel ipDnsLabel;
    javax.swing.JTextField ipGatewayField;
    private javax.swing.JLabel ipGatewayLabel;
    javax.swing.JTextField ipMaskField;
    private javax.swing.JLabel ipMaskLabel;
    private javax.swing.JButton okButton;
    private javax.swing.JLabel portLabel;
    javax.swing.JComboBox<String> tcpPortComboBox;
    javax.swing.JCheckBox useDhcpCheckBox;
    // End of variables declaration

}
