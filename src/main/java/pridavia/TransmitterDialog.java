/*
 * Modal dialog for one transmitter, identified by a zero-based index, that reads and changes its
 * settings over the owner panel's connection. The constructor builds three tabs and sends a status
 * request. updateStatus then parses a status frame, fills the labels and bit-rate choice, and sets
 * eepromValid, which the two DDC read requests require. showDdc stores a received DDC block and
 * header, and applyDdc sends that stored pair back. Button handlers are static methods that take
 * the dialog and share its fields: the address, the model pair taken from the status, and the DDC
 * buffers.
 */
package pridavia;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

public final class TransmitterDialog extends JDialog {
	/**
	 * Gives the connection that every command goes through; the constructor also stores this
	 * dialog in its connectionDialog field.
	 */
	NetworkPanel owner;
	/**
	 * Zero-based transmitter index, and the title shows it plus one. Test, DDC read and firmware
	 * commands address 0x8000 + index, while the status request, bit rate and DDC write send the
	 * plain index.
	 */
	int address;
	/**
	 * Set only by updateStatus: true after a frame with the 0x55 0xAA marker, false after one
	 * without. The two DDC read requests do nothing while it is false.
	 */
	boolean eepromValid = false;
	/**
	 * Set to true when a DDC read request is sent; nothing in this class sets it back to false.
	 */
	public boolean busy = false;
	DSNetView mainWindow;
	/**
	 * Device model and revision from status bytes 6 and 7; they stay 0 until a valid status
	 * arrives.
	 */
	int modelCode;
	int modelRevision;
	/**
	 * Last DDC block and header given to showDdc; applyDdc sends them back and does nothing while
	 * the header is still null.
	 */
	byte[] ddcBytes;
	byte[] ddcHeader;
	/**
	 * Item index i stands for the device bit-rate code i + 1, matching the decode in updateStatus
	 * and the encode in applyBitRate.
	 */
	JComboBox bitRateBox;
	private JButton closeButton;
	private JButton getBroadcasterButton;
	private JButton getLocalMonitorButton;
	private JPanel ddcPanel;
	private JScrollPane ddcScroll;
	private JButton ddcSetButton;
	private JTextArea ddcText;
	private JTextArea decodedDdcText;
	private JScrollPane decodedDdcScroll;
	private JLabel deviceModelLabel;
	private JLabel firmwareLabel;
	private JLabel firmwareVersionLabel;
	private JButton forceUpdateButton;
	private JLabel bitRateLabel;
	private JTabbedPane mainTabs;
	private JPanel maintenancePanel;
	private JLabel modelLabel;
	private JLabel networkAddressLabel;
	private JLabel networkLabel;
	private JButton okSerialButton;
	private JPanel bitRatePanel;
	private JButton testConnectionButton;
	
	public TransmitterDialog(DSNetView parent, NetworkPanel owner, int address)
	{
		// Modal on the main window, so the main window takes no input while this dialog is shown.
		super(parent, true);
		this.address = address;
		this.owner = owner;
		this.mainWindow = parent;
		this.initComponents();
		// initComponents has already set the base title from the bundle, so this appends the
		// one-based number, e.g. index 0 gives "... #1".
		this.setTitle(this.getTitle() + " #" + (address + 1));
		this.owner.connectionDialog = this;
		// Command 40 with the plain index asks for the status frame that updateStatus expects.
		this.owner.appContext.connection.sendIntPair(40, address);
	}

