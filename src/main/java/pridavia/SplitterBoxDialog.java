/*
 * Modal dialog for one splitter device that shows its model, firmware, hardware and network values
 * and lets the user adjust sharpness, contrast and a red/blue color balance. The constructor
 * registers the dialog with the session and sends code 32 with the device index. loadEeprom later
 * fills the labels, stored levels and sliders from a byte buffer and then sets ready. The ready
 * flag is shared by the slider handlers and by the code that moves sliders itself: while it is
 * false, slider changes send nothing. Each handler converts a slider position into a device level
 * and sends it only when that level differs from the stored one.
 */
package pridavia;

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

/**
 * Dialog showing the video settings and the maintenance data of a
 * splitter device selected in the device tree.
 */
public final class SplitterBoxDialog extends JDialog {
    /**
     * Session that supplies the connection used for every send, the selected tree node and the
     * frame; the constructor stores this dialog in it as splitterDialog.
     */
    NetworkPanel      session;

    /**
     * Compared with the first int of each buffer in loadEeprom and sent with the code 32 and code
     * 36 messages; the sharpness and contrast messages carry the node index.
     */
    int               deviceIndex;   // device index
    private String    title;         // dialog title
    /**
     * Its toString gives the title, and its getNodeIndex is sent with sharpness and contrast
     * changes.
     */
    NodeData          node;          // the user object of the selected tree node

    /**
     * False until loadEeprom finishes; applyColorBalance clears it while it moves the sliders
     * itself, so the resulting change events send nothing.
     */
    public  boolean ready          = false;           // set true after loading the device values

    /**
     * Last RGB levels sent or loaded, 0..255 when read from the buffer and 0..31 when computed by
     * applyColorBalance; used to skip sends that would change nothing.
     */
    private int     redLevel;
    private int     greenLevel;
    private int     blueLevel;
    /**
     * Last contrast and sharpness levels on the 0..255 device scale, not on the slider scale.
     */
    int             contrast;
    int             sharpness;

    /**
     * Slider positions matching the stored levels, red minus green and blue minus green;
     * applyColorBalance returns at once while both sliders still show them.
     */
    private int     redSliderValue;
    private int     blueSliderValue;

    DSNetView       mainWindow;

    /**
     * Taken from bytes 6 and 7 of the loaded buffer and read by ForceUpdateListener for the
     * firmware update dialog; both stay zero until loadEeprom has run.
     */
    int             modelCode;
    int             modelRevision;

    private JLabel deviceModelValue;
    private JLabel firmwareVersionValue;
    private JLabel hardwareAddressValue;
    private JLabel networkAddressValue;
    private JTabbedPane tabs;

    private JButton closeButton;
    JSlider contrastSlider;
    private JPanel maintenancePanel;
    private JLabel modelLabel;
    private JLabel contrastLabel;
    private JLabel blueLabel;
    private JSlider blueSlider;
    private JSlider redSlider;
    private JLabel redLabel;
    private JLabel hardwareAddressLabel;
    private JButton forceUpdateButton;
    private JLabel networkLabel;
    private JLabel firmwareLabel;
    JSlider sharpnessSlider;
    private JLabel sharpnessLabel;
    private JPanel videoPanel;

   /**
    * Constructs this dialog.
    * 
    * @param parent the main frame for this application.
    */
    public SplitterBoxDialog(DSNetView parent, NetworkPanel session, int deviceIndex) {
	// Modal and owned by parent; mainWindow below comes from session.frame.
	super(parent, true);
        this.deviceIndex = deviceIndex;
        this.session = session;
        mainWindow    = session.frame;
        // The selected tree node must hold a NodeData, otherwise this cast throws
        // ClassCastException.
        node          = (NodeData) session.selectedNode.getUserObject();
        // Read before initComponents, which passes title to setTitle.
        title         = node.toString(); // dialog title
	initComponents();

	// Runs after initComponents; loadEeprom writes to the labels and sliders, so they must exist
	// before it is called.
	session.splitterDialog = this;
	session.appContext.connection.sendIntPair(32, deviceIndex);
    }

