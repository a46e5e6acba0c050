/*
 * A modal dialog for a device's TCP/IP settings: host and domain name, IP address, mask, gateway,
 * DNS, a TCP port picked from a fixed list, and a DHCP flag. The constructor builds and lays out
 * the controls. It then registers the dialog as the owner's tcpipDialog and sends command 0x61
 * over the owner's controller connection. populateFields fills the controls from a byte payload
 * and then sets loaded. That flag gates both DhcpToggleListener and sendSettings, so nothing can
 * be toggled or sent before data arrives. sendSettings packs the same values into a packet one
 * byte behind a command code, sends it and disposes the dialog.
 */
package pridavia;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.util.ResourceBundle;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Dialog user interface class used to configure device TCP/IP configuration 
 * data. Provides access to all base TCP/IP configuration controls.
 * 
 */@SuppressWarnings("serial")public final class IpConfigDialog extends JDialog {

    // form controls
    private JButton cancelButton;
    /**
     * These buttons and labels are private because only the constructor touches them, to set text,
     * fonts, sizes and listeners and to place them in the layout.
     */
    private JButton okButton;
    private JLabel domainNameLabel;
    private JLabel hostNameLabel;
    private JLabel ipAddressLabel;
    private JLabel ipDnsLabel;
    private JLabel ipGatewayLabel;
    private JLabel ipMaskLabel;
    private JLabel tcpPortLabel;

    // store owner form
    private DSNetView owner;

    // store connection reference
    BroadcastConnection connection;

    // flag to indicate that the dialog data has been loaded
    boolean loaded = false;

    // form controls
    JCheckBox dhcpCheckBox;
    /**
     * The controls are package-visible because DhcpToggleListener enables and disables the four
     * address fields, and the static sendSettings reads each of them through a dialog reference.
     * The combo box is used raw, so sendSettings casts the selected item back to String.
     */
    JComboBox tcpPortBox;
    JTextField domainNameField;
    JTextField hostNameField;
    /**
     * The four address fields are the ones DhcpToggleListener disables while the DHCP box is
     * ticked and loaded is true.
     */
    JTextField ipAddressField;
    JTextField ipDnsField;
    JTextField ipGatewayField;
    JTextField ipMaskField;

    /** Creates new form IpConfigDialog. */
    public IpConfigDialog(DSNetView owner) {
        // Passing true makes the dialog modal over the DSNetView owner, so showing it blocks input
        // to the owner until it is disposed.
        super(owner, true);
        
        // store owner form reference
        this.owner = owner;
        
        // get connection reference
        connection = this.owner.controller.connection;

        // make local references
        JDialog form = this;
        
        /////////////////////////////////////////////////
        // INITIALIZE ALL DIALOG CONTROLS
        /////////////////////////////////////////////////
        
        // instantiate ports list
        tcpPortBox = new JComboBox<String>();

        // instantiate labels
        tcpPortLabel = new JLabel();
        hostNameLabel = new JLabel();
        domainNameLabel = new JLabel();
        ipAddressLabel = new JLabel();
        ipMaskLabel = new JLabel();
        ipGatewayLabel = new JLabel();
        ipDnsLabel = new JLabel();

        // instantiate other controls
        dhcpCheckBox = new JCheckBox();
        okButton = new JButton();
        cancelButton = new JButton();

        // instantiate text fields
        hostNameField = new JTextField();
        // Each field gets a LengthLimitDocument whose size matches its slot in the payload and
        // packet: 32 for host and domain names, 16 for address, mask, gateway and DNS. Text typed
        // here is therefore sized for the fixed-width copies in sendSettings.
        hostNameField.setDocument(new LengthLimitDocument(32));
        ipDnsField = new JTextField();
        ipDnsField.setDocument(new LengthLimitDocument(16));
        ipAddressField = new JTextField();
        ipAddressField.setDocument(new LengthLimitDocument(16));
        ipMaskField = new JTextField();
        ipMaskField.setDocument(new LengthLimitDocument(16));
        ipGatewayField = new JTextField();
        ipGatewayField.setDocument(new LengthLimitDocument(16));
        domainNameField = new JTextField();
        domainNameField.setDocument(new LengthLimitDocument(32));

        /////////////////////////////////////////////////
        // CONFIGURE GENERAL DIALOG PROPERTIES
        /////////////////////////////////////////////////
        
        // define default close operation
        form.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        
        // retrieve form localization bundle
        ResourceBundle bundle = ResourceBundle.getBundle("pridavia/Bundle");
        
        // configure general form properties
        form.setTitle(bundle.getString("IpBox.title"));
        // The name "Form" matches the setName calls on each control below.
        form.setName("Form");
        // The dialog is not resizable, so it keeps the size pack() computes from the fixed gaps
        // and widths in the layout.
        form.setResizable(false);

        /////////////////////////////////////////////////
        // CONFIGURE ALL DIALOG CONTROLS
        /////////////////////////////////////////////////
        
        // configure tcpPortBox properties
        tcpPortBox.setFont(new Font("Dialog 12", Font.PLAIN, 12));
        // Sixteen port strings, from 5000 to 5150 in steps of 10. With no explicit selection the
        // model starts on the first entry, 5000. populateFields selects an entry by equal string,
        // and sendSettings parses the selected string back to an int.
        tcpPortBox.setModel(new DefaultComboBoxModel<String>(new String[] { "5000", "5010", "5020", "5030", "5040", "5050", "5060", "5070", "5080", "5090", "5100", "5110", "5120", "5130", "5140", "5150" }));
        tcpPortBox.setName("tcpPort");

        // configure tcpPortLabel properties
        tcpPortLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
        tcpPortLabel.setText(bundle.getString("IpBox.jLabel1.text"));
        tcpPortLabel.setName("jLabel1");

        // configure hostNameLabel properties
        hostNameLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
        hostNameLabel.setText(bundle.getString("IpBox.jLabel2.text"));
        hostNameLabel.setName("jLabel2");

        // configure domainNameLabel properties
        domainNameLabel.setFont(new Font("Dialog 12", Font.PLAIN, 12));
        domainNameLabel.setText(bundle.getString("IpBox.jLabel3.text"));
        domainNameLabel.setName("jLabel3");

        // configure dhcpCheckBox properties
        dhcpCheckBox.setFont(new Font("Dialog 12", Font.PLAIN, 12));
        dhcpCheckBox.setText(bundle.getString("IpBox.ipUseDhcp.text"));
        dhcpCheckBox.setName("ipUseDhcp");
        // The listener receives this dialog and reads its loaded flag. Ticking or clearing the box
        // before populateFields has run therefore leaves the address fields as they are.
        dhcpCheckBox.addActionListener(new DhcpToggleListener(this));

        // configure ipAddressLabel properties
        ipAddressLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
        ipAddressLabel.setText(bundle.getString("IpBox.jLabel4.text"));
        ipAddressLabel.setName("jLabel4");

        // configure ipMaskLabel properties
        ipMaskLabel.setFont(new Font("Dialog 12", Font.PLAIN, 12));
        ipMaskLabel.setText(bundle.getString("IpBox.jLabel5.text"));
        ipMaskLabel.setName("jLabel5");

        // configure ipGatewayLabel properties
        ipGatewayLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
        ipGatewayLabel.setText(bundle.getString("IpBox.jLabel6.text"));
        ipGatewayLabel.setName("jLabel6");

        // configure ipDnsLabel properties
        ipDnsLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
        ipDnsLabel.setText(bundle.getString("IpBox.jLabel7.text"));
        ipDnsLabel.setName("jLabel7");

        // configure okButton properties
        okButton.setFont(new Font("Dialog 12", Font.PLAIN, 12));
        okButton.setText(bundle.getString("IpBox.ok.text"));
        okButton.setMaximumSize(new Dimension(75, 25));
        okButton.setMinimumSize(new Dimension(75, 25));
        okButton.setName("ok");
        okButton.setPreferredSize(new Dimension(75, 25));
        // Both button listeners are built with this dialog, so they act on this instance's fields
        // and flags.
        okButton.addActionListener(new IpConfigOkListener(this));

        // configure cancelButton properties
        cancelButton.setFont(new Font("Dialog 12", Font.PLAIN, 12));
        cancelButton.setText(bundle.getString("IpBox.cancel.text"));
        cancelButton.setMaximumSize(new Dimension(75, 25));
        cancelButton.setMinimumSize(new Dimension(75, 25));
        cancelButton.setName("cancel");
        cancelButton.setPreferredSize(new Dimension(75, 25));
        cancelButton.addActionListener(new IpConfigCancelListener(this));

        // configure tcp/ip properties
        hostNameField.setToolTipText(bundle.getString("IpBox.hostName.toolTipText"));
        // The tooltip texts come from the same Bundle keys prefix IpBox as the labels.
        hostNameField.setName("hostName");
        ipDnsField.setToolTipText(bundle.getString("IpBox.ipDns.toolTipText"));
        ipDnsField.setName("ipDns");
        ipAddressField.setToolTipText(bundle.getString("IpBox.ipAddress.toolTipText"));
        ipAddressField.setName("ipAddress");
        ipMaskField.setToolTipText(bundle.getString("IpBox.ipMask.toolTipText"));
        ipMaskField.setName("ipMask");
        ipGatewayField.setToolTipText(bundle.getString("IpBox.ipGw.toolTipText"));
        ipGatewayField.setName("ipGw");
        domainNameField.setToolTipText(bundle.getString("IpBox.domainName.toolTipText"));
        domainNameField.setName("domainName");

        /////////////////////////////////////////////////
        // CONFIGURE FORM AUTO-LAYOUT
        /////////////////////////////////////////////////
         
        // create form container group
        Container content = form.getContentPane();
        
        // set content container layout manager
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(content);
        // GroupLayout needs each component to appear in both the horizontal and the vertical group
        // set below; a control added to only one fails when the layout runs. In the horizontal
        // group, labels sit in a column 42 pixels from the left edge, and fields sit 70 pixels
        // further right. linkSize then forces the six text fields to one common width.
        content.setLayout(layout);
        
        // create container layout
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(
              layout.createSequentialGroup()
              .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                  .addGap(42, 42, 42)
                  .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(domainNameLabel)
                    .addComponent(hostNameLabel)
                    .addComponent(ipDnsLabel)
                    .addComponent(ipAddressLabel)
                    .addComponent(ipMaskLabel)
                  )
                  .addGap(70, 70, 70)
                  .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(ipDnsField, javax.swing.GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)
                    .addComponent(ipGatewayField, javax.swing.GroupLayout.PREFERRED_SIZE, 157, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(ipMaskField, javax.swing.GroupLayout.PREFERRED_SIZE, 157, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(ipAddressField, javax.swing.GroupLayout.PREFERRED_SIZE, 157, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(domainNameField, javax.swing.GroupLayout.PREFERRED_SIZE, 160, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(hostNameField, javax.swing.GroupLayout.PREFERRED_SIZE, 160, javax.swing.GroupLayout.PREFERRED_SIZE)
                  )
                )
                .addGroup(layout.createSequentialGroup()
                  .addGap(135, 135, 135)
                  .addComponent(dhcpCheckBox)
                )
                .addGroup(layout.createSequentialGroup()
                  .addGap(42, 42, 42)
                  .addComponent(tcpPortLabel)
                  .addGap(69, 69, 69)
                  .addComponent(tcpPortBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                  .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 102, Short.MAX_VALUE)
                )
                .addGroup(layout.createSequentialGroup()
                  .addGap(42, 42, 42)
                  .addComponent(ipGatewayLabel)
                  .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 263, Short.MAX_VALUE)
                )
                .addGroup(layout.createSequentialGroup()
                  .addGap(189, 189, 189)
                  .addComponent(okButton, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                  .addGap(18, 18, 18)
                  .addComponent(cancelButton, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                )
              )
            .addContainerGap(44, Short.MAX_VALUE)
            )
        );
        
        // set container links
        layout.linkSize(SwingConstants.HORIZONTAL, new java.awt.Component[] {domainNameField, hostNameField, ipAddressField, ipDnsField, ipGatewayField, ipMaskField});
        
        // create container layout
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
              .addContainerGap()
              .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(tcpPortLabel)
                .addComponent(tcpPortBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
              )
              .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
              .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(hostNameLabel)
                .addComponent(hostNameField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
              )
              .addGap(10, 10, 10)
              .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(domainNameLabel)
                .addComponent(domainNameField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
              )
              .addGap(33, 33, 33)
              .addComponent(dhcpCheckBox)
              .addGap(18, 18, 18)
              .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(ipAddressLabel)
                .addComponent(ipAddressField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
              )
              .addGap(11, 11, 11)
              .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(ipMaskLabel)
                .addComponent(ipMaskField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
              )
              .addGap(11, 11, 11)
              .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(ipGatewayLabel)
                .addComponent(ipGatewayField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
              )
              .addGap(11, 11, 11)
              .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(ipDnsLabel)
                .addComponent(ipDnsField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
              )
              .addGap(42, 42, 42)
              .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(okButton, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(cancelButton, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
              )
              .addContainerGap(22, Short.MAX_VALUE)
            )
        );
        
        // arrange all components
        form.pack();
        
        // retrieve all IP and TCP port configuration values
        this.owner.tcpipDialog = this;
        // The command goes out last, after the layout is packed and the owner holds this dialog as
        // tcpipDialog. The constructor does not wait for any reply, so the fields stay empty and
        // loaded stays false until populateFields runs.
        connection.sendCommand(0x61);
    }

    // extract incoming IP address data to form fields
    public final void populateFields(byte[] payload) {
        // The payload is read as fixed slots: host 0–31, domain 32–63, address 64–79, mask 80–95,
        // gateway 96–111, DNS 112–127, a port int at 128–131 and a DHCP byte at 132. A payload
        // must therefore hold at least 133 bytes to get past the flag read.
        try {
            // extract IP configuration values
            hostNameField.setText(HexUtil.readCStringAt(payload, 0, 32));
            // The domain slot starts right after the 32-byte host slot.
            domainNameField.setText(HexUtil.readCStringAt(payload, 32, 32));
            // Four 16-byte slots follow back to back at 64, 80, 96 and 112, matching the
            // 16-character document limit on these fields.
            ipAddressField.setText(HexUtil.readCStringAt(payload, 64, 16));
            ipMaskField.setText(HexUtil.readCStringAt(payload, 80, 16));
            ipGatewayField.setText(HexUtil.readCStringAt(payload, 96, 16));
            // The port is read next, at 128, and selected as a string. A value of 5030 picks
            // "5030". A value such as 5035 is not in the non-editable list, so the combo box keeps
            // its current selection. Any non-zero byte at 132 ticks the DHCP box.
            ipDnsField.setText(HexUtil.readCStringAt(payload, 112, 16));
            
            // display current tcp port in UI
            tcpPortBox.setSelectedItem(Integer.toString(HexUtil.readIntAt(payload, 128)));
            
            // update dhcp selection
            dhcpCheckBox.setSelected(payload[132] != 0);
            
            // indicate that all configuration data is loaded
            loaded = true;
            // setSelected fires no action, so the address fields follow the loaded DHCP flag here
            new DhcpToggleListener(this).actionPerformed(null);
        }
        catch (Exception ex) {
            // Any exception lands here, for example one from reading index 132 of a shorter
            // payload. If it is thrown before loaded is set, loaded stays false, so the toggle
            // listener and sendSettings stay inert, while fields already filled keep their text.
            System.out.println("Conversion error");
        }
    }

    // build the IP configuration packet from the form fields and send it to the server
    static void sendSettings(IpConfigDialog dialog) {
        // nothing to send until the configuration has been loaded
        if (dialog.loaded) {
            // command code followed by the configuration values
            byte[] packet = new byte[134];
            // Byte 0 holds the command value 100. Each field follows at its populateFields offset
            // plus one, so the 134-byte packet is the 133-byte payload layout placed behind a
            // one-byte code.
            packet[0] = 100;
            try {
                // arraycopy takes exactly 32 bytes from the helper's result, so a shorter result
                // throws IndexOutOfBoundsException, which the catch below handles. Host and domain
                // fill 1–32 and 33–64.
                System.arraycopy(HexUtil.toAsciiBytes(dialog.hostNameField.getText(), 32), 0, packet, 1, 32);
                System.arraycopy(HexUtil.toAsciiBytes(dialog.domainNameField.getText(), 32), 0, packet, 33, 32);
                // Address, mask, gateway and DNS land at 65, 81, 97 and 113, each 16 bytes long.
                System.arraycopy(HexUtil.toAsciiBytes(dialog.ipAddressField.getText(), 16), 0, packet, 65, 16);
                System.arraycopy(HexUtil.toAsciiBytes(dialog.ipMaskField.getText(), 16), 0, packet, 81, 16);
                System.arraycopy(HexUtil.toAsciiBytes(dialog.ipGatewayField.getText(), 16), 0, packet, 97, 16);
                System.arraycopy(HexUtil.toAsciiBytes(dialog.ipDnsField.getText(), 16), 0, packet, 113, 16);
                // The selected port string is parsed and masked to its low 16 bits; 5150 is below
                // 65536 and passes unchanged. Four converted bytes are then copied into 129–132.
                // With no selection, getItemAt(-1) yields null and parseInt throws, so the catch
                // is reached.
                System.arraycopy(HexUtil.intToBytes(Integer.parseInt((String) dialog.tcpPortBox.getItemAt(dialog.tcpPortBox.getSelectedIndex())) & 0xffff), 0,
                        packet, 129, 4);
                // The DHCP byte at 133 is 1 or 0, mirroring payload byte 132, which populateFields
                // reads as set when non-zero.
                packet[133] = dialog.dhcpCheckBox.isSelected() ? (byte) 1 : (byte) 0;
                // The send comes before dispose. If sendBytes throws, the catch below still
                // disposes, so a loaded dialog closes on both paths.
                dialog.connection.sendBytes(packet);
                // Disposal happens only inside the loaded branch. When loaded is false, the method
                // returns with the dialog still open and nothing sent.
                dialog.dispose();
            }
            catch (Exception ex) {
                // A failure in any conversion or copy means sendBytes was never reached, so no
                // packet goes out. The message gives no detail of which field failed.
                System.out.println("Conversion error");
                dialog.dispose();
            }
        }
    }
}
