/*
 * Shows a modal dialog that asks for a broadcaster as "host" or "host:port", prefilled with the
 * non-null entries of the context's recent-hosts list. showDialog builds a fresh dialog, stores it
 * in a static field, blocks while it is visible, then returns the static result that the button
 * handlers set. OK stores a normalized "host:port" string. Cancel or closing the window leaves
 * null. Remove validates the text the same way, drops that host from the recent list and returns
 * "???". validateInput parses the editor text into static host and port fields and shows an error
 * box on bad input, so the dialog stays open.
 */
package pridavia;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.LayoutStyle;

public final class SessionDialog extends JDialog
{
    /**
     * Parent frame for the help and error message boxes.
     */
    DSNetView     owner;

    private JButton cancelButton;
    private JComboBox    connectionBox;
    private JButton helpButton;
    private JLabel iconLabel;
    private JLabel hintLabel;
    private JButton okButton;
    private JButton removeButton;

    /**
     * Static so the anonymous button handlers can hide the dialog that showDialog most recently
     * created.
     */
    static SessionDialog instance;
    /**
     * Static, so it outlives the dialog instance and is shared by all dialogs; showDialog reads it
     * after the modal call returns.
     */
    static String result="";
    BroadcasterClient context;

    /**
     * Blocks in setVisible because the dialog is modal, so result has been set by a button handler
     * by the time it is returned. Closing the window sets none, which leaves null, as Cancel does.
     */
    public static String showDialog(DSNetView frame, BroadcasterClient ctx)
    {
        // Cleared before showing so that a value left by an earlier dialog is never returned.
        result = null;
        instance = new SessionDialog(frame,ctx);

        instance.setVisible(true);

        return result;
    }

