/*
 * Modal dialog that shows and edits one receiver's settings, based on an EEPROM image. The
 * constructor reads the selected node's NodeData for the title, builds the tabs, and sends code 32
 * with the address over the connection. updateEeprom accepts only images whose first word matches
 * the address. It fills the maintenance labels and both sliders, then sets loaded. The slider
 * handlers send a new value only once loaded is true and the scaled value differs from the cached
 * one. Force update opens a FirmwareUpdateDialog with the model numbers read from the image.
 */
package pridavia;

import java.awt.Color;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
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
import javax.swing.WindowConstants;

public final class ReceiverSettingsDialog extends JDialog
{
	/**
	 * While false, the slider handlers send nothing. It becomes true at the end of updateEeprom.
	 */
	public boolean loaded = false;
	/**
	 * Read from EEPROM bytes 6 and 7; both stay 0 until an image is applied.
	 */
	int hardwareCode, hardwareRevision;
	/**
	 * Last contrast and sharpness in the device's 0 to 255 scale, as read or as sent; the handlers
	 * compare against them so the same value is not sent twice.
	 */
	int contrastValue, sharpnessValue;
	MainWindow mainFrame;
	/**
	 * Receiver address this dialog serves; it is the code 32 argument and the filter in
	 * updateEeprom.
	 */
	int address;

	private String title;
	NodeData receiverInfo;
	NetworkPanel owner;

	public ReceiverSettingsDialog(final MainWindow mainFrame, final NetworkPanel owner, final int address)
	{
		super(mainFrame, true);
		this.address = address;
		this.owner = owner;
		// mainFrame comes from owner.frame; the mainFrame argument serves only as the modal parent
		// given to super.
		this.mainFrame = owner.frame;

		// The node selected in the owner's tree must hold a NodeData. Its toString is read before
		// initComponents, which uses it as the title.
		receiverInfo = (NodeData)this.owner.selectedNode.getUserObject();
		title = receiverInfo.toString();
		initComponents();
		// Sent only after initComponents, so the labels and sliders already exist whenever an
		// image is applied.
		owner.appContext.connection.sendIntPair(32, this.address);
	}

	public final void updateEeprom(final byte[] eeprom)
	{
		// Images whose first word is not this address are dropped with no change, so replies for
		// other receivers leave the dialog untouched.
		if(ByteText.readWord(eeprom, 0) != address)
		{
			return;
		}

		// Bytes 4 and 5 must be 0x55 and 0xAA. Otherwise a dump of the content is shown, but
		// parsing still goes on. loaded is true only while the dump is shown.
		if((eeprom[4] & 0xFF) != 0x55 || (eeprom[5] & 0xFF) != 0xAA)
		{
			loaded = true;
			JOptionPane.showMessageDialog(this, ByteText.toText(eeprom), "Wrong EEPROM Content", JOptionPane.ERROR_MESSAGE);
			loaded = false;
		}

		// Parsing continues here whether or not the dump was shown.
		hardwareCode = eeprom[6] & 0xFF;
		hardwareRevision = eeprom[7] & 0xFF;
		deviceModelValue.setText(Integer.toString(this.hardwareCode) + "-" + Integer.toString(hardwareRevision));

		final int firmwareV = eeprom[8] & 0xFF;
		final int firmwareSV = eeprom[9] & 0xFF;
		final int firmwareSSV = eeprom[10] & 0xFF;
		// A sub-version above 12 is shown as default mode with only the main version. Otherwise
		// all three parts are shown, so bytes 2, 5, 1 read 2/5/1.
		if(firmwareSV > 12)
		{
			firmwareVersionValue.setText("default mode v" + firmwareV);
		}
		else
		{
			firmwareVersionValue.setText(Integer.toString(firmwareV, 10) + "/" + Integer.toString(firmwareSV, 10) + "/" + Integer.toString(firmwareSSV, 10));
		}

		hardwareAddressValue.setText(ByteText.formatHardwareAddress(eeprom));
		// Bytes 21 and 20 are passed in that order, the higher index first.
		networkAddressValue.setText(ByteText.formatNetworkAddress(new byte[] {eeprom[21], eeprom[20]}));

		contrastValue = eeprom[23] & 0xFF;
		// Scales 0..255 to the slider's default 0..100: a stored 128 gives 100*128/255 = 50.
		contrastSlider.setValue(100 * contrastValue / 255);

		sharpnessValue = eeprom[24] & 0xFF;
		// Scales to the 0..300 slider: 128 gives 300*128/255 = 150.
		sharpnessSlider.setValue(300 * sharpnessValue / 255);

		repaint();

		// The handlers act on slider changes only from here on.
		loaded = true;
	}

