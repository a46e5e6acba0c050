/*
 * Builds a fixed-size modal window with five caption and value label pairs and three buttons, then
 * registers itself on the session as exchangeDialog and sends the settings request. Nothing here
 * waits for a reply: the value labels start empty and change only when loadSettings is given a
 * settings array. Refresh and Reset go through small listener classes to the static onRefresh and
 * onReset, and Close disposes the window. All visible texts come from the pridavia/Bundle resource
 * bundle.
 */
package pridavia;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

/**
 * Modal Properties dialog of the exchange (X16x16 or X32x16) at the root of the tree. Like
 * BroadcasterBox, it requests the 164-byte 0x60 settings and shows the unit's identity from them;
 * Refresh asks for them again and Reset restarts the unit.
 */
public final class SwitchDialog extends JDialog
{
    /**
     * Panel whose selected tree node supplies the title and whose application context supplies the
     * connection; it is handed this dialog as exchangeDialog.
     */
    NetworkPanel session;
    /**
     * Taken once in the constructor, so Refresh and Reset keep using this connection even if the
     * context later holds a different one.
     */
    BroadcastConnection channel;
    /**
     * Text of the selected node, used only by setTitle.
     */
    private String title;

    /**
     * session.selectedNode must be non-null and hold a NodeData user object; otherwise the cast or
     * the toString call throws before any component is built.
     */
    public SwitchDialog(DSNetView parent, NetworkPanel session)
    {
        super(parent, true);
        this.session = session;
        channel = session.appContext.connection;
        // Must be set before initComponents, which passes it to setTitle.
        title = ((NodeData) session.selectedNode.getUserObject()).toString();

        initComponents();

        // Sent only after the labels that loadSettings fills exist.
        session.exchangeDialog = this;
        channel.sendCommand(0x60);
    }

    /**
     * Shows the identity part of the 0x60 reply, read as BroadcasterBox reads it: byte 0 is the
     * port, then strings at 4 (12 bytes), 16 (64), 80 (64) and 144 (20). Bytes 1 and 2 hold the
     * player and monitor serial settings, which this dialog has no controls for.
     */
    public final void loadSettings(byte[] settings)
    {
        // Masking with 0xFF reads the byte as unsigned, so a stored 0xC8 shows as 200 rather than
        // -56. An empty array throws here before any label changes.
        portValue.setText(Integer.toString(0xFF & settings[0]));
        // The fields tile bytes 4 to 163 with no gaps: 4+12=16, 16+64=80, 80+64=144, 144+20=164,
        // matching the 164-byte reply.
        modelValue.setText(ByteText.readAsciiString(settings, 4, 12));
        applicationValue.setText(ByteText.readAsciiString(settings, 16, 64));
        kernelValue.setText(ByteText.readAsciiString(settings, 80, 64));
        macValue.setText(ByteText.readAsciiString(settings, 144, 20));
    }

    // Asks for the 0x60 settings again; the reply reaches loadSettings as the first one did.
    static void onRefresh(SwitchDialog dialog)
    {
        // Static and taking the dialog as argument, so SwitchRefreshListener can call it. No label
        // is cleared, so the old values stay until loadSettings runs again.
        dialog.channel.sendCommand(0x60);
    }

    // Restarts the unit itself, as BroadcasterBox's command 114 does.
    static void onReset(SwitchDialog dialog)
    {
        // Sends only the command; the dialog stays open and keeps showing the values it last
        // loaded.
        dialog.channel.sendCommand(114);
    }

    /**
     * Caption labels hold fixed bundle texts; only the value labels below are rewritten by
     * loadSettings.
     */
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
    private JButton resetButton;
    private JButton refreshButton;
    private JButton closeButton;

