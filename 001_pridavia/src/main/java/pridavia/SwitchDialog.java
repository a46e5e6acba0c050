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
 * BroadcasterBox, it requests the 164-byte 0x60 settings, shows the unit's identity from them and
 * restarts the unit or its application.
 */
public final class SwitchDialog extends JDialog
{
    NetworkPanel session;
    BroadcastConnection channel;
    private String title;

    public SwitchDialog(DSNetView parent, NetworkPanel session)
    {
        super(parent, true);
        this.session = session;
        channel = session.appContext.connection;
        // Must be set before initComponents, which passes it to setTitle.
        title = ((NodeData) session.selectedNode.getUserObject()).toString();

        initComponents();

        // Sent only after the labels that loadSettings fills exist.
        channel.sendCommand(0x60);
    }

    /**
     * Shows the identity part of the 0x60 reply, read as BroadcasterBox reads it: byte 0 is the
     * port, then strings at 4 (12 bytes), 16 (64), 80 (64) and 144 (20). Bytes 1 and 2 hold the
     * player and monitor serial settings, which this dialog has no controls for.
     */
    public final void loadSettings(byte[] settings)
    {
        portValue.setText(Integer.toString(0xFF & settings[0]));
        modelValue.setText(ByteText.readAsciiString(settings, 4, 12));
        applicationValue.setText(ByteText.readAsciiString(settings, 16, 64));
        kernelValue.setText(ByteText.readAsciiString(settings, 80, 64));
        macValue.setText(ByteText.readAsciiString(settings, 144, 20));
    }

    // Restarts the application running on the unit, as BroadcasterBox's command 115 does.
    static void onRefresh(SwitchDialog dialog)
    {
        dialog.channel.sendCommand(115);
    }

    // Restarts the unit itself, as BroadcasterBox's command 114 does.
    static void onReset(SwitchDialog dialog)
    {
        dialog.channel.sendCommand(114);
    }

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
    private JButton restartSwitchButton;
    private JButton restartApplicationButton;
    private JButton closeButton;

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
        restartSwitchButton = new JButton();
        restartApplicationButton = new JButton();
        closeButton = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(title);
        setName("Form");
        setResizable(false);

        ResourceBundle bundle = ResourceBundle.getBundle("pridavia/Bundle");
        JLabel[] captions = { modelCaption, applicationCaption, kernelCaption, portCaption, macCaption };
        String[] captionKeys = { "modelLabel", "applicationLabel", "kernelLabel", "portLabel", "macLabel" };
        for (int i = 0; i < captions.length; i++) {
            captions[i].setFont(new Font("Dialog", 0, 12));
            captions[i].setText(bundle.getString("SwitchBox." + captionKeys[i] + ".text"));
            captions[i].setName(captionKeys[i]);
        }
        JLabel[] values = { modelValue, applicationValue, kernelValue, portValue, macValue };
        String[] valueNames = { "model", "application", "kernel", "portNumber", "macAddress" };
        for (int i = 0; i < values.length; i++) {
            values[i].setFont(new Font("Dialog", 0, 12));
            values[i].setBorder(BorderFactory.createLineBorder(new Color(163, 184, 204)));
            values[i].setFocusable(false);
            values[i].setName(valueNames[i]);
        }

        restartSwitchButton.setFont(new Font("Dialog", 0, 12));
        restartSwitchButton.setText(bundle.getString("SwitchBox.restartSwitch.text"));
        restartSwitchButton.setToolTipText(bundle.getString("SwitchBox.restartSwitch.toolTipText"));
        restartSwitchButton.setName("restartSwitch");
        restartSwitchButton.addActionListener(new ModelResetListener(this));

        restartApplicationButton.setFont(new Font("Dialog", 0, 12));
        restartApplicationButton.setText(bundle.getString("SwitchBox.restartApplication.text"));
        restartApplicationButton.setToolTipText(bundle.getString("SwitchBox.restartApplication.toolTipText"));
        restartApplicationButton.setName("restartApplication");
        restartApplicationButton.addActionListener(new ModelRefreshListener(this));

        closeButton.setFont(new Font("Dialog", 0, 12));
        closeButton.setText(bundle.getString("SwitchBox.closeButton.text"));
        closeButton.setName("closeButton");
        closeButton.addActionListener(new DialogDisposeListenerTwo(this));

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
                    .addComponent(restartApplicationButton)
                    .addComponent(restartSwitchButton)
                    .addComponent(closeButton))
                .addGap(24, 24, 24))
        );
        // Both restart buttons get the same width, whatever their localized text.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[]{restartApplicationButton, restartSwitchButton});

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
                .addComponent(restartApplicationButton)
                .addGap(18, 18, 18)
                .addComponent(restartSwitchButton)
                .addGap(30, 30, 30)
                .addComponent(closeButton)
                .addContainerGap())
        );

        pack();
    }
}
