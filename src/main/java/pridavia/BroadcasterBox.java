/*
 * Runs a modal dialog that shows one broadcaster device's identity and serial settings, lets the
 * user change the player and monitor settings, restart the device or its application, and fetch
 * and send back a DDC block. The constructor builds the controls, registers the dialog in the
 * session and sends command 0x60. loadSettings and showPayload are public entry points that take
 * received byte buffers and fill the controls. loadSettings also sets the loaded flag that
 * requestDdc and useDdc check. sendSettings packs the current controls into a three-byte message
 * whose bit layout is the reverse of what loadSettings decodes. Each button is wired to its own
 * listener object, which is given this dialog.
 */
package pridavia;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;

/**
 * Modal dialog whose component fields are created only in initComponents, so they are null until
 * the constructor has called it.
 */
public final class BroadcasterBox extends JDialog
{
    /**
     * Gives the dialog its connection and the selected tree node, and holds the broadcasterDialog
     * slot that the constructor fills.
     */
    NetworkPanel session;
    private String title;
    /**
     * User object of the tree node that was selected when the dialog opened; this class uses only
     * its toString, as the window title.
     */
    private NodeData box;
    /**
     * Connection read once in the constructor. sendSettings and both restart methods send through
     * it, while requestDdc and useDdc read session.appContext.connection at the time of the call
     * instead.
     */
    BroadcastConnection channel;
    /**
     * Last arrays passed to showPayload, held by reference without a copy so that useDdc can send
     * them back; both are null until the first call.
     */
    byte[] payload;
    byte[] header;
    /**
     * Becomes true only when loadSettings runs to its end without an exception, and nothing in
     * this class sets it back to false.
     */
    boolean loaded=false;
    /**
     * Public flag set to true by requestDdc; nothing in this class clears it.
     */
    public boolean ddcRequested=false;
    
    // <editor-fold defaultstate="collapsed" desc=" Initialize the dialog ">

  
    
    public BroadcasterBox(DSNetView parent, NetworkPanel session)
    {
        // The true argument makes the dialog modal, so setVisible(true) blocks the caller until
        // the dialog closes.
        super(parent, true);
        this.session=session;
        // The connection is captured here, before any control exists, and stays fixed for the life
        // of the dialog.
        channel=this.session.appContext.connection;
        // The selected tree node's user object must be a NodeData, or this cast throws
        // ClassCastException before any component exists.
        box=(NodeData)this.session.selectedNode.getUserObject();
        // The title must be set before initComponents, because that method calls setTitle(title).
        title=box.toString();
        
        // All controls must exist before the dialog is registered and the command is sent, because
        // loadSettings and showPayload write straight into them.
        initComponents();

        // The dialog is already registered in the session by the time command 0x60 goes out below.
        session.broadcasterDialog = this;
        // This call does not wait for a reply. Until loadSettings runs, the controls show the
        // defaults set in initComponents and loaded stays false.
        channel.sendCommand(0x60);
    }

    //</editor-fold>
    

/**
 * Send the current setting of the controls
 */        
    
    final void sendSettings()    {
        // The message has three bytes: the command byte 0x66, a player byte and a monitor byte.
        byte settings[]=new byte[3];
        settings[0]=(byte)0x66;
        // The player list has eight entries, so indexes 0..7 become 1..8 on the wire; for example,
        // 9600 at index 3 becomes 4. If no entry is selected, the index is -1 and the value
        // becomes 0.
        int bitRatePlayer=playerRateCombo.getSelectedIndex()+1;
        // The mask keeps the rate within the low nibble, so it cannot spill into the 0x10 and 0x20
        // bits used below.
        bitRatePlayer=bitRatePlayer&0xF;
        int dsr_dtr=0x00;
        // The button group lets only one of the three radios be selected. forcePlayerDsrRadio
        // leaves the value at 0x00, the same three codes that loadSettings decodes.
        if (toRemoteMonDtrRadio.isSelected())
        {
            dsr_dtr=0x10;}
        else if (toLocalMonDtrRadio.isSelected())
        {
            dsr_dtr=0x20;}
        // Example: 9600 with toLocalMonDtrRadio gives 0x04 | 0x20 = 0x24.
        settings[1]=(byte)(bitRatePlayer|dsr_dtr);
        // Unlike the player rate, there is no +1 here: index 0 is "Same as Player" and is sent as
        // 0. Because the monitor list is shifted by one entry, the same rate gets the same nibble
        // in both bytes; for example, 9600 is at monitor index 4 and is sent as 4, just like
        // player index 3.
        int bitRateMonitor=monitorRateCombo.getSelectedIndex();
        // If no entry is selected, the index -1 masks to 0xF.
        bitRateMonitor=bitRateMonitor&0xF;
        // Bit 7 carries the bidirectional checkbox. The (byte) cast below makes that byte negative
        // in Java but keeps the same bit pattern.
        int bidir=bidirCheck.isSelected()?0x80:0x00;
        int monitor_dsr_dtr=0x00;
        // The monitor group has only two radios; with forceMonitorDsrRadio selected, bit 4 stays
        // clear.
        if (toPlayerDtrRadio.isSelected())
            monitor_dsr_dtr=0x10;
        // Example: with bidirectional checked, toPlayerDtrRadio selected and 4800 (index 3), the
        // byte is 0x80 | 0x10 | 0x03 = 0x93; with "Same as Player" it would be 0x90.
        settings[2]=(byte)(bidir|monitor_dsr_dtr|bitRateMonitor);
        // All three bytes go out as one block through the connection captured in the constructor.
        channel.sendBytes(settings);    

    }
    
    
/**
 * Display device identity and current settings 
 * @param settings byte[] to be read
 */