	/**
	 * Reads a status frame of at least 33 bytes: an int at offset 0 naming the transmitter, the
	 * marker at 4 and 5, model and revision at 6 and 7, version at 8 to 10, and the bit-rate code
	 * in the low nibble of byte 32.
	 */
	public final void updateStatus(byte[] b)
	{
		// Frames for other transmitters are ignored and leave every field unchanged.
		if (ByteText.readIntAt(b, 0) != this.address) return;
		// 0x55 0xAA marks a valid EEPROM image
		if ((b[4] & 0xFF) != 0x55 || (b[5] & 0xFF) != 0xAA) {
			// A bad marker clears the flag, which disables the DDC reads, and shows the raw frame
			// as a hex dump; the labels keep what they showed before.
			this.eepromValid = false;
			JOptionPane.showMessageDialog(this, ByteText.toHexDump(b), "Wrong EEPROM Content",
					javax.swing.JOptionPane.ERROR_MESSAGE);
			return;
		}
		// Kept in fields because forceFirmwareUpdate passes them on. The label shows them as
		// "model-revision", e.g. 2 and 7 give "2-7".
		this.modelCode = b[6] & 0xFF;
		this.modelRevision = b[7] & 0xFF;
		this.deviceModelLabel.setText(Integer.toString(this.modelCode) + "-" + Integer.toString(this.modelRevision));
		// Each byte is masked with 0xFF so that values above 127 read as 128 to 255 instead of
		// negatives.
		int major = b[8] & 0xFF;
		int minor = b[9] & 0xFF;
		int patch = b[10] & 0xFF;
		// A minor value above 12 switches to a single-number text: 3, 14, 0 shows "default mode
		// v3", while 2, 5, 9 shows "2/5/9".
		if (minor > 12) this.firmwareVersionLabel.setText("default mode v" + major);
		else this.firmwareVersionLabel.setText(Integer.toString(major, 10) + "/" + Integer.toString(minor, 10) + "/"
				+ Integer.toString(patch, 10));
		// Shows the index with bit 15 set, in lower-case hex: index 5 gives "8005" and index 26
		// gives "801a".
		this.networkAddressLabel.setText(Integer.toString(this.address | 0x8000, 16));
		// The stored code is one-based, and the decrement below turns it into a combo index: code
		// 4 becomes index 3, "9600".
		int baudRateSetting = (b[32] & 0xFF) & 0xF;
		// Codes 9 to 15 clamp to the last item, 115200; code 0 becomes -1, which leaves no item
		// selected.
		if (--baudRateSetting > 7) {
			this.bitRateBox.setSelectedIndex(7);
		} else {
			this.bitRateBox.setSelectedIndex(baudRateSetting);
		}
		this.repaint();
		// Set only after every label is filled, so the DDC reads are allowed only once a complete
		// valid status has been shown.
		this.eepromValid = true;
	}

	/**
	 * Shows the whole block as a hex dump, then three 17-byte text fields starting at offsets 72,
	 * 90 and 108, one per line. The block needs at least 125 bytes, or the copy loops throw.
	 */
	public final void showDdc(byte[] ddcHeader, byte[] ddcBytes)
	{
		this.ddcBytes = ddcBytes;
		this.ddcHeader = ddcHeader;
		this.ddcText.setText(ByteText.toHexDump(ddcBytes));
		// Each field skips one byte after the previous one: 72 to 88, 90 to 106, 108 to 124.
		byte[] line1 = new byte[17];
		for (int k = 0; k < 17; k++) {
			int cleaned = ddcBytes[72 + k] & 0xFF;
			// Printable ASCII, 32 to 126, is kept and every other byte becomes 46, a '.': 0x41
			// shows as A and 0x0A shows as '.'.
			if (cleaned >= 32 && cleaned < 127) line1[k] = ddcBytes[72 + k];
			else line1[k] = 46;
		}
		byte[] line2 = new byte[17];
		for (int k = 0; k < 17; k++) {
			int cleaned = ddcBytes[90 + k] & 0xFF;
			if (cleaned >= 32 && cleaned < 127) line2[k] = ddcBytes[90 + k];
			else line2[k] = 46;
		}
		byte[] line3 = new byte[17];
		for (int k = 0; k < 17; k++) {
			int cleaned = ddcBytes[108 + k] & 0xFF;
			if (cleaned >= 32 && cleaned < 127) line3[k] = ddcBytes[108 + k];
			else line3[k] = 46;
		}
		// Every Java runtime must support US-ASCII, so the encoding exception caught here is not
		// expected; the three fields are joined with newlines.
		try {
			this.decodedDdcText.setText(new String(line1, "US-ASCII") + "\n"
					+ (new String(line2, "US-ASCII")) + "\n"
					+ (new String(line3, "US-ASCII")));
		} catch (Exception e) {
		}
	}