    /**
     * Creates every component before configuring any, since the arrays and the layout below refer
     * to all of them and a null entry would throw.
     */
    private void initComponents() {
        modelCaption = new JLabel();
        applicationCaption = new JLabel();
        kernelCaption = new JLabel();
        portCaption = new JLabel();
        macCaption = new JLabel();
        modelValue = new JLabel();
        applicationValue = new JLabel();
        kernelValue = new JLabel();
        portValue = new JLabel();
        macValue = new JLabel();
        resetButton = new JButton();
        refreshButton = new JButton();
        closeButton = new JButton();

        // Closing through the window frame disposes the dialog, the same as the Close button's
        // listener does.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(title);
        setName("Form");
        setResizable(false);

        // getBundle throws MissingResourceException if pridavia/Bundle cannot be found, and
        // getString does so for any absent key, so construction fails.
        ResourceBundle bundle = ResourceBundle.getBundle("pridavia/Bundle");
        // The arrays are paired by index, so both must keep the same length and order: captions[0]
        // is modelCaption and gets the text of key SwitchBox.modelLabel.text and the name
        // modelLabel.
        JLabel[] captions = { modelCaption, applicationCaption, kernelCaption, portCaption, macCaption };
        String[] captionKeys = { "modelLabel", "applicationLabel", "kernelLabel", "portLabel", "macLabel" };
        for (int i = 0; i < captions.length; i++) {
            captions[i].setFont(new Font("Dialog", Font.PLAIN, 12));
            captions[i].setText(bundle.getString("SwitchBox." + captionKeys[i] + ".text"));
            captions[i].setName(captionKeys[i]);
        }
        // Same index pairing as the captions. Value labels get a border and no focus, and stay
        // empty until loadSettings fills them.
        JLabel[] values = { modelValue, applicationValue, kernelValue, portValue, macValue };
        String[] valueNames = { "model", "application", "kernel", "portNumber", "macAddress" };
        for (int i = 0; i < values.length; i++) {
            values[i].setFont(new Font("Dialog", Font.PLAIN, 12));
            values[i].setBorder(BorderFactory.createLineBorder(new Color(163, 184, 204)));
            values[i].setFocusable(false);
            values[i].setName(valueNames[i]);
        }

        resetButton.setFont(new Font("Dialog", Font.PLAIN, 12));
        resetButton.setText(bundle.getString("SwitchBox.reset.text"));
        resetButton.setToolTipText(bundle.getString("SwitchBox.reset.toolTipText"));
        resetButton.setName("reset");
        // Reset goes straight to onReset, which sends the restart command with no confirmation
        // step.
        resetButton.addActionListener(new SwitchResetListener(this));

        refreshButton.setFont(new Font("Dialog", Font.PLAIN, 12));
        refreshButton.setText(bundle.getString("SwitchBox.refresh.text"));
        refreshButton.setToolTipText(bundle.getString("SwitchBox.refresh.toolTipText"));
        refreshButton.setName("refresh");
        refreshButton.addActionListener(new SwitchRefreshListener(this));

        closeButton.setFont(new Font("Dialog", Font.PLAIN, 12));
        closeButton.setText(bundle.getString("SwitchBox.closeButton.text"));
        closeButton.setName("closeButton");
        closeButton.addActionListener(new SwitchCloseListener(this));

        // Horizontally, the captions form one column and the values another; the model row also
        // holds the port caption and value, pushed to its right end by the stretchable gap. The
        // buttons form a right-aligned column of their own.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(modelCaption)
                    .addComponent(applicationCaption)
                    .addComponent(kernelCaption)
                    .addComponent(macCaption))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(modelValue, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(portCaption)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(portValue, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE))
                    .addComponent(applicationValue, GroupLayout.DEFAULT_SIZE, 247, Short.MAX_VALUE)
                    .addComponent(kernelValue, GroupLayout.DEFAULT_SIZE, 247, Short.MAX_VALUE)
                    .addComponent(macValue, GroupLayout.DEFAULT_SIZE, 247, Short.MAX_VALUE))
                .addGap(25, 25, 25))
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(refreshButton)
                    .addComponent(resetButton)
                    .addComponent(closeButton))
                .addGap(24, 24, 24))
        );
        // Both buttons get the same width, whatever their localized text.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[]{refreshButton, resetButton});

        // Vertically, each caption is centred on its value row with 18-pixel gaps; model and port
        // values are 22 pixels high, the others 21, and the buttons stack beneath.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(30, 30, 30)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(modelCaption)
                    .addComponent(modelValue, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                    .addComponent(portCaption)
                    .addComponent(portValue, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(applicationCaption)
                    .addComponent(applicationValue, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(kernelCaption)
                    .addComponent(kernelValue, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(macCaption)
                    .addComponent(macValue, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                .addGap(46, 46, 46)
                .addComponent(refreshButton)
                .addGap(18, 18, 18)
                .addComponent(resetButton)
                .addGap(30, 30, 30)
                .addComponent(closeButton)
                .addContainerGap())
        );

        // pack applies the layout's preferred sizes, such as 247 for the stretchable value labels;
        // with resizing off, that size is final.
        pack();
    }
}