    public final void loadSettings(byte[] settings)
    {
        // Byte 0 is shown as an unsigned decimal; for example, (byte)0xC8 is shown as "200", not
        // "-56".
        portValue.setText(new Integer(0xFF&settings[0]).toString());
        int playerSettings=0xFF&settings[1];
        // The reverse of sendSettings: nibble 1..8 selects index 0..7. A nibble of 0 gives -1,
        // which clears the selection. A nibble of 9 or more makes JComboBox throw
        // IllegalArgumentException, which leaves the later controls unchanged and loaded false.
        playerRateCombo.setSelectedIndex((playerSettings&0x0F)-1);
        // Only bits 4 and 5 are looked at. A value of 0x30 matches no case, so the player radio
        // group keeps its current selection.
        int dsrDtrP=playerSettings&0x30;
        switch (dsrDtrP)
        {
            case 0x00:
                forcePlayerDsrRadio.setSelected(true);
                break;
            case 0x10:
                toRemoteMonDtrRadio.setSelected(true);
                break;
            case 0x20:
                toLocalMonDtrRadio.setSelected(true);
                break;
        }
        int monitorSettings=0xFF&settings[2];
        // Bit 7 sets the bidirectional checkbox, the same bit that sendSettings writes.
        bidirCheck.setSelected((monitorSettings&0x80)!=0);
        // Bit 4 chooses between the two monitor radios, mirroring sendSettings.
        if ((monitorSettings&0x10)==0)
        {
            forceMonitorDsrRadio.setSelected(true);
        }
        else 
        {
            toPlayerDtrRadio.setSelected(true);
        }
        int bitRateM=0x0F&monitorSettings;
        // The value is clamped to 8, the last index of the nine-entry monitor list, so nibbles
        // 9..15 show as 115200 instead of throwing; for example, 0x0F becomes 8. A later
        // sendSettings then writes 8, not the original nibble.
        if (bitRateM>8)
            bitRateM=8;
        monitorRateCombo.setSelectedIndex(bitRateM);
        // The text fields are read at offsets 4, 16, 80 and 144 with limits 12, 64, 64 and 20.
        // Each offset is the previous one plus its limit, so the fields sit back to back up to
        // byte 164. Byte 3 is not read.
        modelValue.setText(HexUtil.readCStringAt(settings, 4, 12));        
        applicationValue.setText(HexUtil.readCStringAt(settings, 16, 64));
        kernelValue.setText(HexUtil.readCStringAt(settings, 80, 64));
        macValue.setText(HexUtil.readCStringAt(settings, 144, 20));
        // Gates requestDdc and useDdc.
        loaded=true;
            
    }

/**
 * Display DDC packet
 * @param header
 * @param payload 
 */
    public final void showPayload(byte header[], byte payload[])
    {
        // The arrays are stored before anything else, so useDdc sends them even if a later line in
        // this method throws.
        this.payload=payload;
        this.header=header;
        // The whole payload is shown as a hex dump, while the decoded area below shows only three
        // 17-byte slices of it.
        ddcText.setText(HexUtil.toHexDump(payload));
        // The three slices start at 72, 90 and 108, which are 18 apart, so bytes 89 and 107 fall
        // in no slice. A payload shorter than 125 bytes throws ArrayIndexOutOfBoundsException
        // after the hex dump is already shown.
        byte[] decoded=new byte[17];
        int interpreted;
        for (int i=0; i<17; i++)
        {
            // The mask gives a 0..255 value. Only 0x20..0x7E is kept; for example, 0x41 stays 'A',
            // while 0x0A and 0xB0 both become '.'.
            interpreted= 0xFF&payload[i+72];
            decoded[i]=interpreted>=0x20 && interpreted<0x7F?payload[i+72]:(byte)'.';
        }
        byte[] decoded2=new byte[17];
        for (int i=0; i<17; i++)
        {
            // Same printable-byte rule, applied to the second slice.
            interpreted= 0xFF&payload[i+90];
            decoded2[i]=interpreted>=0x20 && interpreted<0x7F?payload[i+90]:(byte)'.';
        }
        byte[] decoded3=new byte[17];
        for (int i=0; i<17; i++)
        {
            // Same printable-byte rule, applied to the third slice.
            interpreted= 0xFF&payload[i+108];
            decoded3[i]=interpreted>=0x20 && interpreted<0x7F?payload[i+108]:(byte)'.';
        }
        try
        {
            // Every byte is now in 0x20..0x7E, so US-ASCII gives one character per byte and three
            // 17-character lines. If the conversion throws, the empty catch leaves the decoded
            // area with its previous text.
            decodedDdcText.setText(new String(decoded, "US-ASCII")+"\n"+new String(decoded2, "US-ASCII")+"\n"+new String(decoded3, "US-ASCII"));
        }
        catch (Exception e)
        { } 
    }

