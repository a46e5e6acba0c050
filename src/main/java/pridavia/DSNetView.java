/*
 * Builds and drives the application's main window. The constructor fills a menu bar with six
 * menus, registers this frame as the listener of every item, centers a 330x250 window and then
 * creates the BroadcasterClient controller with this frame. actionPerformed dispatches on the
 * event source: it opens a dialog through DSNetApp, sends a numeric command over the controller's
 * connection (the riskier ones only after an OK confirmation), saves options, exits, or opens
 * help. createMonitorGroup turns the monitors selected in the controller's monitorPanel into a
 * byte packet and sends it. The menu bar starts hidden and the user menu starts disabled, and
 * enableUserMenu and getMainMenuBar let other code change that.
 */
package pridavia;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

/**
 * Main application window class
 */
public final class DSNetView extends JFrame implements ActionListener {

	/**
	 * Assigned as the last step of the constructor; every command path in actionPerformed and
	 * createMonitorGroup goes through its connection field, and createMonitorGroup also reads its
	 * monitorPanel, so neither may run before construction finishes.
	 */
	public BroadcasterClient			controller;

	// The main application frame's icon.
	private ImageIcon				appIcon							= new ImageIcon(this.getClass().getResource(
																			"/pridavia/resources/appliMainIcon.png"));

	/**
	 * Both help fields are rebuilt on each Contents request; after a failed load they keep the
	 * objects from the previous successful request.
	 */
	private HelpSet					helpSet;
	private HelpBroker				helpBroker;

	private JMenuItem				aboutItem;
	private JMenuItem				contentsItem;
	private JMenuItem				dateItem;
	private JMenuItem				editUserItem;
	private JMenuItem				eraseLabelsItem;
	private JMenuItem				exitItem;
	private JMenu					fileMenu;
	private JMenu					groupMenu;
	private JMenuItem				groupsItem;
	private JMenu					helpMenu;
	private JMenuItem				logItem;
	private JMenu					logMenu;
	private JMenu					mainMenu;
	private JMenuBar				menuBar;
	private JMenuItem				newUserItem;
	private JMenuItem				newGroupItem;
	private JMenuItem				redrawNetItem;
	private JMenuItem				rescanItem;
	private JMenuItem				restoreConfigItem;
	private JMenuItem				restoreFactoryItem;
	private JMenuItem				saveConfigItem;
	private JMenuItem				saveIdPasswordItem;
	private JMenuItem				sendCommandItem;
	private JMenuItem				tcpipItem;
	private JMenuItem				updateFirmwareItem;
	private JMenuItem				upgradeSoftwareItem;
	private JMenu					userMenu;

	// Dialog windows for quick access from menu
	private JDialog					aboutDialog;
	/**
	 * The public dialog fields are set only around the show call in actionPerformed and are set
	 * back to null once it returns, so outside code sees a non-null value only while that dialog
	 * is being shown.
	 */
	public IpConfigDialog			tcpipDialog;
	public DateTimeDialog			dateDialog;
	private UserAddDialog			newUserDialog;
	public UserEditDialog			editUserDialog;
	public LogDialog				logDialog;
	public GroupListDialog			groupsDialog;
	private ActionOnCheckedBoxDialog	sendCommandDialog;
	public UpgradeDialog			upgradeDialog;
	public SaveConfigDialog			saveConfigDialog;
	private SetConfigDialog			restoreConfigDialog;
	public FirmwareUpdateDialog		firmwareDialog;