   /**
    * Called during initialization to set all user interface elements.
    */
    private void initComponents() {

        tabs = new JTabbedPane();
        videoPanel = new JPanel();
        sharpnessLabel = new JLabel();
        sharpnessSlider = new JSlider();
        contrastLabel = new JLabel();
        contrastSlider = new JSlider();
        blueLabel = new JLabel();
        blueSlider = new JSlider();
        redLabel = new JLabel();
        redSlider = new JSlider();
        maintenancePanel = new JPanel();
        firmwareLabel = new JLabel();
        networkLabel = new JLabel();
        forceUpdateButton = new JButton();
        hardwareAddressLabel = new JLabel();
        modelLabel = new JLabel();
        deviceModelValue = new JLabel();
        hardwareAddressValue = new JLabel();
        firmwareVersionValue = new JLabel();
        networkAddressValue = new JLabel();
        closeButton = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(title);
        // Kept above other windows; setModal repeats the modality already passed to super.
        setAlwaysOnTop(true);   // keep at top
        setModal(true);
        setName("Form");
        setResizable(false);

        tabs.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        tabs.setName("sb");

        videoPanel.setName("video");

        sharpnessLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        // The bundle is declared on the same line as the alignment call; every later text comes
        // from pridavia/Bundle, and a missing key throws MissingResourceException while the dialog
        // is built.
        sharpnessLabel.setHorizontalAlignment(SwingConstants.LEFT);        ResourceBundle bundle = ResourceBundle.getBundle("pridavia/Bundle");
        sharpnessLabel.setText(bundle.getString("SplitterBox.sharpnessLabel.text"));
        sharpnessLabel.setName("sharpnessLabel");

        sharpnessSlider.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 10));
        // Range 0..300, with the minimum left at the default 0 and labels every 50;
        // sharpnessSliderChanged maps it to 0..255 by multiplying by 255 and dividing by 300.
        sharpnessSlider.setMajorTickSpacing(50);
        sharpnessSlider.setMaximum(300);
        sharpnessSlider.setMinorTickSpacing(10);
        sharpnessSlider.setPaintLabels(true);
        sharpnessSlider.setPaintTicks(true);
        sharpnessSlider.setToolTipText(bundle.getString("SplitterBox.sharpnessSlider.toolTipText"));
        sharpnessSlider.setValue(0);
        sharpnessSlider.setName("sharpnessSlider");
        // Added after setValue(0), so the initial value fires no event to the listener; later
        // events send nothing until ready is true.
        sharpnessSlider.addChangeListener(new SharpnessSliderListener(this));

        contrastLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        contrastLabel.setText(bundle.getString("SplitterBox.contrastLabel.text"));
        contrastLabel.setName("contrastLabel");

        // No minimum or maximum is set, so this slider keeps the JSlider default range 0..100,
        // which contrastSliderChanged and loadEeprom both assume.
        contrastSlider.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 10));
        contrastSlider.setMajorTickSpacing(50);
        contrastSlider.setMinorTickSpacing(10);
        contrastSlider.setPaintLabels(true);
        contrastSlider.setPaintTicks(true);
        contrastSlider.setToolTipText(bundle.getString("SplitterBox.contrastSlider.toolTipText"));
        contrastSlider.setName("contrastSlider");
        contrastSlider.addChangeListener(new ContrastSliderListener(this));

        blueLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        blueLabel.setText(bundle.getString("SplitterBox.blueLabel.text"));
        blueLabel.setName("blueLabel");

        blueSlider.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 10));
        // Range -31..31 with major ticks every 31, giving labels at -31, 0 and 31;
        // applyColorBalance caps resolved levels at 31 to match.
        blueSlider.setMajorTickSpacing(31);
        blueSlider.setMaximum(31);
        blueSlider.setMinimum(-31);
        blueSlider.setMinorTickSpacing(1);
        blueSlider.setPaintLabels(true);
        blueSlider.setPaintTicks(true);
        blueSlider.setToolTipText(bundle.getString("SplitterBox.blueSlider.toolTipText"));
        blueSlider.setValue(0);
        blueSlider.setName("blueSlider");
        blueSlider.addChangeListener(new BlueSliderListener(this));

        redLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        redLabel.setText(bundle.getString("SplitterBox.redLabel.text"));
        redLabel.setName("redLabel");

        redSlider.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 10));
        // Same -31..31 range as the blue slider; RedSliderListener calls applyColorBalance only
        // while ready is true.
        redSlider.setMajorTickSpacing(31);
        redSlider.setMaximum(31);
        redSlider.setMinimum(-31);
        redSlider.setMinorTickSpacing(1);
        redSlider.setPaintLabels(true);
        redSlider.setPaintTicks(true);
        redSlider.setToolTipText(bundle.getString("SplitterBox.redSlider.toolTipText"));
        redSlider.setValue(0);
        redSlider.setName("redSlider");
        redSlider.addChangeListener(new RedSliderListener(this));

        GroupLayout videoPanelLayout = new GroupLayout(videoPanel);
        videoPanel.setLayout(videoPanelLayout);
        videoPanelLayout.setHorizontalGroup(
            videoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(videoPanelLayout.createSequentialGroup()
                .addGap(30, 30, 30)
                .addGroup(videoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(sharpnessLabel)
                    .addComponent(contrastLabel)
                    .addComponent(redLabel)
                    .addComponent(blueLabel))
                .addGap(30, 30, 30)
                .addGroup(videoPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(sharpnessSlider, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(contrastSlider, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(redSlider, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(blueSlider, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(29, 29, 29))
        );
        videoPanelLayout.setVerticalGroup(
            videoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(videoPanelLayout.createSequentialGroup()
                .addGap(20, 20, 20)
                .addGroup(videoPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(sharpnessSlider, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(sharpnessLabel))
                .addGap(30, 30, 30)
                .addGroup(videoPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(contrastSlider, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(contrastLabel))
                .addGap(40, 40, 40)
                .addGroup(videoPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(redLabel)
                    .addComponent(redSlider, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(videoPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(blueSlider, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(blueLabel))
                .addGap(2, 2, 2))
        );

        tabs.addTab(bundle.getString("SplitterBox.video.TabConstraints.tabTitle"), videoPanel);

        maintenancePanel.setName("maintenance");
        // Each AbsoluteConstraints gives x, y, width and height, with -1 meaning the preferred
        // size; the labels sit in rows from y 40 to 130, and the value fields at x 190 with a
        // fixed 160 by 20 size.
        maintenancePanel.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        firmwareLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        firmwareLabel.setText(bundle.getString("SplitterBox.firmwareLabel.text"));
        firmwareLabel.setName("firmwareLabel");
        maintenancePanel.add(firmwareLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 100, -1, -1));

        networkLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        networkLabel.setText(bundle.getString("SplitterBox.networkLabel.text"));
        networkLabel.setName("networkLabel");
        maintenancePanel.add(networkLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 130, -1, -1));

        forceUpdateButton.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        forceUpdateButton.setText(bundle.getString("SplitterBox.forceUpdate.text"));
        forceUpdateButton.setName("forceUpdate");
        // ForceUpdateListener reads deviceIndex, modelCode and modelRevision from this dialog, so
        // before loadEeprom has run it passes zero for the model values.
        forceUpdateButton.addActionListener(new ForceUpdateListener(this));
        maintenancePanel.add(forceUpdateButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 260, -1, -1));

        hardwareAddressLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        hardwareAddressLabel.setText(bundle.getString("SplitterBox.haddressLabel.text"));
        hardwareAddressLabel.setName("haddressLabel");
        maintenancePanel.add(hardwareAddressLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 70, -1, -1));

        modelLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        modelLabel.setText(bundle.getString("SplitterBox.modelLabel.text"));
        modelLabel.setName("modelLabel");
        maintenancePanel.add(modelLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 40, -1, -1));

        deviceModelValue.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        deviceModelValue.setBorder(javax.swing.BorderFactory.createLineBorder(javax.swing.UIManager.getDefaults().getColor("Button.focus")));
        deviceModelValue.setName("deviceModel");
        maintenancePanel.add(deviceModelValue, new org.netbeans.lib.awtextra.AbsoluteConstraints(190, 40, 160, 20));

        hardwareAddressValue.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        hardwareAddressValue.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(163, 184, 204)));
        hardwareAddressValue.setName("hardwareAddress");
        maintenancePanel.add(hardwareAddressValue, new org.netbeans.lib.awtextra.AbsoluteConstraints(190, 70, 160, 20));

        firmwareVersionValue.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        firmwareVersionValue.setBorder(javax.swing.BorderFactory.createLineBorder(javax.swing.UIManager.getDefaults().getColor("Button.focus")));
        firmwareVersionValue.setName("firmwareVersion");
        maintenancePanel.add(firmwareVersionValue, new org.netbeans.lib.awtextra.AbsoluteConstraints(190, 100, 160, 20));

        networkAddressValue.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        networkAddressValue.setBorder(javax.swing.BorderFactory.createLineBorder(javax.swing.UIManager.getDefaults().getColor("Button.focus")));
        networkAddressValue.setName("networkAddress");
        maintenancePanel.add(networkAddressValue, new org.netbeans.lib.awtextra.AbsoluteConstraints(190, 130, 160, 20));

        tabs.addTab(bundle.getString("SplitterBox.maintenance.TabConstraints.tabTitle"), maintenancePanel);

        closeButton.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        closeButton.setText(bundle.getString("SplitterBox.closeButton.text"));
        closeButton.setName("closeButton");
        // Disposes the dialog, as the window close box also does through DISPOSE_ON_CLOSE.
        closeButton.addActionListener(new SplitterCloseListener(this));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(tabs, GroupLayout.DEFAULT_SIZE, 376, Short.MAX_VALUE)
                    .addComponent(closeButton, GroupLayout.Alignment.TRAILING))
                .addContainerGap())
        );
        // The tabs get a fixed height of 354 and a width of at least 376; the close button sits
        // below them, right-aligned.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(tabs, GroupLayout.PREFERRED_SIZE, 354, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(closeButton)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }

    /**
     * Called from event handler to take the settings in the color
     * sliders and resolve them into colors levels, format a byte
     * buffer and send it.
     * 
     */
    final void applyColorBalance() {
        int redValue;
        int blueValue;
        redValue  = redSlider.getValue();
        blueValue = blueSlider.getValue();
        // Returns at once when both sliders still show the remembered positions, so repeated
        // change events at the same position send nothing.
        if (redValue == redSliderValue && blueValue == blueSliderValue) return;

        int r, b, g;            // the resolved RGB color levels
        int red  = redSlider.getValue();     // +- 31
        int blue = blueSlider.getValue();    // +- 31
        // Resolves the two offsets into three levels, none negative: the more negative offset
        // becomes green and the other two are raised by it. Examples: red 10, blue 5 gives r 10, g
        // 0, b 5; red -10, blue 5 gives r 0, g 10, b 15; red 5, blue -8 gives r 13, g 8, b 0.
        if (red >= 0 && blue >= 0) {
            r = red;
            g = 0;
            b = blue;
        } else if (red < blue) {
            // Red below blue with not both nonnegative means red is negative; blue is raised by
            // -red and capped at 31, e.g. red -10, blue 25 gives b 35, capped to 31.
            g = -red;
            b = blue - red;   // red is negative, so b > blue
            if (b > 31)
                b = 31;
            r = 0;
        } else {             // we know blue is negative or zero
            // Here blue is at most red and not both are nonnegative, so blue is negative; e.g. red
            // -5, blue -10 gives g 10, r 5, b 0.
            g = -blue;
            r = red - blue;
            if (r > 31)
                r = 31;
            b = 0;
        }

        int colors[] = {r, g, b};

        // Check for changes
        if (colors[0] == redLevel && colors[1] == greenLevel && colors[2] == blueLevel) {
            // The levels match the stored ones, so nothing is sent and only the remembered
            // positions change; e.g. with levels 0, 10, 31, moving blue from 21 to 25 resolves to
            // the same levels because of the cap.
            redSliderValue  = redValue;
            blueSliderValue = blueValue;
            ready = true;
            return;
        }
        // Four bytes with the last always zero; the levels here are 0..31 and fit in a byte
        // unchanged.
        byte args[] = {0, 0, 0, 0};
        args[0] = (byte) colors[0];
        args[1] = (byte) colors[1];
        args[2] = (byte) colors[2];
        session.appContext.connection.sendIntAndBytes(36, deviceIndex, args);
        // Stored only after the send, so the next call compares against what was sent.
        redLevel   = colors [0];
        greenLevel = colors [1];
        blueLevel  = colors [2];

        // Cleared while the sliders move to their matching positions, so their change events do
        // not re-enter this method through RedSliderListener or blueSliderChanged.
        ready = false;

        // Sliders move to level minus green; e.g. red -10, blue 25 becomes levels 0, 10, 31, and
        // the blue slider jumps back from 25 to 21.
        redSliderValue = (redLevel - greenLevel);
        redSlider.setValue(redSliderValue);
        blueSliderValue = (blueLevel - greenLevel);
        blueSlider.setValue(blueSliderValue);

        // Restored last, so user moves after this call are handled again.
        ready = true;
    }

   /**
    * Loads a byte array representing EEPROM content and sets the
    * dialog data fields.
    * 
    * @param buffer is the EEPROM content in a byte buffer.
    */
    public final void loadEeprom(byte[] buffer) {
	// Buffers whose first int, read by HexUtil, differs from deviceIndex are ignored; the buffer
	// must hold at least 28 bytes, since bytes up to index 27 are read.
	if (HexUtil.readIntAt(buffer, 0) != deviceIndex) return;   // guard
	// When bytes 4 and 5 are not 0x55 and 0xaa, the whole buffer is shown as a hex dump; the
	// method does not return, so the fields are still filled from it.
	if ((buffer[4] & 0xff) != 0x55 || (buffer[5] & 0xff) != 0xaa) {
	   JOptionPane.showMessageDialog(this, HexUtil.toHexDump(buffer),
	      "Wrong EEPROM Content", JOptionPane.ERROR_MESSAGE);
	}
	// Masking with 0xff reads each byte as unsigned 0..255; bytes 3 and 1 make the label "3-1".
	modelCode = (buffer[6] & 0xff);          // for firmware program update
	modelRevision = (buffer[7] & 0xff);
	deviceModelValue.setText(Integer.toString(modelCode) + "-" + Integer.toString(modelRevision)); // 6, 7

	int version = (buffer[8] & 0xff);  		// byte +8
	int major   = (buffer[9] & 0xff);  		// byte +9
	int minor   = (buffer[10] & 0xff);  		// byte +10
	// Bytes 8, 9 and 10 show as "version/major/minor", e.g. "4/2/7"; when byte 9 exceeds 12, only
	// byte 8 is shown, e.g. "default mode v4".
	if (major > 12) {                       // special default version
	   firmwareVersionValue.setText("default mode v" + version);
	} else {
	   firmwareVersionValue.setText(Integer.toString(version, 10) + "/"
	      + Integer.toString(major, 10) + "/"
	      + Integer.toString(minor, 10));
	}
	hardwareAddressValue.setText(HexUtil.toHexSegment(buffer));

	byte subAddress [] = {0, 0};
	subAddress[0] = buffer[21];             // bytes 20, 21 in swapped order
	subAddress[1] = buffer[20];
	networkAddressValue.setText(HexUtil.toHex(subAddress));

	// ready is still false on the first load, so the change events from the setValue calls below
	// send nothing; if this method runs again, ready is already true.
	contrast = buffer[23] & 0xff;		// 0-255 as percent of 255

	// Integer scaling to 0..100 truncates: 128 gives 12800/255 = 50, and moving the slider to 51
	// later sends 51*255/100 = 130.
	contrastSlider.setValue(100 * contrast / 255); // 0 - 100

	sharpness = buffer[24] & 0xff;
	// Same truncating scaling onto 0..300: 200 gives 60000/255 = 235, which sharpnessSliderChanged
	// maps back to 235*255/300 = 199.
	sharpnessSlider.setValue(300 * sharpness / 255);
	// Levels arrive as 0..255, so the offsets below can fall outside the sliders' -31..31 range.
	redLevel = buffer[25] & 0xff;		// unsigned
	greenLevel = buffer[26] & 0xff;		// unsigned
	blueLevel = buffer[27] & 0xff;		// unsigned
	// Convert the RGB levels to the red and blue slider offsets
	redSliderValue = redLevel - greenLevel;
	redSlider.setValue(redSliderValue);
	blueSliderValue = blueLevel - greenLevel;
	blueSlider.setValue(blueSliderValue);
 	repaint();
	ready = true;		// so applyColorBalance may recognize changed sliders
    }

   /**
    * Sends the sharpness setting when the slider value maps to a new level.
    */
    final void sharpnessSliderChanged() {
        int level;
        // The level is computed only when ready is true, because && stops at the first false
        // operand; e.g. slider 150 gives 150*255/300 = 127, sent with code 34 when it differs from
        // sharpness.
        if (ready && (level = sharpnessSlider.getValue() * 255 / 300) != sharpness) {
            sharpness = level;
            session.appContext.connection.sendIntTriple(34, node.getNodeIndex(), level);
        }
    }

   /**
    * Sends the contrast setting when the slider value maps to a new level.
    */
    final void contrastSliderChanged() {
        int level;
        // Same pattern on the 0..100 scale: slider 40 gives 40*255/100 = 102, sent with code 35
        // when it differs from contrast.
        if (ready && (level = contrastSlider.getValue() * 255 / 100) != contrast) {
            contrast = level;
            session.appContext.connection.sendIntTriple(35, node.getNodeIndex(), level);
        }
    }

   /**
    * Applies the color balance after a change of the blue slider.
    */
    final void blueSliderChanged() {
        // Same guard that RedSliderListener uses; the color is resolved from both sliders, so a
        // change to either goes through applyColorBalance.
        if (ready) {
            applyColorBalance();
        }
    }
}