    final void restartApplication()
    {
        // Sends command 115 (0x73) with no data bytes. It changes no local state, so loaded and
        // the shown values stay as they were.
        channel.sendCommand(115);
    }

    final void restartBroadcaster()
    {
        // Sends command 114 (0x72) with no data bytes. As with restartApplication, the dialog's
        // state is left unchanged.
        channel.sendCommand(114);
    }

    // Only acts once the device settings have been loaded
    final void requestDdc()
    {
        // Does nothing until loadSettings has run. ddcRequested is set before the command is
        // sent, so it is already true when any reply is handled.
        if (loaded)
        {
            ddcRequested=true;
            // Command 24 (0x18) is sent through the connection read from the session at this
            // moment, not through the channel field.
            session.appContext.connection.sendCommand(24);
        }
    }

    // Sends the received DDC payload back with a header built from the received one
    final void useDdc()
    {
        // Nothing is sent until showPayload has stored a header, which must be at least 8 bytes
        // long.
        if (loaded && header != null)
        {
            // Java zero-fills the new array, so bytes 1, 2, 3, 6 and 7 go out as 0.
            byte[] ddcHeader=new byte[8];
            // The last byte of the received header becomes the first byte of the new one.
            ddcHeader[0]=header[7];
            // Bytes 4 and 5 are swapped; for example, received 0x12, 0x34 are sent as 0x34, 0x12.
            ddcHeader[4]=header[5];
            ddcHeader[5]=header[4];
            // The stored payload is sent back exactly as showPayload received it.
            session.appContext.connection.sendBytePair(ddcHeader, payload);
        }
    }
    
   
                          
    /**
     * Every component field below is assigned only in initComponents.
     */
    private JPanel ddcPanel;    
    private JPanel mainPanel;    
    private JPanel monitorPanel;
    private JPanel monitorDsrPanel;    
    private JPanel playerDsrPanel;    
    private JPanel playerPanel;    
    private JRadioButton forcePlayerDsrRadio;
    private JRadioButton toLocalMonDtrRadio;
    private JRadioButton toRemoteMonDtrRadio;
    private JRadioButton forceMonitorDsrRadio;
    private JRadioButton toPlayerDtrRadio;
    private JButton closeButton;
    private JButton ddcUseButton;
    private JButton ddcGetButton;
    private JButton restartApplicationButton;
    private JButton restartBroadcasterButton;
    private JButton okPlayerButton;
    private JButton okMonitorButton;
    /**
     * Neither combo box has a type parameter. Their item positions carry the wire encoding in
     * sendSettings and loadSettings, so reordering or inserting items changes what is sent and
     * shown.
     */
    private JComboBox playerRateCombo;
    private JComboBox monitorRateCombo;
    /**
     * Each group keeps its radios mutually exclusive. The if/else chains in sendSettings and the
     * setSelected calls in loadSettings rely on only one radio per group being selected.
     */
    private ButtonGroup monitorDsrGroup;
    private ButtonGroup playerDsrGroup;
      
    private JTabbedPane tabs;
    private JLabel modelCaption;
    private JLabel applicationCaption;
    private JLabel kernelCaption;
    private JLabel portCaption;
    private JLabel macCaption;
    private JLabel modelValue;
    private JLabel applicationValue;
    private JLabel kernelValue;
    private JLabel portValue;
    private JLabel macValue;
    private JLabel playerRateLabel;
    private JLabel monitorRateLabel;