	// Commands are addressed to the transmitter as 0x8000 + its index
	static void forceFirmwareUpdate(TransmitterDialog dialog)
	{
		// The update runs only after confirmation, and only if no other update dialog is open on
		// the main window.
		if (JOptionPane.showConfirmDialog(dialog,
				"<html><b>WARNING:</b> The Broadcaster will try to update\nthe firmware of this transmitter.",
				"Force Firmware Update", JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION
				&& dialog.mainWindow.firmwareDialog == null) {
			// The target is the transmitter's 0x8000 address, together with the model and revision
			// from the last valid status, which are 0 if none arrived.
			dialog.mainWindow.firmwareDialog = new FirmwareUpdateDialog(dialog.mainWindow, 0x8000 + dialog.address,
					dialog.modelCode, dialog.modelRevision);
			dialog.mainWindow.firmwareDialog.setLocationRelativeTo(dialog.mainWindow);
			DSNetApp.getApplication().show(dialog.mainWindow.firmwareDialog);
			// Cleared once show returns, so the null check above lets a later update start.
			dialog.mainWindow.firmwareDialog = null;
		}
	}

	/**
	 * Sends command 39 to the transmitter's 0x8000 address; this method reads no reply.
	 */
	static void testConnection(TransmitterDialog dialog)
	{
		dialog.owner.appContext.connection.sendIntPair(39, 0x8000 + dialog.address);
	}

	/**
	 * Sends a three-byte frame: 41, the low byte of the index, and the combo index plus one in
	 * four bits. Index 3 with "9600" selected gives 41, 3, 4, which is the code updateStatus
	 * decodes back to "9600".
	 */
	static void applyBitRate(TransmitterDialog dialog)
	{
		byte[] payload = new byte[2];
		// The cast keeps only the low eight bits, so indexes above 255 wrap.
		payload[0] = (byte) dialog.address;
		payload[1] = (byte) ((1 + dialog.bitRateBox.getSelectedIndex()) & 0xF);
		BroadcastConnection channel = dialog.owner.appContext.connection;
		byte[] frame = new byte[1 + payload.length];
		frame[0] = 41;
		System.arraycopy(payload, 0, frame, 1, payload.length);
		channel.sendBytes(frame);
	}

	/**
	 * Sends command 26 to the 0x8000 address with four argument bytes. A first byte of 0 is all
	 * that sets this request apart from requestLocalMonitorDdc, which sends 2.
	 */
	static void requestBroadcasterDdc(TransmitterDialog dialog)
	{
		// Without a valid status the request is dropped silently, and busy stays unchanged.
		if (dialog.eepromValid) {
			byte[] args = new byte[4];
			args[0] = 0;
			dialog.busy = true;
			dialog.owner.appContext.connection.sendIntAndBytes(26, 0x8000 + dialog.address, args);
		}
	}

	/**
	 * Sends the stored block back in this order: 25, four bytes of the plain index from
	 * ByteText.toBytes, an 8-byte header, then the block. A 128-byte block gives a 141-byte frame.
	 */
	static void applyDdc(TransmitterDialog dialog)
	{
		if (dialog.ddcHeader != null) {
			// The new header takes stored byte 7 into position 0 and stored bytes 4 and 5,
			// swapped, into positions 4 and 5; the rest stay 0. The stored header needs at least 8
			// bytes.
			byte[] header = new byte[8];
			header[0] = dialog.ddcHeader[7];
			header[4] = dialog.ddcHeader[5];
			header[5] = dialog.ddcHeader[4];
			BroadcastConnection channel = dialog.owner.appContext.connection;
			byte[] ddc = dialog.ddcBytes;
			byte[] frame = new byte[13 + ddc.length];
			frame[0] = 25;
			System.arraycopy(ByteText.toBytes(dialog.address), 0, frame, 1, 4);
			System.arraycopy(header, 0, frame, 5, 8);
			System.arraycopy(ddc, 0, frame, 13, ddc.length);
			channel.sendBytes(frame);
		}
	}

	/**
	 * Same request as requestBroadcasterDdc, with the first argument byte set to 2 instead of 0;
	 * it also needs eepromValid and sets busy.
	 */
	static void requestLocalMonitorDdc(TransmitterDialog dialog)
	{
		if (dialog.eepromValid) {
			byte[] args = new byte[4];
			args[0] = 2;
			dialog.busy = true;
			dialog.owner.appContext.connection.sendIntAndBytes(26, 0x8000 + dialog.address, args);
		}
	}

	/**
	 * Builds a tabbed pane with maintenance, bit-rate and DDC tabs and puts a close button below
	 * it. All visible texts come from the pridavia/Bundle resource bundle, and each button gets a
	 * listener constructed with this dialog.
	 */
	private void initComponents()
	{
		this.mainTabs = new JTabbedPane();
		this.maintenancePanel = new JPanel();
		this.firmwareLabel = new JLabel();
		this.networkLabel = new JLabel();
		this.forceUpdateButton = new JButton();
		this.modelLabel = new JLabel();
		this.deviceModelLabel = new JLabel();
		this.firmwareVersionLabel = new JLabel();
		this.networkAddressLabel = new JLabel();
		this.testConnectionButton = new JButton();
		this.bitRatePanel = new JPanel();
		this.bitRateLabel = new JLabel();
		this.bitRateBox = new JComboBox();
		this.okSerialButton = new JButton();
		this.ddcPanel = new JPanel();
		this.ddcScroll = new JScrollPane();
		this.ddcText = new JTextArea();
		this.decodedDdcScroll = new JScrollPane();
		this.decodedDdcText = new JTextArea();
		this.getLocalMonitorButton = new JButton();
		this.ddcSetButton = new JButton();
		this.getBroadcasterButton = new JButton();
		this.closeButton = new JButton();
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		// A missing key makes getString throw MissingResourceException, and the dialog is not
		// built.
		ResourceBundle bundle = ResourceBundle.getBundle("pridavia/Bundle");
		this.setTitle(bundle.getString("TransmitterBoxTitle"));
		this.setAlwaysOnTop(true);
		this.setMinimumSize(new Dimension(400, 384));
		this.setModal(true);
		this.setName("Form");
		this.setResizable(false);
		this.mainTabs.setFont(new Font("Dialog", Font.PLAIN, 12));
		this.mainTabs.setName("mainJTP");
		this.maintenancePanel.setName("maintenance");
		this.firmwareLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
		this.firmwareLabel.setText(bundle.getString("TransmitterBox.firmwareLabel.text"));
		this.firmwareLabel.setName("firmwareLabel");
		this.networkLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
		this.networkLabel.setText(bundle.getString("TransmitterBox.networkLabel.text"));
		this.networkLabel.setName("networkLabel");
		this.forceUpdateButton.setFont(new Font("Dialog", Font.PLAIN, 12));
		this.forceUpdateButton.setText(bundle.getString("TransmitterBox.forceUpdate.text"));
		this.forceUpdateButton.setName("forceUpdate");
		this.forceUpdateButton.addActionListener(new TransmitterUpdateActionListener(this));
		this.modelLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
		this.modelLabel.setText(bundle.getString("TransmitterBox.modelLabel.text"));
		this.modelLabel.setName("modelLabel");
		this.deviceModelLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
		this.deviceModelLabel.setBorder(BorderFactory.createLineBorder(new Color(163, 184, 204)));
		this.deviceModelLabel.setName("deviceModel");
		this.firmwareVersionLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
		this.firmwareVersionLabel.setBorder(BorderFactory.createLineBorder(new Color(163, 184, 204)));
		this.firmwareVersionLabel.setName("firmwareVersion");
		this.networkAddressLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
		this.networkAddressLabel.setBorder(BorderFactory.createLineBorder(new Color(163, 184, 204)));
		this.networkAddressLabel.setName("networkAddress");
		this.testConnectionButton.setFont(new Font("Dialog", Font.PLAIN, 12));
		this.testConnectionButton.setText(bundle.getString("TransmitterBox.testConnection.text"));
		this.testConnectionButton.setName("testConnection");
		this.testConnectionButton.addActionListener(new TransmitterTestListener(this));
		GroupLayout gl_maintenancePanel = new GroupLayout(this.maintenancePanel);
		this.maintenancePanel.setLayout(gl_maintenancePanel);
		// Names sit in one column and their values in a 160-wide column; the two buttons share a
		// column further right.
		gl_maintenancePanel.setHorizontalGroup(gl_maintenancePanel.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING,
				gl_maintenancePanel.createSequentialGroup().addGap(24, 24, 24).addGroup(gl_maintenancePanel.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.firmwareLabel).addComponent(this.networkLabel).addComponent(this.modelLabel)).addGap(71, 71, 71)
						.addGroup(gl_maintenancePanel.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.deviceModelLabel, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE).addComponent(this.firmwareVersionLabel, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE).addComponent(this.networkAddressLabel, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				.addGroup(gl_maintenancePanel.createSequentialGroup().addGap(180, 180, 180)
						.addGroup(gl_maintenancePanel.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.forceUpdateButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(this.testConnectionButton, GroupLayout.DEFAULT_SIZE, 168, Short.MAX_VALUE)).addGap(102, 102, 102)));
		// The three value labels keep one width.
		gl_maintenancePanel.linkSize(SwingConstants.HORIZONTAL, new Component[] { this.deviceModelLabel, this.firmwareVersionLabel, this.networkAddressLabel });
		// The test and update buttons also share one width.
		gl_maintenancePanel.linkSize(SwingConstants.HORIZONTAL, new Component[] { this.forceUpdateButton, this.testConnectionButton });
		gl_maintenancePanel.setVerticalGroup(gl_maintenancePanel.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(gl_maintenancePanel.createSequentialGroup().addGap(37, 37, 37)
						.addGroup(gl_maintenancePanel.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(this.deviceModelLabel, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE).addComponent(this.modelLabel)).addGap(18, 18, 18).addGroup(gl_maintenancePanel.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(this.firmwareVersionLabel, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE).addComponent(this.firmwareLabel)).addGap(18, 18, 18).addGroup(gl_maintenancePanel.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(this.networkAddressLabel, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE).addComponent(this.networkLabel)).addGap(46, 46, 46).addComponent(this.testConnectionButton).addGap(27, 27, 27).addComponent(this.forceUpdateButton).addContainerGap(46, Short.MAX_VALUE)));
		this.mainTabs.addTab(bundle.getString("TransmitterBox.maintenance.TabConstraints.tabTitle"), this.maintenancePanel);
		this.bitRatePanel.setName("rb");
		this.bitRateLabel.setFont(new Font("Dialog 12 12", Font.PLAIN, 12));
		this.bitRateLabel.setText(bundle.getString("TransmitterBox.jLabel1.text"));
		this.bitRateLabel.setName("jLabel1");
		this.bitRateBox.setFont(new Font("Dialog 12 12 12", Font.PLAIN, 12));
		// Nine rows show all eight rates without a scroll bar.
		this.bitRateBox.setMaximumRowCount(9);
		// The order of these eight rates is the code mapping used by updateStatus and
		// applyBitRate; reordering or inserting items changes the codes sent to the device.
		this.bitRateBox.setModel(new DefaultComboBoxModel(new String[] { "1200", "2400", "4800", "9600", "19200", "38400", "57600", "115200" }));
		// 9600 stays selected until a valid status sets the device's own rate.
		this.bitRateBox.setSelectedItem("9600");
		this.bitRateBox.setName("bitRate");
		this.okSerialButton.setFont(new Font("Dialog 12 12", Font.PLAIN, 12));
		this.okSerialButton.setText(bundle.getString("TransmitterBox.okSerial.text"));
		this.okSerialButton.setName("okSerial");
		this.okSerialButton.addActionListener(new TransmitterBitRateListener(this));
		GroupLayout gl_bitRatePanel = new GroupLayout(this.bitRatePanel);
		this.bitRatePanel.setLayout(gl_bitRatePanel);
		gl_bitRatePanel.setHorizontalGroup(gl_bitRatePanel.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING,
				gl_bitRatePanel.createSequentialGroup().addGroup(gl_bitRatePanel.createParallelGroup(GroupLayout.Alignment.TRAILING).addGroup(gl_bitRatePanel.createSequentialGroup().addContainerGap().addComponent(this.okSerialButton, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE)).addGroup(gl_bitRatePanel.createSequentialGroup().addGap(45, 45, 45).addComponent(this.bitRateLabel).addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(this.bitRateBox, GroupLayout.PREFERRED_SIZE, 184, GroupLayout.PREFERRED_SIZE)))
						.addGap(133, 133, 133)));
		gl_bitRatePanel.setVerticalGroup(gl_bitRatePanel.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(gl_bitRatePanel.createSequentialGroup().addGap(84, 84, 84).addGroup(gl_bitRatePanel.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.bitRateBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(this.bitRateLabel)).addGap(55, 55, 55).addComponent(this.okSerialButton, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE).addContainerGap(120, Short.MAX_VALUE)));
		// This tab's title comes from a ReceiverBox key in the bundle.
		this.mainTabs.addTab(bundle.getString("ReceiverBox.rb.TabConstraints.tabTitle"), this.bitRatePanel);
		this.ddcPanel.setName("ddcPanel");
		this.ddcScroll.setName("ddcScroll");
		this.ddcText.setColumns(20);
		// Both DDC text areas are read-only and take no focus; they only show what showDdc writes.
		this.ddcText.setEditable(false);
		this.ddcText.setFont(new Font("DialogInput", Font.PLAIN, 12));
		this.ddcText.setRows(5);
		this.ddcText.setFocusable(false);
		this.ddcText.setName("ddcText");
		this.ddcText.setPreferredSize(new Dimension(140, 70));
		this.ddcText.setRequestFocusEnabled(false);
		this.ddcScroll.setViewportView(this.ddcText);
		this.decodedDdcScroll.setName("decodedDDCScroll");
		this.decodedDdcScroll.setPreferredSize(new Dimension(143, 58));
		this.decodedDdcText.setColumns(20);
		this.decodedDdcText.setEditable(false);
		this.decodedDdcText.setFont(new Font("DialogInput", Font.PLAIN, 12));
		this.decodedDdcText.setLineWrap(true);
		// Three rows, one for each text field that showDdc builds.
		this.decodedDdcText.setRows(3);
		this.decodedDdcText.setFocusable(false);
		this.decodedDdcText.setName("decodedDDC");
		this.decodedDdcText.setRequestFocusEnabled(false);
		this.decodedDdcScroll.setViewportView(this.decodedDdcText);
		this.getBroadcasterButton.setFont(new Font("Dialog", Font.PLAIN, 12));
		this.getBroadcasterButton.setText(bundle.getString("TransmitterBox.ddcGetBroadcaster.text"));
		this.getBroadcasterButton.setName("ddcGetBroadcaster");
		this.getBroadcasterButton.addActionListener(new TransmitterBroadcasterDdcListener(this));
		this.ddcSetButton.setFont(new Font("Dialog", Font.PLAIN, 12));
		this.ddcSetButton.setText(bundle.getString("TransmitterBox.ddcSet.text"));
		this.ddcSetButton.setName("ddcSet");
		this.ddcSetButton.addActionListener(new TransmitterDdcSetListener(this));
		this.getLocalMonitorButton.setFont(new Font("Dialog", Font.PLAIN, 12));
		this.getLocalMonitorButton.setText(bundle.getString("TransmitterBox.ddcGetLocalMonitor.text"));
		this.getLocalMonitorButton.setName("ddcGetLocalMonitor");
		this.getLocalMonitorButton.addActionListener(new TransmitterMonitorDdcListener(this));
		GroupLayout gl_ddcPanel = new GroupLayout(this.ddcPanel);
		this.ddcPanel.setLayout(gl_ddcPanel);
		gl_ddcPanel.setHorizontalGroup(gl_ddcPanel.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(gl_ddcPanel.createSequentialGroup().addContainerGap()
						.addGroup(gl_ddcPanel.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addGroup(gl_ddcPanel.createSequentialGroup()
										.addGroup(gl_ddcPanel.createParallelGroup(GroupLayout.Alignment.TRAILING)
												.addComponent(this.decodedDdcScroll, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 347, Short.MAX_VALUE)
												.addComponent(this.ddcScroll, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 347, Short.MAX_VALUE)
												.addGroup(GroupLayout.Alignment.LEADING, gl_ddcPanel.createSequentialGroup().addComponent(this.getBroadcasterButton).addGap(15, 15, 15).addComponent(this.getLocalMonitorButton).addGap(0, 0, Short.MAX_VALUE)))
										.addContainerGap())
								.addGroup(gl_ddcPanel.createSequentialGroup().addGap(70, 70, 70).addComponent(this.ddcSetButton, GroupLayout.PREFERRED_SIZE, 214, GroupLayout.PREFERRED_SIZE).addGap(75, 75, 75)))));
		// The hex and text views share one width, as do the two read buttons on the next line.
		gl_ddcPanel.linkSize(SwingConstants.HORIZONTAL, new Component[] { this.ddcScroll, this.decodedDdcScroll });
		gl_ddcPanel.linkSize(SwingConstants.HORIZONTAL, new Component[] { this.getBroadcasterButton, this.getLocalMonitorButton });
		gl_ddcPanel.setVerticalGroup(gl_ddcPanel.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(gl_ddcPanel.createSequentialGroup().addGap(24, 24, 24).addGroup(gl_ddcPanel.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.getBroadcasterButton).addComponent(this.getLocalMonitorButton)).addPreferredGap(ComponentPlacement.UNRELATED).addComponent(this.ddcScroll, GroupLayout.PREFERRED_SIZE, 137, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED).addComponent(this.decodedDdcScroll, GroupLayout.PREFERRED_SIZE, 58, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED).addComponent(this.ddcSetButton).addContainerGap(15, Short.MAX_VALUE)));
		// Both read buttons keep one height.
		gl_ddcPanel.linkSize(SwingConstants.VERTICAL, new Component[] { this.getBroadcasterButton, this.getLocalMonitorButton });
		this.mainTabs.addTab(bundle.getString("TransmitterBox.ddcPanel.TabConstraints.tabTitle"), this.ddcPanel);
		this.closeButton.setFont(new Font("Dialog", Font.PLAIN, 12));
		this.closeButton.setText(bundle.getString("TransmitterBox.closeButton.text"));
		this.closeButton.setName("closeButton");
		this.closeButton.addActionListener(new TransmitterCloseListener(this));
		// The tab pane is fixed at 376 by 335, with the close button right-aligned under it.
		GroupLayout gl_contentPanel = new GroupLayout(this.getContentPane());
		this.getContentPane().setLayout(gl_contentPanel);
		gl_contentPanel.setHorizontalGroup(gl_contentPanel.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(gl_contentPanel.createSequentialGroup().addContainerGap()
						.addGroup(gl_contentPanel.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.mainTabs, GroupLayout.PREFERRED_SIZE, 376, GroupLayout.PREFERRED_SIZE).addComponent(this.closeButton, GroupLayout.Alignment.TRAILING)).addContainerGap()));
		gl_contentPanel.setVerticalGroup(gl_contentPanel.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(gl_contentPanel.createSequentialGroup().addComponent(this.mainTabs, GroupLayout.PREFERRED_SIZE, 335, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.UNRELATED).addComponent(this.closeButton).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
		// pack sizes the dialog to this layout, within the 400 by 384 minimum set above.
		this.pack();
	}
}