	void sharpnessSliderStateChanged()
	{
		if(!loaded)
		{
			return;
		}

		// Maps 0..300 back to 0..255: slider 300 gives 255 and slider 150 gives 38250/300 = 127.
		final int sharpness = sharpnessSlider.getValue() * 255 / 300;
		// Slider steps that round to the cached device value send nothing.
		if(sharpness != sharpnessValue)
		{
			sharpnessValue = sharpness;
			// Code 34 with the address from receiverInfo, not the address field, and the new 0 to
			// 255 value.
			owner.appContext.connection.sendIntTriple(34, receiverInfo.getAddress(), sharpness);
		}
	}

	void contrastSliderStateChanged()
	{
		if(!loaded)
		{
			return;
		}

		// Maps 0..100 back to 0..255: slider 50 gives 12750/100 = 127.
		final int contrast = contrastSlider.getValue() * 255 / 100;
		if(contrast != contrastValue)
		{
			contrastValue = contrast;
			// Code 35, with the same address source as the sharpness handler.
			owner.appContext.connection.sendIntTriple(35, receiverInfo.getAddress(), contrast);
		}
	}

	void forceUpdateActionPerformed()
	{
		// Proceeds only on OK and only while mainFrame.updateDialog is null; that field is the
		// guard against a second update dialog.
		if(JOptionPane.showConfirmDialog(this, "<html><b>WARNING:</b> The Broadcaster will try to update\nthe firmware of this receiver.", "Force Firmware Update", JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION && mainFrame.updateDialog == null)
		{
			// The model values come from the last EEPROM reply and are 0 if none has arrived.
			mainFrame.updateDialog = new FirmwareUpdateDialog(mainFrame, address, hardwareCode, hardwareRevision);
			mainFrame.updateDialog.setLocationRelativeTo(mainFrame);
			DSNetApp.getApplication().show(mainFrame.updateDialog);
			// Cleared after show returns, so the null check above passes again for the next
			// update.
			mainFrame.updateDialog = null;
		}
	}

	private void initComponents()
	{
		tabbedPane = new JTabbedPane();
		rbPanel = new JPanel();
		sharpnessLabel = new JLabel();
		sharpnessSlider = new JSlider();
		contrastLabel = new JLabel();
		contrastSlider = new JSlider();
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

		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setTitle(title);
		setAlwaysOnTop(true);
		setModal(true);
		setName("Form");
		setResizable(false);

		tabbedPane.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
		tabbedPane.setName("mainJTP");

		rbPanel.setName("rb");

		sharpnessLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
		sharpnessLabel.setHorizontalAlignment(SwingConstants.LEFT);
		sharpnessLabel.setText(ResourceBundle.getBundle("pridavia/Bundle").getString("ReceiverSHBox.sharpnessLabel.text"));
		sharpnessLabel.setName("sharpnessLabel");

		sharpnessSlider.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 10));
		sharpnessSlider.setMajorTickSpacing(50);
		// Sharpness runs 0..300 while contrast keeps the default 0..100, matching the divisors in
		// the two handlers.
		sharpnessSlider.setMaximum(300);
		sharpnessSlider.setMinorTickSpacing(10);
		sharpnessSlider.setPaintLabels(true);
		sharpnessSlider.setPaintTicks(true);
		sharpnessSlider.setToolTipText(ResourceBundle.getBundle("pridavia/Bundle").getString("ReceiverSHBox.sharpnessSlider.toolTipText"));
		// Set before the listener is added, so this change reaches no handler.
		sharpnessSlider.setValue(0);
		sharpnessSlider.setName("sharpnessSlider");
		sharpnessSlider.addChangeListener(new ReceiverSettingsSharpnessListener(this));

		contrastLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
		contrastLabel.setText(ResourceBundle.getBundle("pridavia/Bundle").getString("ReceiverSHBox.contrastLabel.text"));
		contrastLabel.setName("contrastLabel");

		contrastSlider.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 10));
		contrastSlider.setMajorTickSpacing(50);
		contrastSlider.setMinorTickSpacing(10);
		contrastSlider.setPaintLabels(true);
		contrastSlider.setPaintTicks(true);
		contrastSlider.setToolTipText(ResourceBundle.getBundle("pridavia/Bundle").getString("ReceiverSHBox.contrastSlider.toolTipText"));
		contrastSlider.setName("contrastSlider");
		// The contrast slider keeps its default value until updateEeprom sets it.
		contrastSlider.addChangeListener(new ReceiverSettingsContrastListener(this));

		final GroupLayout rbPanelLayout = new GroupLayout(rbPanel);
		rbPanel.setLayout(rbPanelLayout);
		rbPanelLayout.setHorizontalGroup(
			rbPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(rbPanelLayout.createSequentialGroup()
				.addGap(26, 26, 26)
				.addGroup(rbPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(sharpnessLabel)
					.addComponent(contrastLabel))
				.addGap(30, 30, 30)
				.addGroup(rbPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
					.addComponent(sharpnessSlider, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addComponent(contrastSlider, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addContainerGap(38, Short.MAX_VALUE))
		);

		rbPanelLayout.setVerticalGroup(
			rbPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(rbPanelLayout.createSequentialGroup()
				.addGap(103, 103, 103)
				.addGroup(rbPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
					.addComponent(sharpnessSlider, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addComponent(sharpnessLabel))
				.addGap(30, 30, 30)
				.addGroup(rbPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
					.addComponent(contrastSlider, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addComponent(contrastLabel))
				.addContainerGap(114, Short.MAX_VALUE))
		);

		tabbedPane.addTab(ResourceBundle.getBundle("pridavia/Bundle").getString("ReceiverBox.rb.TabConstraints.tabTitle"), rbPanel);

		maintenancePanel.setName("maintenance");

		firmwareLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
		firmwareLabel.setText(ResourceBundle.getBundle("pridavia/Bundle").getString("ReceiverSHBox.firmwareLabel.text"));
		firmwareLabel.setName("firmwareLabel");

		networkLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
		networkLabel.setText(ResourceBundle.getBundle("pridavia/Bundle").getString("ReceiverSHBox.networkLabel.text"));
		networkLabel.setName("networkLabel");

		forceUpdateButton.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
		forceUpdateButton.setText(ResourceBundle.getBundle("pridavia/Bundle").getString("ReceiverSHBox.forceUpdate.text"));
		forceUpdateButton.setName("forceUpdate");
		forceUpdateButton.addActionListener(new ReceiverSettingsForceUpdateListener(this));

		hardwareAddressLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
		hardwareAddressLabel.setText(ResourceBundle.getBundle("pridavia/Bundle").getString("ReceiverSHBox.haddressLabel.text"));
		hardwareAddressLabel.setName("haddressLabel");

		modelLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
		modelLabel.setText(ResourceBundle.getBundle("pridavia/Bundle").getString("ReceiverSHBox.modelLabel.text"));
		modelLabel.setName("modelLabel");

		deviceModelValue.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
		deviceModelValue.setBorder(BorderFactory.createLineBorder(new Color(163, 184, 204)));
		deviceModelValue.setName("deviceModel");

		hardwareAddressValue.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
		hardwareAddressValue.setBorder(BorderFactory.createLineBorder(new Color(163, 184, 204)));
		hardwareAddressValue.setName("hardwareAddress");

		firmwareVersionValue.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
		firmwareVersionValue.setBorder(BorderFactory.createLineBorder(new Color(163, 184, 204)));
		firmwareVersionValue.setName("firmwareVersion");

		networkAddressValue.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
		networkAddressValue.setBorder(BorderFactory.createLineBorder(new Color(163, 184, 204)));
		networkAddressValue.setName("networkAddress");

		final GroupLayout maintenancePanelLayout = new GroupLayout(maintenancePanel);
		maintenancePanel.setLayout(maintenancePanelLayout);
		maintenancePanelLayout.setHorizontalGroup(
			maintenancePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(maintenancePanelLayout.createSequentialGroup()
				.addGap(20, 20, 20)
				.addGroup(maintenancePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addGroup(maintenancePanelLayout.createSequentialGroup()
						.addGroup(maintenancePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
							.addComponent(modelLabel)
							.addComponent(hardwareAddressLabel)
							.addComponent(firmwareLabel)
							.addComponent(networkLabel))
						.addGap(70, 70, 70)
						.addGroup(maintenancePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
							.addComponent(deviceModelValue, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)
							.addComponent(hardwareAddressValue, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)
							.addComponent(firmwareVersionValue, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)
							.addComponent(networkAddressValue, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)))
					.addComponent(forceUpdateButton))
				.addGap(21, 21, 21))
		);

		// Gives the four value labels a single common width.
		maintenancePanelLayout.linkSize(SwingConstants.HORIZONTAL, new java.awt.Component[] {deviceModelValue, firmwareVersionValue, hardwareAddressValue, networkAddressValue});

		maintenancePanelLayout.setVerticalGroup(
			maintenancePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(maintenancePanelLayout.createSequentialGroup()
				.addGap(40, 40, 40)
				.addGroup(maintenancePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(modelLabel)
					.addComponent(deviceModelValue, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
				.addGap(18, 18, 18)
				.addGroup(maintenancePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(hardwareAddressLabel)
					.addComponent(hardwareAddressValue, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
				.addGap(18, 18, 18)
				.addGroup(maintenancePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(firmwareLabel)
					.addComponent(firmwareVersionValue, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
				.addGap(18, 18, 18)
				.addGroup(maintenancePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(networkLabel)
					.addComponent(networkAddressValue, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
				.addGap(78, 78, 78)
				.addComponent(forceUpdateButton))
		);

		tabbedPane.addTab(ResourceBundle.getBundle("pridavia/Bundle").getString("ReceiverSHBox.maintenance.TabConstraints.tabTitle"), maintenancePanel);

		closeButton.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
		closeButton.setText(ResourceBundle.getBundle("pridavia/Bundle").getString("ReceiverSHBox.closeButton.text"));
		closeButton.setName("closeButton");
		closeButton.addActionListener(new ReceiverSettingsCloseListener(this));

		final GroupLayout layout = new GroupLayout(getContentPane());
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

		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addComponent(tabbedPane, GroupLayout.PREFERRED_SIZE, 354, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(closeButton)
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		// Packing here sizes the dialog before the constructor sends its request.
		pack();
	}

	private JButton closeButton;
	private JLabel contrastLabel;
	JSlider contrastSlider;
	private JLabel deviceModelValue;
	private JLabel firmwareLabel;
	private JLabel firmwareVersionValue;
	private JButton forceUpdateButton;
	private JLabel hardwareAddressLabel;
	private JLabel hardwareAddressValue;
	private JTabbedPane tabbedPane;
	private JPanel maintenancePanel;
	private JLabel modelLabel;
	private JLabel networkAddressValue;
	private JLabel networkLabel;
	private JLabel sharpnessLabel;
	JSlider sharpnessSlider;
	private JPanel rbPanel;
}