    private SessionDialog(DSNetView frame, BroadcasterClient ctx)
    {
        super(frame, "DSNet Manager Connection", true);

        //---------------------------------------------

        owner = frame;
        context = ctx;

        //initComponents
        iconLabel = new JLabel();
        hintLabel = new JLabel();
        // Null slots in mruList are filtered out, because the list array can contain empty slots,
        // and only the filled ones become choices.
        connectionBox = new JComboBox<String>(java.util.Arrays.stream(context.recentHosts.mruList).filter(java.util.Objects::nonNull).toArray(String[]::new));
        helpButton = new JButton();
        cancelButton = new JButton();
        okButton = new JButton();
        removeButton = new JButton();

        // Disposing on close sets no result, so showDialog returns the null it stored first.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        ResourceBundle bundle = ResourceBundle.getBundle("pridavia/Bundle");

        setTitle(bundle.getString("SessionDialog.title"));
        setAlwaysOnTop(true);
        setName("Form");
        setResizable(false);

        iconLabel.setIcon(new ImageIcon(getClass().getResource("/pridavia/resources/applicons.gif")));
        iconLabel.setText(bundle.getString("SessionDialog.jLabel1.text"));
        iconLabel.setName("jLabel1");

        hintLabel.setText(bundle.getString("SessionDialog.jLabel2.text"));
        hintLabel.setName("jLabel2");

        // Editable so the user can type a new host; validateInput reads the editor's item, not the
        // selected list entry.
        connectionBox.setEditable(true);

        connectionBox.setFont(new Font("Dialog", Font.PLAIN, 12));
        connectionBox.setName("connections");

        helpButton.setFont(new Font("Dialog", Font.PLAIN, 12));
        helpButton.setText(bundle.getString("SessionDialog.help.text"));
        helpButton.setMinimumSize(new Dimension(80, 25));
        helpButton.setName("help");
        helpButton.setPreferredSize(new Dimension(80, 25));
        helpButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    JOptionPane.showMessageDialog(owner, HostHelp.helpText,
                        "SPECIFYING THE BROADCASTER TO OPEN A CONNECTION", JOptionPane.INFORMATION_MESSAGE);
                }
            });

        cancelButton.setFont(new Font("Dialog", Font.PLAIN, 12));
        cancelButton.setText(bundle.getString("SessionDialog.cancel.text"));
        cancelButton.setMinimumSize(new Dimension(40, 40));
        cancelButton.setName("cancel");
        cancelButton.addActionListener( new java.awt.event.ActionListener(){
              public void actionPerformed(java.awt.event.ActionEvent evt) {
                  // Hiding the modal dialog unblocks setVisible in showDialog, which then returns
                  // this null.
                  result = null;
                  SessionDialog.instance.setVisible(false);
              }});

        okButton.setFont(okButton.getFont().deriveFont(okButton.getFont().getStyle() & ~java.awt.Font.BOLD));
        okButton.setText(bundle.getString("SessionDialog.ok.text"));
        okButton.setMinimumSize(new Dimension(75, 25));
        okButton.setName("ok");
        okButton.setPreferredSize(new Dimension(75, 25));
        okButton.addActionListener( new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    // validateInput has already written result and shown any error; on failure the
                    // dialog stays visible for another try.
                    if (validateInput()) {
                        SessionDialog.instance.setVisible(false);
                        return;
                    }
                    result = null;
                }
            });

        removeButton.setFont(new Font("Dialog", Font.PLAIN, 12));
        removeButton.setText(bundle.getString("SessionDialog.remove.text"));
        removeButton.setName("remove");

        // Validation runs first so that removeRecent gets the normalized "host:port" form, e.g.
        // typed "myhost" is removed as "myhost:5000".
        java.awt.event.ActionListener removeListener = new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                  if (validateInput()) {
                      SessionDialog.instance.setVisible(false);
                      context.recentHosts.removeRecent(result);
                      // The "???" value lets the caller tell a removal apart from both a chosen
                      // host and a cancel.
                      result = new String("???");
                      return;
                  }
                  result = null;
            }};

        removeButton.addActionListener(removeListener);

        //------------------- Layout -----------------

        GroupLayout layout = new javax.swing.GroupLayout(this.getContentPane());
        this.getContentPane().setLayout(layout);
        // Short.MAX_VALUE lets the box and hint widen with the dialog.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(
                      layout.createSequentialGroup().addContainerGap()
                      .addGroup(
                             layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(
                                  layout.createSequentialGroup()
                            .addComponent(iconLabel, GroupLayout.PREFERRED_SIZE, 118, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                            .addGroup(
                                  layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addComponent(connectionBox, 0, 352, Short.MAX_VALUE)
                                .addComponent(hintLabel, javax.swing.GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 352, Short.MAX_VALUE)
                                                 ))
                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING,
                                  layout.createSequentialGroup()
                            .addComponent(okButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addGap(24, 24, 24)
                            .addComponent(removeButton)
                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(helpButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                           ))
                      .addContainerGap())
            );

        // Gives the four buttons one common width; the vertical call below gives them one common
        // height.
        layout.linkSize(
                 javax.swing.SwingConstants.HORIZONTAL,
                 new java.awt.Component [] { cancelButton, helpButton, okButton, removeButton });

        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(
                layout.createSequentialGroup()
                      .addContainerGap()
                      .addGroup(
                            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(
                                 layout.createSequentialGroup()
                                       .addGap(14, 14, 14)
                                       .addComponent(hintLabel)
                                       .addGap(24, 24, 24)
                                       .addComponent(connectionBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                          .addComponent(iconLabel, GroupLayout.PREFERRED_SIZE, 91, GroupLayout.PREFERRED_SIZE))
                 .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 33, Short.MAX_VALUE)
                 .addGroup(
                           layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                       .addComponent(okButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                       .addComponent(helpButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                       .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                       .addComponent(removeButton))
                 .addContainerGap())
            );

        layout.linkSize(
                javax.swing.SwingConstants.VERTICAL,
                new java.awt.Component [] { cancelButton, helpButton, okButton, removeButton });

        // pack must run before getSize, otherwise the size used for centering would not yet
        // reflect the layout.
        this.pack();


        // center frame placement
        JDialog window = this;
        Dimension     sz = window.getToolkit().getScreenSize();
        Dimension    dim = window.getSize();

        // Centers on the screen; a 1920x1080 screen and a 500x200 dialog give the location (710,
        // 440).
        window.setLocation((sz.width - dim.width)/2, (sz.height - dim.height)/2);
        
        // Pressing Enter in the dialog fires the OK handler.
        getRootPane().setDefaultButton(okButton);
    }

    /**
     * Static scratch fields written by validateInput; they keep the last parsed values between
     * calls.
     */
    private static String host="";
    private static int    port=0;

    /**
     * Returns true and sets result to "host:port" when the editor text parses; otherwise it shows
     * an error box, sets result to null and returns false.
     */
    final boolean validateInput()
    {
        boolean validated = true;
        String   target = (String)connectionBox.getEditor().getItem();

        // The text must be one or more non-whitespace characters, so an empty entry or one
        // containing a space is rejected.
        if (target==null || !target.matches("[\\S]+"))
            validated = false;
        else
        {
            // String.split drops trailing empty pieces, so "myhost:" yields one part and gets port
            // 5000, while ":" yields no parts and falls to the default case.
            String[] parts = target.split(":");

            switch (parts.length)
            {
                // With a bare host the port is 5000.
                case 1:
                    host = parts[0];
                    port = 5000;
                    break;

                // ":80" reaches this case with an empty host string, which is accepted.
                case 2:
                    host = parts[0];
                    try
                    {
                        // small numbers are offsets from the default port
                        if ((port = Integer.parseInt(parts[1])) < 16)
                            port += 5000;
                    }
                    catch (NumberFormatException ex)
                    {
                        // host has already been overwritten here, but result ends up null.
                        validated = false;
                    }
                    break;

                // More than one colon, as in "a:b:c", is rejected.
                default:
                    validated = false;
                    break;
            }
        }

        if (validated)
        {
            // For example, "myhost:3" is stored as "myhost:5003".
            result = host + ":" + port;
        }
        else
        {
            // The message box is modal, so the caller's handler resumes only after the user
            // dismisses it.
            JOptionPane.showMessageDialog(owner, "Incorrect Host Specification", "error", JOptionPane.ERROR_MESSAGE);
            result = null;
        }

        return validated;
    }


}