    /**
     * Maps to bit 7 of the monitor byte in both directions.
     */
    private JCheckBox bidirCheck;
    
    /**
     * Shows the hex dump written by showPayload.
     */
    private JTextArea ddcText;
    private JScrollPane ddcScroll;
    /**
     * Shows the three printable slices written by showPayload.
     */
    private JTextArea decodedDdcText;
    private JScrollPane decodedDdcScroll;

    
    //<editor-fold defaultstate="collapsed" desc=" Form Builder Initialisation code ">
 
    private void initComponents() {
        // The groups are created first so the radios can be added to them as they are set up
        // below.
        playerDsrGroup = new ButtonGroup();
        monitorDsrGroup = new ButtonGroup();
        
        tabs = new JTabbedPane();
        mainPanel = new JPanel();
        restartBroadcasterButton = new JButton();
        modelValue = new JLabel();
        applicationValue = new JLabel();
        kernelValue = new JLabel();
        restartApplicationButton = new JButton();
        modelCaption = new JLabel();
        applicationCaption = new JLabel();
        kernelCaption = new JLabel();
        portCaption = new JLabel();
        portValue = new JLabel();
        macCaption = new JLabel();
        macValue = new JLabel();
        playerPanel = new JPanel();
        playerRateCombo = new JComboBox();
        playerRateLabel = new JLabel();
        okPlayerButton = new JButton();
        playerDsrPanel = new JPanel();
        forcePlayerDsrRadio = new JRadioButton();
        toRemoteMonDtrRadio = new JRadioButton();
        toLocalMonDtrRadio = new JRadioButton();
        monitorPanel = new JPanel();
        monitorRateCombo = new JComboBox();
        monitorRateLabel = new JLabel();
        bidirCheck = new JCheckBox();
        monitorDsrPanel = new JPanel();
        forceMonitorDsrRadio = new JRadioButton();
        toPlayerDtrRadio = new JRadioButton();
        okMonitorButton = new JButton();
        ddcPanel = new JPanel();
        ddcGetButton = new JButton();
        ddcScroll = new JScrollPane();
        ddcText = new JTextArea();
        decodedDdcScroll = new JScrollPane();
        decodedDdcText = new JTextArea();
        ddcUseButton = new JButton();
        closeButton = new JButton();

        // Closing from the window frame disposes the dialog; this class does not clear
        // session.broadcasterDialog.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        // Uses the node text that the constructor stored before calling this method.
        setTitle(title);
        setName("Form");
        // The window cannot be resized; its size is fixed by the pack call at the end of this
        // method.
        setResizable(false);

        tabs.setFont(new Font("Dialog", Font.PLAIN, 12));
        tabs.setName("bb");

        mainPanel.setName("mainPanel");

        restartBroadcasterButton.setFont(new Font("Dialog", Font.PLAIN, 12));
        // The bundle is loaded once and used for all captions and tab titles. A missing key throws
        // MissingResourceException, which aborts the constructor.
        ResourceBundle bundle = ResourceBundle.getBundle("pridavia/Bundle");
        restartBroadcasterButton.setText(bundle.getString("BroadcasterBox.restartBroadcaster.text"));
        restartBroadcasterButton.setToolTipText(bundle.getString("BroadcasterBox.restartBroadcaster.toolTipText"));
        restartBroadcasterButton.setName("restartBroadcaster");
        // Each button gets its own listener object constructed with this dialog.
        restartBroadcasterButton.addActionListener(new BroadcasterRestartListener(this));

        modelValue.setFont(new Font("Dialog", Font.PLAIN, 12));
        modelValue.setBorder(BorderFactory.createLineBorder(new Color(163, 184, 204)));
        // The value labels are display-only and take no keyboard focus.
        modelValue.setFocusable(false);
        modelValue.setName("modele");

        applicationValue.setFont(new Font("Dialog", Font.PLAIN, 12));
        applicationValue.setBorder(BorderFactory.createLineBorder(new Color(163, 184, 204)));
        applicationValue.setFocusable(false);
        applicationValue.setName("application");

        kernelValue.setFont(new Font("Dialog", Font.PLAIN, 12));
        kernelValue.setBorder(BorderFactory.createLineBorder(new Color(163, 184, 204)));
        kernelValue.setFocusable(false);
        kernelValue.setName("kernel");

        restartApplicationButton.setFont(new Font("Dialog", Font.PLAIN, 12));
        restartApplicationButton.setText(bundle.getString("BroadcasterBox.restartApplication.text"));
        restartApplicationButton.setToolTipText(bundle.getString("BroadcasterBox.restartApplication.toolTipText"));
        restartApplicationButton.setName("restartApplication");
        restartApplicationButton.addActionListener(new ApplicationRestartListener(this));

        modelCaption.setFont(new Font("Dialog", Font.PLAIN, 12));
        modelCaption.setText(bundle.getString("BroadcasterBox.jLabel3.text"));
        modelCaption.setName("jLabel3");

        applicationCaption.setFont(new Font("Dialog", Font.PLAIN, 12));
        applicationCaption.setText(bundle.getString("BroadcasterBox.jLabel4.text"));
        applicationCaption.setName("jLabel4");

        kernelCaption.setFont(new Font("Dialog", Font.PLAIN, 12));
        kernelCaption.setText(bundle.getString("BroadcasterBox.jLabel5.text"));
        kernelCaption.setName("jLabel5");

        portCaption.setFont(new Font("Dialog 12", Font.PLAIN, 12));
        portCaption.setText(bundle.getString("BroadcasterBox.jLabel6.text"));
        portCaption.setName("jLabel6");

        portValue.setFont(new Font("Dialog 12", Font.PLAIN, 12));
        portValue.setBorder(BorderFactory.createLineBorder(new Color(163, 184, 204)));
        portValue.setFocusable(false);
        portValue.setName("portNumber");

        macCaption.setFont(new Font("Dialog 12", Font.PLAIN, 12));
        macCaption.setText(bundle.getString("BroadcasterBox.jLabel7.text"));
        macCaption.setName("jLabel7");

        macValue.setFont(new Font("Dialog 12", Font.PLAIN, 12));
        macValue.setBorder(BorderFactory.createLineBorder(new Color(163, 184, 204)));
        macValue.setFocusable(false);
        macValue.setName("macAddress");

        // The first tab puts the captions in one column and the values in another. The model and
        // port values share the top row, and the restart buttons sit right-aligned below.
        GroupLayout mainPanelLayout = new GroupLayout(mainPanel);
        mainPanel.setLayout(mainPanelLayout);
        mainPanelLayout.setHorizontalGroup(
            mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(mainPanelLayout.createSequentialGroup()
                .addGap(18, 18, 18)
                .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(modelCaption)
                    .addComponent(applicationCaption)
                    .addComponent(kernelCaption)
                    .addComponent(macCaption))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.TRAILING, mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                        .addComponent(applicationValue)
                        .addGroup(GroupLayout.Alignment.TRAILING, mainPanelLayout.createSequentialGroup()
                            .addComponent(modelValue, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(portCaption)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(portValue, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)))
                    .addComponent(kernelValue, GroupLayout.DEFAULT_SIZE, 247, Short.MAX_VALUE)
                    .addComponent(macValue, GroupLayout.DEFAULT_SIZE, 247, Short.MAX_VALUE))
                .addGap(25, 25, 25))
            .addGroup(GroupLayout.Alignment.TRAILING, mainPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(restartBroadcasterButton, GroupLayout.DEFAULT_SIZE, 154, Short.MAX_VALUE)
                .addGap(24, 24, 24))
            .addGroup(GroupLayout.Alignment.TRAILING, mainPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(restartApplicationButton)
                .addGap(24, 24, 24))
        );
       // Both restart buttons are given the same width.
       mainPanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[]{restartApplicationButton, restartBroadcasterButton});

        // The application, kernel and MAC value labels are given the same width.
        mainPanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[]{applicationValue, kernelValue, macValue});

        mainPanelLayout.setVerticalGroup(
            mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(mainPanelLayout.createSequentialGroup()
                .addGap(30, 30, 30)
                .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(modelValue, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                    .addComponent(portCaption)
                    .addComponent(portValue, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                    .addComponent(modelCaption))
                .addGap(18, 18, 18)
                .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(applicationCaption)
                    .addComponent(applicationValue, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(kernelCaption)
                    .addComponent(kernelValue, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(macCaption)
                    .addComponent(macValue, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                .addGap(46, 46, 46)
                .addComponent(restartApplicationButton)
                .addGap(18, 18, 18)
                .addComponent(restartBroadcasterButton)
                .addContainerGap(61, Short.MAX_VALUE))
        );
       // All four value labels are given the same height.
       mainPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[]{applicationValue, kernelValue, macValue, modelValue});

        // The identity and restart tab is added first, so it opens as the selected tab.
        tabs.addTab(bundle.getString("BroadcasterBox.mainPanel.TabConstraints.tabTitle"), mainPanel);

        playerPanel.setName("playerPanel");

        playerRateCombo.setFont(new Font("Dialog 12", Font.PLAIN, 12));
        // Nine rows fit the nine-entry monitor list and the eight-entry player list without
        // scrolling.
        playerRateCombo.setMaximumRowCount(9);
        // The order of these items is the wire order: index i is sent as nibble i+1.
        playerRateCombo.setModel(new DefaultComboBoxModel(new String[] { "1200", "2400", "4800", "9600", "19200", "38400", "57600", "115200" }));
        // This makes index 3 the default, so sendSettings sends nibble 4 if it runs before any
        // loadSettings.
        playerRateCombo.setSelectedItem("9600");
        playerRateCombo.setName("bitRatePlayer");

        playerRateLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
        playerRateLabel.setText(bundle.getString("BroadcasterBox.jLabel1.text"));
        playerRateLabel.setName("jLabel1");

        okPlayerButton.setFont(new Font("Dialog", Font.PLAIN, 12));
        okPlayerButton.setText(bundle.getString("BroadcasterBox.okPlayer.text"));
        okPlayerButton.setName("okPlayer");
        okPlayerButton.addActionListener(new BroadcasterPlayerOkListener(this));

        playerDsrPanel.setBorder(BorderFactory.createTitledBorder(null, bundle.getString("BroadcasterBox.playerDSRPanel.border.title_1"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 12)));
        playerDsrPanel.setName("playerDSRPanel");

        playerDsrGroup.add(forcePlayerDsrRadio);
        forcePlayerDsrRadio.setFont(new Font("Dialog", Font.PLAIN, 12));
        // This default selection gives DSR bits 0x00 until loadSettings changes it.
        forcePlayerDsrRadio.setSelected(true);
        forcePlayerDsrRadio.setText(bundle.getString("BroadcasterBox.forcePlayerDSR.text"));
        forcePlayerDsrRadio.setName("forcePlayerDSR");

        playerDsrGroup.add(toRemoteMonDtrRadio);
        toRemoteMonDtrRadio.setFont(new Font("Dialog", Font.PLAIN, 12));
        toRemoteMonDtrRadio.setText(bundle.getString("BroadcasterBox.toRemoteMonDTR.text"));
        toRemoteMonDtrRadio.setName("toRemoteMonDTR");

        playerDsrGroup.add(toLocalMonDtrRadio);
        toLocalMonDtrRadio.setFont(new Font("Dialog", Font.PLAIN, 12));
        toLocalMonDtrRadio.setText(bundle.getString("BroadcasterBox.toLocalMonDTR.text"));
        toLocalMonDtrRadio.setName("toLocalMonDTR");

        // The three player radios are stacked in one column inside the titled border.
        GroupLayout playerDsrPanelLayout = new GroupLayout(playerDsrPanel);
        playerDsrPanel.setLayout(playerDsrPanelLayout);
        playerDsrPanelLayout.setHorizontalGroup(
            playerDsrPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(playerDsrPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(playerDsrPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(toRemoteMonDtrRadio)
                    .addComponent(toLocalMonDtrRadio)
                    .addComponent(forcePlayerDsrRadio))
                .addContainerGap(104, Short.MAX_VALUE))
        );
        playerDsrPanelLayout.setVerticalGroup(
            playerDsrPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(playerDsrPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(forcePlayerDsrRadio)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(toRemoteMonDtrRadio)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(toLocalMonDtrRadio)
                .addContainerGap(37, Short.MAX_VALUE))
        );

        // The rate row is at the top, the DSR panel in the middle and the OK button at the bottom
        // right.
        GroupLayout playerPanelLayout = new GroupLayout(playerPanel);
        playerPanel.setLayout(playerPanelLayout);
        playerPanelLayout.setHorizontalGroup(
            playerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(playerPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(playerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(playerDsrPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(playerPanelLayout.createSequentialGroup()
                        .addComponent(playerRateLabel)
                        .addGap(71, 71, 71)
                        .addComponent(playerRateCombo, 0, 193, Short.MAX_VALUE))
                    .addGroup(GroupLayout.Alignment.TRAILING, playerPanelLayout.createSequentialGroup()
                        .addGap(273, 273, 273)
                        .addComponent(okPlayerButton)))
                .addContainerGap())
        );
        playerPanelLayout.setVerticalGroup(
            playerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(playerPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(playerPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(playerRateLabel)
                    .addComponent(playerRateCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(53, 53, 53)
                .addComponent(playerDsrPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 82, Short.MAX_VALUE)
                .addComponent(okPlayerButton)
                .addContainerGap())
        );

        // The player settings tab is the second tab.
        tabs.addTab(bundle.getString("BroadcasterBox.playerPanel.TabConstraints.tabTitle"), playerPanel);

        monitorPanel.setName("monitorPanel");

        monitorRateCombo.setFont(new Font("Dialog 12 12", Font.PLAIN, 12));
        monitorRateCombo.setMaximumRowCount(9);
        // "Same as Player" at index 0 is sent as nibble 0. DefaultComboBoxModel selects the first
        // item, so that is the monitor default.
        monitorRateCombo.setModel(new DefaultComboBoxModel(new String[] { "Same as Player", "1200", "2400", "4800", "9600", "19200", "38400", "57600", "115200" }));
        monitorRateCombo.setName("bitRateMonitor");

        monitorRateLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
        monitorRateLabel.setText(bundle.getString("BroadcasterBox.jLabel2.text"));
        monitorRateLabel.setName("jLabel2");

        bidirCheck.setFont(new Font("Dialog 12", Font.PLAIN, 12));
        bidirCheck.setText(bundle.getString("BroadcasterBox.bidir.text"));
        bidirCheck.setName("bidir");

        monitorDsrPanel.setBorder(BorderFactory.createTitledBorder(null, bundle.getString("BroadcasterBox.monitorDSRPanel.border.title"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 12)));
        monitorDsrPanel.setName("monitorDSRPanel");

        monitorDsrGroup.add(forceMonitorDsrRadio);
        forceMonitorDsrRadio.setFont(new Font("Dialog", Font.PLAIN, 12));
        // This default selection keeps bit 4 of the monitor byte clear.
        forceMonitorDsrRadio.setSelected(true);
        forceMonitorDsrRadio.setText(bundle.getString("BroadcasterBox.forceMonitorDSR.text"));
        forceMonitorDsrRadio.setName("forceMonitorDSR");

        monitorDsrGroup.add(toPlayerDtrRadio);
        toPlayerDtrRadio.setFont(new Font("Dialog", Font.PLAIN, 12));
        toPlayerDtrRadio.setText(bundle.getString("BroadcasterBox.toPlayerDTR.text"));
        toPlayerDtrRadio.setName("toPlayerDTR");

        GroupLayout monitorDsrPanelLayout = new GroupLayout(monitorDsrPanel);
        monitorDsrPanel.setLayout(monitorDsrPanelLayout);
        monitorDsrPanelLayout.setHorizontalGroup(
            monitorDsrPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(monitorDsrPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(monitorDsrPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(toPlayerDtrRadio)
                    .addComponent(forceMonitorDsrRadio))
                .addContainerGap())
        );
        monitorDsrPanelLayout.setVerticalGroup(
            monitorDsrPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(monitorDsrPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(forceMonitorDsrRadio)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(toPlayerDtrRadio)
                .addContainerGap(26, Short.MAX_VALUE))
        );

        okMonitorButton.setFont(new Font("Dialog", Font.PLAIN, 12));
        okMonitorButton.setText(bundle.getString("BroadcasterBox.okMonitor.text"));
        okMonitorButton.setName("okMonitor");
        // This listener is also given the dialog; sendSettings packs the player and monitor
        // controls together, whichever tab they are on.
        okMonitorButton.addActionListener(new BroadcasterMonitorOkListener(this));

        // The rate row, the checkbox, the DSR panel and the OK button are stacked from top to
        // bottom.
        GroupLayout monitorPanelLayout = new GroupLayout(monitorPanel);
        monitorPanel.setLayout(monitorPanelLayout);
        monitorPanelLayout.setHorizontalGroup(
            monitorPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(monitorPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(monitorPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(monitorDsrPanel, GroupLayout.PREFERRED_SIZE, 351, Short.MAX_VALUE)
                    .addGroup(monitorPanelLayout.createSequentialGroup()
                        .addComponent(monitorRateLabel, GroupLayout.PREFERRED_SIZE, 139, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 21, Short.MAX_VALUE)
                        .addComponent(monitorRateCombo, GroupLayout.PREFERRED_SIZE, 191, GroupLayout.PREFERRED_SIZE))
                    .addComponent(bidirCheck, GroupLayout.PREFERRED_SIZE, 250, GroupLayout.PREFERRED_SIZE)
                    .addComponent(okMonitorButton, GroupLayout.Alignment.TRAILING))
                .addContainerGap())
        );
        monitorPanelLayout.setVerticalGroup(
            monitorPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(monitorPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(monitorPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(monitorRateLabel)
                    .addComponent(monitorRateCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addComponent(bidirCheck)
                .addGap(46, 46, 46)
                .addComponent(monitorDsrPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 78, Short.MAX_VALUE)
                .addComponent(okMonitorButton)
                .addContainerGap())
        );

        // The monitor settings tab is the third tab.
        tabs.addTab(bundle.getString("BroadcasterBox.monitorPanel.TabConstraints.tabTitle"), monitorPanel);

        ddcPanel.setName("jPanel1");

        ddcGetButton.setFont(new Font("Dialog 12", Font.PLAIN, 12));
        ddcGetButton.setText(bundle.getString("BroadcasterBox.ddcGet.text"));
        ddcGetButton.setName("ddcGet");
        // The listener for the get button, like the others, receives this dialog.
        ddcGetButton.addActionListener(new BroadcasterDdcGetListener(this));

        ddcScroll.setName("ddcScroll");

        ddcText.setColumns(20);
        ddcText.setEditable(false);
        // The monospaced logical font keeps the hex dump columns aligned.
        ddcText.setFont(new Font("DialogInput", Font.PLAIN, 12));
        ddcText.setRows(5);
        ddcText.setFocusable(false);
        ddcText.setName("ddcText");
        // A fixed preferred size is set on the text area inside its scroll pane.
        ddcText.setPreferredSize(new Dimension(140, 70));
        ddcText.setRequestFocusEnabled(false);
        ddcScroll.setViewportView(ddcText);

        decodedDdcScroll.setName("decodedDDCScroll");
        decodedDdcScroll.setPreferredSize(new Dimension(143, 58));

        decodedDdcText.setColumns(20);
        decodedDdcText.setEditable(false);
        decodedDdcText.setFont(new Font("DialogInput", Font.PLAIN, 12));
        // Line wrapping and three rows match the three slice lines that showPayload writes.
        decodedDdcText.setLineWrap(true);
        decodedDdcText.setRows(3);
        decodedDdcText.setFocusable(false);
        decodedDdcText.setName("decodedDDC");
        decodedDdcText.setRequestFocusEnabled(false);
        decodedDdcScroll.setViewportView(decodedDdcText);

        ddcUseButton.setFont(new Font("Dialog 12", Font.PLAIN, 12));
        ddcUseButton.setText(bundle.getString("BroadcasterBox.ddcUse.text"));
        ddcUseButton.setName("ddcUse");
        // The use button's listener is likewise constructed with this dialog.
        ddcUseButton.addActionListener(new BroadcasterDdcUseListener(this));

        GroupLayout ddcPanelLayout = new GroupLayout(ddcPanel);
        ddcPanel.setLayout(ddcPanelLayout);
        ddcPanelLayout.setHorizontalGroup(
            ddcPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 375, Short.MAX_VALUE)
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
            .addGap(0, 347, Short.MAX_VALUE)
            .addGroup(ddcPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(ddcGetButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(ddcScroll, GroupLayout.PREFERRED_SIZE, 137, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(decodedDdcScroll, GroupLayout.PREFERRED_SIZE, 58, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(ddcUseButton)
                .addContainerGap(60, Short.MAX_VALUE))
        );

        // The DDC tab is the fourth and last tab; its title key uses the panel's form name
        // jPanel1.
        tabs.addTab(bundle.getString("BroadcasterBox.jPanel1.TabConstraints.tabTitle"), ddcPanel);

        closeButton.setFont(new Font("Dialog 12 12 12 12", Font.PLAIN, 12));
        closeButton.setText(bundle.getString("BroadcasterBox.closeButton.text"));
        closeButton.setName("closeButton");
        // The close button sits outside the tabs, so it is visible on every tab.
        closeButton.addActionListener(new BroadcasterCloseListener(this));

        // The content pane puts the tabbed pane above a right-aligned close button.
        GroupLayout contentLayout = new GroupLayout(getContentPane());
        getContentPane().setLayout(contentLayout);
        contentLayout.setHorizontalGroup(
            contentLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, contentLayout.createSequentialGroup()
                .addContainerGap(13, Short.MAX_VALUE)
                .addGroup(contentLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(tabs, GroupLayout.PREFERRED_SIZE, 375, GroupLayout.PREFERRED_SIZE)
                    .addComponent(closeButton))
                .addContainerGap())
        );
        contentLayout.setVerticalGroup(
            contentLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, contentLayout.createSequentialGroup()
                .addComponent(tabs, GroupLayout.DEFAULT_SIZE, 374, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(closeButton)
                .addContainerGap())
        );

        // pack runs last so that the window size comes from the preferred sizes of all the
        // components just laid out.
        pack();
    }//</editor-fold> 
   
}