	/** Creates the main application window */
	public DSNetView() {

		// Initialise every menu and menu items
		this.menuBar = new JMenuBar();
		// The bar is built fully here but stays hidden; getMainMenuBar hands the same instance to
		// whatever code later makes it visible.
		this.menuBar.setVisible(false);
		this.fileMenu = new JMenu();
		this.saveConfigItem = new JMenuItem();
		this.restoreConfigItem = new JMenuItem();
		this.restoreFactoryItem = new JMenuItem();
		this.upgradeSoftwareItem = new JMenuItem();
		this.saveIdPasswordItem = new JMenuItem();
		this.exitItem = new JMenuItem();
		this.mainMenu = new JMenu();
		this.tcpipItem = new JMenuItem();
		this.dateItem = new JMenuItem();
		this.rescanItem = new JMenuItem();
		this.updateFirmwareItem = new JMenuItem();
		this.eraseLabelsItem = new JMenuItem();
		this.redrawNetItem = new JMenuItem();
		this.logMenu = new JMenu();
		this.logItem = new JMenuItem();
		this.groupMenu = new JMenu();
		this.newGroupItem = new JMenuItem();
		this.groupsItem = new JMenuItem();
		this.sendCommandItem = new JMenuItem();
		this.userMenu = new JMenu();
		this.newUserItem = new JMenuItem();
		this.editUserItem = new JMenuItem();
		this.helpMenu = new JMenu();
		this.contentsItem = new JMenuItem();
		this.aboutItem = new JMenuItem();

		// Exit application on close button
		this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		// Sets the main frame's title using a ResourceBundle string
		final ResourceBundle bundle = ResourceBundle.getBundle("pridavia/Bundle");
		this.setTitle(bundle.getString("DSNetView.title"));
		// The zero bounds are temporary; the final size and centered position are set near the end
		// of the constructor.
		this.setBounds(new Rectangle(0, 0, 0, 0));
		this.setFocusCycleRoot(false);
		this.setIconImage(this.appIcon.getImage());
		this.setMinimumSize(new Dimension(320, 220));
		this.setName("Form");
		// Not resizable until BroadcasterClient allows it after login; the constructor leaves it at
		// 330x250 with a 320x220 minimum.
		this.setResizable(false);
		// A vertical BoxLayout stacks whatever is later added to the content pane from top to
		// bottom.
		this.getContentPane().setLayout(new BoxLayout(this.getContentPane(), BoxLayout.Y_AXIS));

		// Sets the menu bar parameters
		this.menuBar.setName("menuBar");
		this.fileMenu.setText(bundle.getString("DSNetView.fileMenu.text"));
		this.fileMenu.setFont(new Font("Dialog 12", Font.PLAIN, 12));
		this.fileMenu.setName("fileMenu");

		// File Menu
		this.saveConfigItem.setFont(new Font("Dialog 12", Font.PLAIN, 12));
		this.saveConfigItem.setText(bundle.getString("DSNetView.saveConfigMI.text"));
		this.saveConfigItem.setToolTipText(bundle.getString("DSNetView.saveConfigMI.toolTipText"));
		this.saveConfigItem.setName("saveConfigMI");
		this.saveConfigItem.addActionListener(this);
		this.fileMenu.add(this.saveConfigItem);
		this.restoreConfigItem.setFont(new Font("Dialog 12", Font.PLAIN, 12));
		this.restoreConfigItem.setText(bundle.getString("DSNetView.restoreConfigMI.text"));
		this.restoreConfigItem.setToolTipText(bundle.getString("DSNetView.restoreConfigMI.toolTipText"));
		this.restoreConfigItem.setName("restoreConfigMI");
		this.restoreConfigItem.addActionListener(this);
		this.fileMenu.add(this.restoreConfigItem);
		this.restoreFactoryItem.setFont(new Font("Dialog 12", Font.PLAIN, 12));
		this.restoreFactoryItem.setText(bundle.getString("DSNetView.restoreFactoryMI.text"));
		this.restoreFactoryItem.setToolTipText(bundle.getString("DSNetView.restoreFactoryMI.toolTipText"));
		this.restoreFactoryItem.setName("restoreFactoryMI");
		this.restoreFactoryItem.addActionListener(this);
		this.fileMenu.add(this.restoreFactoryItem);
		this.upgradeSoftwareItem.setFont(new Font("Dialog 12", Font.PLAIN, 12));
		this.upgradeSoftwareItem.setText(bundle.getString("DSNetView.upgradeSoftwareMI.text"));
		this.upgradeSoftwareItem.setToolTipText(bundle.getString("DSNetView.upgradeSoftwareMI.toolTipText"));
		this.upgradeSoftwareItem.setName("upgradeSoftwareMI");
		this.upgradeSoftwareItem.addActionListener(this);
		this.fileMenu.add(this.upgradeSoftwareItem);
		this.saveIdPasswordItem.setFont(new Font("Dialog", Font.PLAIN, 12));
		this.saveIdPasswordItem.setText(bundle.getString("DSNetView.saveIdPasswordMI.text"));
		this.saveIdPasswordItem.setToolTipText(bundle.getString("DSNetView.saveIdPasswordMI.toolTipText"));
		this.saveIdPasswordItem.setName("saveIdPasswordMI");
		this.saveIdPasswordItem.addActionListener(this);
		this.fileMenu.add(this.saveIdPasswordItem);
		// Shift+X triggers the same action as clicking Exit, because accelerators fire the item's
		// action listeners.
		this.exitItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.SHIFT_MASK));
		this.exitItem.setFont(new Font("Dialog 12", Font.PLAIN, 12));
		this.exitItem.setText(bundle.getString("DSNetView.exitMI.text"));
		this.exitItem.setName("exitMI");
		this.exitItem.addActionListener(this);
		this.fileMenu.add(this.exitItem);

		this.menuBar.add(this.fileMenu);

		// Settings Menu
		this.mainMenu.setText(bundle.getString("DSNetView.mainMenu.text"));
		this.mainMenu.setFont(new Font("Dialog 12", Font.PLAIN, 12));
		this.mainMenu.setName("mainMenu");
		this.tcpipItem.setFont(new Font("Dialog 12", Font.PLAIN, 12));
		this.tcpipItem.setText(bundle.getString("DSNetView.tcpipMI.text"));
		this.tcpipItem.setToolTipText(bundle.getString("DSNetView.tcpipMI.toolTipText"));
		this.tcpipItem.setName("tcpipMI");
		this.tcpipItem.addActionListener(this);
		this.mainMenu.add(this.tcpipItem);
		this.dateItem.setFont(new Font("Dialog 12", Font.PLAIN, 12));
		this.dateItem.setText(bundle.getString("DSNetView.dateMI.text"));
		this.dateItem.setToolTipText(bundle.getString("DSNetView.dateMI.toolTipText"));
		this.dateItem.setName("dateMI");
		this.dateItem.addActionListener(this);
		this.mainMenu.add(this.dateItem);
		// Function-key shortcuts in this menu bar: F5 rescans, F6 redraws, F7 opens the log and F1
		// opens help contents.
		this.rescanItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0));
		this.rescanItem.setFont(new Font("Dialog 12", Font.PLAIN, 12));
		this.rescanItem.setText(bundle.getString("DSNetView.rescanMI.text"));
		this.rescanItem.setToolTipText(bundle.getString("DSNetView.rescanMI.toolTipText"));
		this.rescanItem.setName("rescanMI");
		this.rescanItem.addActionListener(this);
		this.mainMenu.add(this.rescanItem);
		this.updateFirmwareItem.setFont(new Font("Dialog 12", Font.PLAIN, 12));
		this.updateFirmwareItem.setText(bundle.getString("DSNetView.updateFirmwareMI.text"));
		this.updateFirmwareItem.setToolTipText(bundle.getString("DSNetView.updateFirmwareMI.toolTipText"));
		this.updateFirmwareItem.setName("updateFirmwareMI");
		this.updateFirmwareItem.addActionListener(this);
		this.mainMenu.add(this.updateFirmwareItem);
		this.eraseLabelsItem.setFont(new Font("Dialog", Font.PLAIN, 12));
		this.eraseLabelsItem.setText(bundle.getString("DSNetView.eraseLabelsMI.text"));
		this.eraseLabelsItem.setToolTipText(bundle.getString("DSNetView.eraseLabelsMI.toolTipText"));
		this.eraseLabelsItem.setName("eraseLabelsMI");
		this.eraseLabelsItem.addActionListener(this);
		this.mainMenu.add(this.eraseLabelsItem);
		this.redrawNetItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0));
		this.redrawNetItem.setFont(new Font("Dialog", Font.PLAIN, 12));
		this.redrawNetItem.setText(bundle.getString("DSNetView.redrawNetMI.text"));
		this.redrawNetItem.setName("redrawNetMI");
		this.redrawNetItem.addActionListener(this);
		this.mainMenu.add(this.redrawNetItem);

		this.menuBar.add(this.mainMenu);

		// Log Menu
		this.logMenu.setText(bundle.getString("DSNetView.logMenu.text"));
		this.logMenu.setFont(new Font("Dialog 12", Font.PLAIN, 12));
		this.logMenu.setName("logMenu");
		this.logItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_F7, 0));
		this.logItem.setFont(new Font("Dialog 12", Font.PLAIN, 12));
		this.logItem.setText(bundle.getString("DSNetView.logMI.text"));
		this.logItem.setToolTipText(bundle.getString("DSNetView.logMI.toolTipText"));
		this.logItem.setName("logMI");
		this.logItem.addActionListener(this);
		this.logMenu.add(this.logItem);

		this.menuBar.add(this.logMenu);

		// Group Menu
		this.groupMenu.setText(bundle.getString("DSNetView.groupMenu.text"));
		this.groupMenu.setFont(new Font("Dialog 12", Font.PLAIN, 12));
		this.groupMenu.setName("groupMenu");
		this.newGroupItem.setFont(new Font("Dialog 12", Font.PLAIN, 12));
		this.newGroupItem.setText(bundle.getString("DSNetView.newgroupMI.text"));
		this.newGroupItem.setToolTipText(bundle.getString("DSNetView.newgroupMI.toolTipText"));
		this.newGroupItem.setName("newgroupMI");
		this.newGroupItem.addActionListener(this);
		this.groupMenu.add(this.newGroupItem);
		this.groupsItem.setFont(new Font("Dialog 12", Font.PLAIN, 12));
		this.groupsItem.setText(bundle.getString("DSNetView.groupsMI.text"));
		this.groupsItem.setToolTipText(bundle.getString("DSNetView.groupsMI.toolTipText"));
		this.groupsItem.setName("groupsMI");
		this.groupsItem.addActionListener(this);
		this.groupMenu.add(this.groupsItem);
		this.sendCommandItem.setFont(new Font("Dialog 12", Font.PLAIN, 12));
		this.sendCommandItem.setText(bundle.getString("DSNetView.sendCommandMI.text"));
		this.sendCommandItem.setToolTipText(bundle.getString("DSNetView.sendCommandMI.toolTipText"));
		this.sendCommandItem.setName("sendCommandMI");
		this.sendCommandItem.addActionListener(this);
		this.groupMenu.add(this.sendCommandItem);

		this.menuBar.add(this.groupMenu);

		// User Menu
		this.userMenu.setText(bundle.getString("DSNetView.userMenu.text"));
		// Starts disabled, so New User and Edit User cannot be chosen until enableUserMenu is
		// called.
		this.userMenu.setEnabled(false);
		this.userMenu.setFont(new Font("Dialog 12", Font.PLAIN, 12));
		this.userMenu.setName("userMenu");
		this.newUserItem.setFont(new Font("Dialog 12", Font.PLAIN, 12));
		this.newUserItem.setText(bundle.getString("DSNetView.newUserMI.text"));
		this.newUserItem.setToolTipText(bundle.getString("DSNetView.newUserMI.toolTipText"));
		this.newUserItem.setName("newUserMI");
		this.newUserItem.addActionListener(this);
		this.userMenu.add(this.newUserItem);
		this.editUserItem.setFont(new Font("Dialog 12", Font.PLAIN, 12));
		this.editUserItem.setText(bundle.getString("DSNetView.editUserMI.text"));
		this.editUserItem.setToolTipText(bundle.getString("DSNetView.editUserMI.toolTipText"));
		this.editUserItem.setName("editUserMI");
		this.editUserItem.addActionListener(this);
		this.userMenu.add(this.editUserItem);

		this.menuBar.add(this.userMenu);

		// Help Menu
		this.helpMenu.setText(bundle.getString("DSNetView.helpMenu.text"));
		this.helpMenu.setFont(new Font("Dialog 12", Font.PLAIN, 12));
		this.helpMenu.setName("helpMenu");
		this.contentsItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));
		this.contentsItem.setFont(new Font("Dialog 12", Font.PLAIN, 12));
		this.contentsItem.setText(bundle.getString("DSNetView.contentsMI.text"));
		this.contentsItem.setName("contentsMI");
		this.contentsItem.addActionListener(this);
		this.helpMenu.add(this.contentsItem);
		this.aboutItem.setFont(new Font("Dialog 12", Font.PLAIN, 12));
		this.aboutItem.setText(bundle.getString("DSNetView.aboutMI.text"));
		this.aboutItem.setToolTipText(bundle.getString("DSNetView.aboutMI.toolTipText"));
		this.aboutItem.setName("aboutMI");
		this.aboutItem.addActionListener(this);
		this.helpMenu.add(this.aboutItem);

		this.menuBar.add(this.helpMenu);

		this.setJMenuBar(this.menuBar);

		// Main application window centered on screen
		final Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Centers a 330x250 window: on a 1920x1080 screen x = (1920 - 330) / 2 = 795 and y = (1080
		// - 250) / 2 = 415.
		this.setBounds((screenSize.width - 330) / 2, (screenSize.height - 250) / 2, 330, 250);

		// Init Server connection
		this.controller = new BroadcasterClient(this);
	}

	/**
	 * Enables the user menu (disabled by default).
	 */
	public final void enableUserMenu() {
		// The only code shown here that re-enables the user menu after the constructor disables
		// it.
		this.userMenu.setEnabled(true);
	}

	public final JMenuBar getMainMenuBar() {
		// Returns the same bar the constructor built and hid, not a copy, so changes made by the
		// caller apply to this window.
		return this.menuBar;
	}

	/**
	 * Calls when an events occurs. Can be related to any of the many buttons,
	 * text box or others. This method will treat any of them that are related to
	 * the main frame.
	 */
	public final void actionPerformed(final ActionEvent e) {
		final Object source;
		// Branches compare the source by reference against each menu item; an event from any other
		// source matches no branch and does nothing.
		if ((source = e.getSource()) == this.aboutItem) {
			// The about dialog is created once and kept
			if (this.aboutDialog == null) {
				this.aboutDialog = new InfoDialog(this);
				this.aboutDialog.setLocationRelativeTo(this);
			}
			DSNetApp.getApplication().show(this.aboutDialog);
		} else if (source == this.tcpipItem) {
			// Each dialog branch follows the same steps: create, center on this frame, show, then
			// clear the field. The null check stops a second instance while the field is still
			// set, and clearing it afterwards means the next click builds a fresh dialog.
			if (this.tcpipDialog == null) {
				this.tcpipDialog = new IpConfigDialog(this);
				this.tcpipDialog.setLocationRelativeTo(this);
				DSNetApp.getApplication().show(this.tcpipDialog);
				this.tcpipDialog = null;
			}
		} else if (source == this.dateItem) {
			if (this.dateDialog == null) {
				this.dateDialog = new DateTimeDialog(this);
				this.dateDialog.setLocationRelativeTo(this);
				DSNetApp.getApplication().show(this.dateDialog);
				this.dateDialog = null;
			}
		} else if (source == this.newUserItem) {
			if (this.newUserDialog == null) {
				this.newUserDialog = new UserAddDialog(this);
				this.newUserDialog.setLocationRelativeTo(this);
				DSNetApp.getApplication().show(this.newUserDialog);
				this.newUserDialog = null;
			}
		} else if (source == this.editUserItem) {
			if (this.editUserDialog == null) {
				this.editUserDialog = new UserEditDialog(this);
				this.editUserDialog.setLocationRelativeTo(this);
				DSNetApp.getApplication().show(this.editUserDialog);
				this.editUserDialog = null;
			}
		} else if (source == this.logItem) {
			if (this.logDialog == null) {
				this.logDialog = new LogDialog(this);
				this.logDialog.setLocationRelativeTo(this);
				DSNetApp.getApplication().show(this.logDialog);
				this.logDialog = null;
			}
		} else if (source == this.newGroupItem) {
			String s;
			// The name dialog starts with "mygroup" as its name, and its enteredName is read as
			// soon as the constructor returns; a null result skips group creation, otherwise 129
			// is passed as the group action byte.
			if ((s = new NodeNameDialog(this, "mygroup", "New Monitor Group").enteredName) != null) {
				this.createMonitorGroup(s, 129);
			}
		} else if (source == this.groupsItem) {
			if (this.groupsDialog == null) {
				this.groupsDialog = new GroupListDialog(this);
				this.groupsDialog.setLocationRelativeTo(this);
				DSNetApp.getApplication().show(this.groupsDialog);
				this.groupsDialog = null;
			}
		} else if (source == this.rescanItem) {
			// Command 85 is sent only when the user presses OK; Cancel or closing the prompt
			// returns a different value and sends nothing.
			if (JOptionPane.showConfirmDialog(this, "<html>Rescanning may take a long time\nPlease confirm.", "Confirm Rescan",
					JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
				this.controller.connection.sendCommand(85);
			}
		} else if (source == this.eraseLabelsItem) {
			if (JOptionPane
					.showConfirmDialog(
							this,
							"<html><b>WARNING:</b>Suppress all monitors, set all labels to their default value,\nand proceed to a network rescan\nPlease confirm this is what you want.",
							"Confirm Reset Labels", JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
				// Sent only after the user confirms the warning; without confirmation no command
				// goes out.
				this.controller.connection.sendCommand(86);
			}
		} else if (source == this.redrawNetItem) {
			// Redraw sends no confirmation prompt and issues two commands, 80 then 87, always in
			// this order.
			this.controller.connection.sendCommand(80);
			this.controller.connection.sendCommand(87);
		} else if (source == this.sendCommandItem) {
			if (this.sendCommandDialog == null) {
				this.sendCommandDialog = new ActionOnCheckedBoxDialog(this);
				this.sendCommandDialog.setLocationRelativeTo(this);
				DSNetApp.getApplication().show(this.sendCommandDialog);
				this.sendCommandDialog = null;
			}
		} else if (source == this.upgradeSoftwareItem) {
			if (this.upgradeDialog == null) {
				this.upgradeDialog = new UpgradeDialog(this);
				this.upgradeDialog.setLocationRelativeTo(this);
				DSNetApp.getApplication().show(this.upgradeDialog);
				this.upgradeDialog = null;
			}
		} else if (source == this.saveConfigItem) {
			if (this.saveConfigDialog == null) {
				this.saveConfigDialog = new SaveConfigDialog(this);
				this.saveConfigDialog.setLocationRelativeTo(this);
				DSNetApp.getApplication().show(this.saveConfigDialog);
				this.saveConfigDialog = null;
			}
		} else if (source == this.restoreConfigItem) {
			if (this.restoreConfigDialog == null) {
				this.restoreConfigDialog = new SetConfigDialog(this);
				this.restoreConfigDialog.setLocationRelativeTo(this);
				DSNetApp.getApplication().show(this.restoreConfigDialog);
				this.restoreConfigDialog = null;
			}
		} else if (source == this.restoreFactoryItem) {
			if (JOptionPane
					.showConfirmDialog(
							this,
							"<html><b>WARNING:</b> All current settings, including IP address,\nwill be replaced with default factory settings.\nPlease confirm this is what you want.",
							"Factory Settings", JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
				// Command 119 is sent only after OK on the factory-settings warning.
				this.controller.connection.sendCommand(119);
			}

		} else if (source == this.updateFirmwareItem) {
			if (JOptionPane
					.showConfirmDialog(
							this,
							"<html><b>WARNING:</b> The Broadcaster will try to update the firmware of\n All Receivers and Splitters in the DS network.\n",
							"Force Firmware Update", JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION
					&& this.firmwareDialog == null) {
				// The three numeric constructor arguments are all passed as zero for this
				// menu-driven update.
				this.firmwareDialog = new FirmwareUpdateDialog(this, 0, 0, 0);
				this.firmwareDialog.setLocationRelativeTo(this);
				DSNetApp.getApplication().show(this.firmwareDialog);
				this.firmwareDialog = null;
			}

		} else if (source == this.saveIdPasswordItem) {
			// Delegates to the controller; the frame keeps no options of its own.
			this.controller.saveOptions();
		} else if (source == this.exitItem) {
			// Ends the JVM at once with status 0, the same result as closing the window under
			// EXIT_ON_CLOSE.
			System.exit(0);
		} else if (source == this.contentsItem) {
			final String helpHS = "/pridavia/docs/pridavia-hs.xml";
			try {
				// getResource returns null when the help set file is not on the classpath; any
				// exception from building the HelpSet is caught below, printed to standard output,
				// and ends the handler before a broker is created.
				this.helpSet = new HelpSet(null, this.getClass().getResource(helpHS));
			} catch (final Exception ee) {
				System.out.println("HelpSet " + ee.getMessage());
				System.out.println("Help Set " + helpHS + " not found");
				return;
			}
			// A new broker is created for every successful Contents request and then displayed.
			this.helpBroker = this.helpSet.createHelpBroker();
			this.helpBroker.setDisplayed(true);
		}
	}

	/**
	 * Reads the current monitor selection, packs it with the group name and the given action code
	 * into one byte array, and sends it in a single call; actionPerformed calls it with action
	 * 129.
	 */
	public final void createMonitorGroup(final String groupName, final int groupAction) {
		int[] selectedMonitors;
		// A null or zero-length selection shows a warning and returns before any packet is built
		// or sent.
		if ((selectedMonitors = this.controller.monitorPanel.getSelectedMonitors()) == null || selectedMonitors.length == 0) {
			JOptionPane.showMessageDialog(this, "<html>Your selection is empty.\nA group must contain at least one monitor!",
					"Empty selection", JOptionPane.WARNING_MESSAGE);
			return;
		}
		final LabeledValues group = new LabeledValues(groupName, selectedMonitors);
		// Packet: action byte, 16-byte name, 4-byte count, then the low two
		// bytes of each monitor id
		final byte[] packet = new byte[21 + 2 * group.values.length];
		// The cast keeps only the low 8 bits: 129 is stored as the byte pattern 0x81 (-127 as a
		// signed Java byte), and values above 255 are truncated.
		packet[0] = (byte) groupAction;
		// Copies exactly 16 bytes, so toAsciiBytes must return at least 16 bytes or arraycopy
		// throws.
		System.arraycopy(HexUtil.toAsciiBytes(group.label, 16), 0, packet, 1, 16);
		// The 4-byte monitor count goes at offsets 17 to 20, directly after the 16-byte name that
		// occupies offsets 1 to 16.
		System.arraycopy(HexUtil.intToBytes(group.values.length), 0, packet, 17, 4);
		for (int i = 0; i < group.values.length; i++) {
			// Only bytes 2 and 3 of each 4-byte id are copied, so ids above 65535 lose their upper
			// bytes. With three monitors the packet is 21 + 2 * 3 = 27 bytes and the ids go at
			// offsets 21, 23 and 25.
			System.arraycopy(HexUtil.intToBytes(group.values[i]), 2, packet, 21 + (i << 1), 2);
		}
		// The whole packet goes out in one sendBytes call; no reply is awaited here.
		this.controller.connection.sendBytes(packet);
	}
}
