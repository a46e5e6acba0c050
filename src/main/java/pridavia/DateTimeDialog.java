/*
 * Modal dialog with two tabs: one shows the broadcaster's clock beside the local clock, the other
 * edits the broadcaster's NTP servers and NTP switch. The constructor stores the dialog in the
 * owner's dateDialog field and sends command 98. applyServerData then fills every field from the
 * reply and sets synced. The static helpers, reached through button listeners, send a set-time
 * envelope (101), a repeat of command 98, or an NTP save envelope (104). Each helper sends nothing
 * until synced is true, so no command goes out before a reply has been parsed.
 */
package pridavia;

import java.text.DateFormat;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;

public final class DateTimeDialog extends JDialog {
    
    /**
     * Main window that owns the dialog; the constructor reads the connection from it and stores
     * this dialog in its dateDialog field.
     */
    private DSNetView owner;
    /**
     * Taken from owner.controller.connection once, at construction; every outgoing command and
     * envelope goes through it.
     */
    BroadcastConnection connection;
    /**
     * Stays false until applyServerData gets through every step without an exception. While it is
     * false, setRemoteTime, refreshSettings and saveNtpSettings return without sending.
     */
    boolean synced = false;
    /**
     * Default-locale long date with medium time; both date fields share this instance to render
     * their Date values.
     */
    private Format displayFormat = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.MEDIUM);
    /**
     * Fixed US-locale pattern for the remote date text, such as "Mon Jan 05 14:03:22 UTC 2015".
     * Locale.US makes English day and month names parse whatever the default locale is.
     */
    private DateFormat parseFormat = new SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", Locale.US);
    
    /** Creates new form DateTimeDialog */
    public DateTimeDialog(DSNetView parent) {
        // The true flag makes the dialog modal over the owner window.
        super(parent, true);
        owner = parent;
        // owner must be assigned first, because the connection is read through it.
        connection = owner.controller.connection;
        initComponents();
        // Ask the broadcaster for its date, time and NTP settings.
        owner.dateDialog = this;
        // Sent after initComponents, so the fields that applyServerData writes already exist when
        // a reply is handled.
        connection.sendCommand(98);
    }

    private JButton cancelButton;
    private JTabbedPane tabs;
    private JPanel datePanel;
    private JLabel remoteLabel;
    private JButton setTimeButton;
    private JLabel localLabel;
    private JFormattedTextField localDateField;
    private JFormattedTextField remoteDateField;
    private JButton refreshButton;
    private JPanel ntpPanel;
    private JButton okButton;
    /**
     * Unlike most widgets here, this one and the two server fields are package-visible;
     * saveNtpSettings reads them through a dialog reference.
     */
    JCheckBox useNtpBox;
    private JLabel ntpServer1Label;
    private JLabel ntpServer2Label;
    JTextField ntpServer1Field;
    JTextField ntpServer2Field;

    
    /**
     * Creates every widget first, because the layout groups below refer to them. It then wires
     * each button to a listener that holds this dialog, lays out the two tabs and the content
     * pane, and packs.
     */
    private void initComponents() {
        cancelButton = new JButton();
        tabs = new JTabbedPane();
        datePanel = new JPanel();
        remoteLabel = new JLabel();
        setTimeButton = new JButton();
        localLabel = new JLabel();
        localDateField = new JFormattedTextField(displayFormat);
        remoteDateField = new JFormattedTextField(displayFormat);
        refreshButton = new JButton();
        ntpPanel = new JPanel();
        okButton = new JButton();
        useNtpBox = new JCheckBox();
        ntpServer1Label = new JLabel();
        ntpServer2Label = new JLabel();
        ntpServer1Field = new JTextField();
        ntpServer2Field = new JTextField();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        // getString throws MissingResourceException for any key not in the bundle, so each label
        // key must exist there.
        ResourceBundle bundle = java.util.ResourceBundle.getBundle("pridavia/Bundle");
        setTitle(bundle.getString("DateTimeBox.title"));
        setModal(true);
        setName("Form");
        setResizable(false);

        cancelButton.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        cancelButton.setText(bundle.getString("DateTimeBox.cancel.text"));
        cancelButton.setMaximumSize(new java.awt.Dimension(75, 25));
        cancelButton.setMinimumSize(new java.awt.Dimension(75, 25));
        cancelButton.setName("cancel");
        cancelButton.setPreferredSize(new java.awt.Dimension(75, 25));
        cancelButton.addActionListener(new DateTimeCancelListener(this));

        tabs.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        tabs.setName("dateTimeNam");

        datePanel.setName("datePanel");

        remoteLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        remoteLabel.setText(bundle.getString("DateTimeBox.jLabel3.text"));
        remoteLabel.setName("jLabel3");

        setTimeButton.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        setTimeButton.setText(bundle.getString("DateTimeBox.setTime.text"));
        setTimeButton.setToolTipText(bundle.getString("DateTimeBox.setTime.toolTipText"));
        setTimeButton.setMaximumSize(new java.awt.Dimension(75, 25));
        setTimeButton.setMinimumSize(new java.awt.Dimension(75, 25));
        setTimeButton.setName("setTime");
        setTimeButton.setPreferredSize(new java.awt.Dimension(75, 25));
        // Clicks go to DateTimeSetListener, which receives this dialog.
        setTimeButton.addActionListener(new DateTimeSetListener(this));

        localLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        localLabel.setText(bundle.getString("DateTimeBox.jLabel1.text"));
        localLabel.setName("jLabel1");

        localDateField.setName("localDate");

        remoteDateField.setName("remoteDate");

        refreshButton.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        refreshButton.setText(bundle.getString("DateTimeBox.refresh.text"));
        refreshButton.setName("refresh");
        refreshButton.addActionListener(new DateTimeRefreshListener(this));

        GroupLayout datePanelLayout = new GroupLayout(datePanel);
        datePanel.setLayout(datePanelLayout);
        // Horizontal layout: a 27-pixel indent, a column of the two labels, then a column with
        // both date fields and a right-aligned row holding the Set Time and Refresh buttons. Each
        // date field is 251 pixels or wider and can stretch.
        datePanelLayout.setHorizontalGroup(
            datePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(datePanelLayout.createSequentialGroup()
                .addGap(27, 27, 27)
                .addGroup(datePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(remoteLabel)
                    .addComponent(localLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(datePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.TRAILING, datePanelLayout.createSequentialGroup()
                        .addComponent(setTimeButton, GroupLayout.PREFERRED_SIZE, 104, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(refreshButton))
                    .addComponent(localDateField, GroupLayout.DEFAULT_SIZE, 251, Short.MAX_VALUE)
                    .addComponent(remoteDateField, GroupLayout.DEFAULT_SIZE, 251, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Vertical layout: a 50-pixel top gap, then the remote row and the local row. A
        // stretchable gap of 93 pixels or more pushes the button row to the bottom.
        datePanelLayout.setVerticalGroup(
            datePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(datePanelLayout.createSequentialGroup()
                .addGap(50, 50, 50)
                .addGroup(datePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(remoteLabel)
                    .addComponent(remoteDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(datePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(localLabel)
                    .addComponent(localDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 93, Short.MAX_VALUE)
                .addGroup(datePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(refreshButton)
                    .addComponent(setTimeButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        tabs.addTab(bundle.getString("DateTimeBox.datePanel.TabConstraints.tabTitle"), datePanel);

        ntpPanel.setName("ntpPanel");

        okButton.setText(bundle.getString("DateTimeBox.ok.text"));
        okButton.setMaximumSize(new java.awt.Dimension(75, 25));
        okButton.setMinimumSize(new java.awt.Dimension(75, 25));
        okButton.setName("ok");
        okButton.setPreferredSize(new java.awt.Dimension(75, 25));
        // The OK button sits only on the NTP tab and saves that tab through saveNtpSettings.
        okButton.addActionListener(new NtpSettingsSaveAction(this));

        useNtpBox.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        useNtpBox.setText(bundle.getString("DateTimeBox.useNTP.text"));
        useNtpBox.setName("useNTP");

        ntpServer1Label.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        ntpServer1Label.setText(bundle.getString("DateTimeBox.jLabel5.text"));
        ntpServer1Label.setName("jLabel5");

        ntpServer2Label.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        ntpServer2Label.setText(bundle.getString("DateTimeBox.jLabel6.text"));
        ntpServer2Label.setName("jLabel6");

        ntpServer1Field.setName("ntpServer1");

        ntpServer2Field.setName("ntpServer2");

        GroupLayout ntpPanelLayout = new GroupLayout(ntpPanel);
        ntpPanel.setLayout(ntpPanelLayout);
        // Horizontal layout of the NTP tab: a 49-pixel indent, the labels, a 30-pixel gap, then
        // the server fields. The first field is fixed at 193 pixels and the second matches the
        // group width. The OK button is pushed right by a container gap of at least 284 pixels.
        ntpPanelLayout.setHorizontalGroup(
            ntpPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(ntpPanelLayout.createSequentialGroup()
                .addGap(49, 49, 49)
                .addGroup(ntpPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(ntpPanelLayout.createSequentialGroup()
                        .addGroup(ntpPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(ntpServer1Label)
                            .addComponent(ntpServer2Label))
                        .addGap(30, 30, 30)
                        .addGroup(ntpPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(ntpServer2Field)
                            .addComponent(ntpServer1Field, GroupLayout.PREFERRED_SIZE, 193, GroupLayout.PREFERRED_SIZE)))
                    .addComponent(useNtpBox))
                .addContainerGap(23, Short.MAX_VALUE))
            .addGroup(GroupLayout.Alignment.TRAILING, ntpPanelLayout.createSequentialGroup()
                .addContainerGap(284, Short.MAX_VALUE)
                .addComponent(okButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        ntpPanelLayout.setVerticalGroup(
            ntpPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(ntpPanelLayout.createSequentialGroup()
                .addGap(30, 30, 30)
                .addComponent(useNtpBox)
                .addGap(38, 38, 38)
                .addGroup(ntpPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(ntpServer1Label)
                    .addComponent(ntpServer1Field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(11, 11, 11)
                .addGroup(ntpPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(ntpServer2Label)
                    .addComponent(ntpServer2Field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 53, Short.MAX_VALUE)
                .addComponent(okButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        tabs.addTab(bundle.getString("DateTimeBox.ntpPanel.TabConstraints.tabTitle"), ntpPanel);

        // The content pane holds the tabs at a fixed height of 257 pixels, with the Cancel button
        // aligned right below them.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(tabs, GroupLayout.DEFAULT_SIZE, 376, Short.MAX_VALUE)
                    .addComponent(cancelButton, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(tabs, GroupLayout.PREFERRED_SIZE, 257, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Sizes the dialog from the preferred sizes; the dialog cannot be resized afterwards.
        pack();
    }

    /**
     * The reply is read by fixed offsets: the date text from bytes 0–63, server 1 from 64–95,
     * server 2 from 96–127, and the NTP flag at byte 128. A reply shorter than 129 bytes ends in
     * an exception at the flag read.
     */
    public final void applyServerData(byte[] data) {
        try {
            // Parsing runs first. If the date text does not match parseFormat, nothing else is
            // updated and synced keeps its old value.
            remoteDateField.setValue(parseFormat.parse(HexUtil.readCStringAt(data, 0, 64)));

            // The local time shown is taken when the reply is applied, not when command 98 was
            // sent.
            localDateField.setValue(new Date());
            ntpServer1Field.setText(HexUtil.readCStringAt(data, 64, 32));
            ntpServer2Field.setText(HexUtil.readCStringAt(data, 96, 32));
            // Any nonzero byte counts as NTP enabled.
            useNtpBox.setSelected(data[128] != 0);
            // Manual time setting is disabled while NTP is on. Toggling the box later does not
            // update this button.
            setTimeButton.setEnabled(!useNtpBox.isSelected());
            // Set last, so it becomes true only after every field was filled.
            synced = true;
        }
        catch (Exception e) {
            // The error only goes to standard output. After a failure on the first reply, the
            // dialog stays unsynced and every button does nothing.
            System.out.println(e.getMessage());
        }
    }

    // Sends the local time in UTC: 1 signature byte + 64 byte time field.
    static void setRemoteTime(DateTimeDialog dialog) {
        // Before any reply has been applied, the button does nothing.
        if (dialog.synced) {
            // For 14:03:22 UTC on 5 January 2015 this pattern gives "010514032015.22": month, day,
            // hour, minute, year, a dot, then seconds.
            DateFormat format = new SimpleDateFormat("MMddHHmmyyyy'.'ss");
            // Formatting in UTC makes the sent time independent of the local machine's time zone.
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            String now = format.format(new Date());
            // Byte 0 carries the signature 101; bytes 1–64 carry the time text placed into a
            // 64-byte field.
            byte[] envelope = new byte[65];
            envelope[0] = 101;
            System.arraycopy(HexUtil.toAsciiBytes(now, 64), 0, envelope, 1, 64);
            dialog.connection.sendBytes(envelope);
        }
    }

    /**
     * Sends the same command 98 as the constructor, so the answer refills every field of both
     * tabs.
     */
    static void refreshSettings(DateTimeDialog dialog) {
        if (dialog.synced) {
            dialog.connection.sendCommand(98);
        }
    }

    static void saveNtpSettings(DateTimeDialog dialog) {
        if (dialog.synced) {
            // Envelope length is 1 envelope signature byte + 2 x 32 byte
            // server fields + 1 byte check box state = 66 bytes.
            byte[] envelope = new byte[66];
            // Layout: byte 0 is the signature, bytes 1–32 server 1, bytes 33–64 server 2, byte 65
            // the flag.
            envelope[0] = 104;

            // Each server name field is 32 bytes.
            System.arraycopy(HexUtil.toAsciiBytes(dialog.ntpServer1Field.getText(), 32), 0, envelope, 1, 32);
            // Offset 33 is 1 signature byte plus the 32 bytes of server 1.
            System.arraycopy(HexUtil.toAsciiBytes(dialog.ntpServer2Field.getText(), 32), 0, envelope, 33, 32);

            // Set state of NTP check box.
            envelope[65] = dialog.useNtpBox.isSelected() ? (byte)1 : (byte)0;

            // After sending, the dialog does not re-read the broadcaster's stored values; Refresh
            // asks for them again.
            dialog.connection.sendBytes(envelope);
        }
    }
}
