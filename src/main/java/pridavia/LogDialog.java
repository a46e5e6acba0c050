/*
 * Modal dialog that lists log records fetched over the main view's broadcast connection. The
 * constructor builds the widgets and registers the dialog as the view's logDialog. It then sends
 * command 64 on the connection it copied from the view's controller. appendEntries turns each
 * returned string into one text line, replacing its leading time stamp with a locale-formatted
 * one. The static helpers send command 64 or 65 on that same connection. clearLog only works on
 * the local text area.
 */
package pridavia;

import java.awt.Component;
import java.text.DateFormat;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

@SuppressWarnings("serial")
public final class LogDialog extends JDialog {
    
	private JButton closeButton;
    private JTextArea logArea;
    private JScrollPane scrollPane;
    private DSNetView mainWindow;
    /**
     * Package-private so the static request helpers can reach it through a dialog reference; it is
     * copied once from the controller in the constructor.
     */
    BroadcastConnection connection;
    private JButton clearButton;
    private JButton refreshButton;
    /**
     * Output format: the default locale's short date style and short time style, applied to each
     * parsed time stamp.
     */
    private Format timeFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
    /**
     * Input format for the start of each record; dd/MM/yyyy HH:mm:ss is exactly 19 characters
     * long, which is why appendEntries cuts the message text at index 19.
     */
    private DateFormat parser = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
    
    
    /** Creates new form and requests the log
     * @param mainWindow owner window
     */
    public LogDialog(DSNetView mainWindow) {
        // Modal, with the main view as owner; the constructor does not show the dialog, so the
        // caller must.
        super(mainWindow, true);
        this.mainWindow = mainWindow;
        // The view's controller and its connection must already exist here, or this line throws
        // NullPointerException.
        this.connection = this.mainWindow.controller.connection;
        
        initComponents();

        // The view's logDialog field points here before the log request goes out, so it is already
        // set whenever the command is sent.
        this.mainWindow.logDialog = this;
        connection.sendCommand(64);
    }
    
    /**
     * Each element must be a String that starts with a 19-character time stamp. DateFormat.parse
     * reads the leading date and ignores the trailing text, and substring(19) keeps that text. A
     * stamp followed by " ready" therefore becomes the short-style date and time followed by "
     * ready".
     */
    public final void appendEntries(ArrayList list) {
        try {

            Iterator iter = list.iterator();
            while (iter.hasNext()) {
                    /*
                     * Create a time stamp from the 19-character string at the beginning of the record
                     */
                String timeRecord = (String)iter.next();

                /*
                 * Append trailing characters as message text
                 */
                logArea.append(timeFormat.format(parser.parse(timeRecord)) + timeRecord.substring(19) + "\n");
            }
        } catch (Exception e) {
            // Any failure ends the loop here, such as a non-String element, a record shorter than
            // 19 characters, an unparsable stamp or a null list. Lines already appended stay,
            // later records are skipped, and only the exception message is printed.
            System.out.println(e.getMessage());
        }
    }
    
    /**
     * Clear all entries
     */
    public final void clearLog() {
        // Clears only the local text area; sendClearRequest asks the broadcaster.
        logArea.setText("");
    }

    /**
     * Sends command 65 on the given dialog's connection and changes nothing locally.
     */
    static void sendClearRequest(LogDialog dialog) {
        dialog.connection.sendCommand(65);
    }

    /**
     * Resends command 64, the same request the constructor issues.
     */
    static void sendLogRequest(LogDialog dialog) {
        dialog.connection.sendCommand(64);
    }
    
    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        LogDialog dialog = this;
        
        // <editor-fold defaultstate="collapsed" desc="Initialize components">
        scrollPane = new JScrollPane();
        logArea = new JTextArea();
        closeButton = new JButton();
        clearButton = new JButton();
        refreshButton = new JButton();

        // Closing from the window frame disposes the dialog rather than hiding it.
        dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        ResourceBundle bundle = ResourceBundle.getBundle("pridavia/Bundle");
        dialog.setTitle(bundle.getString("LogBox.title"));
        dialog.setName("Form");
        dialog.setResizable(false);

        scrollPane.setName("jScrollPane1");

        logArea.setColumns(20);
        // Read-only and wrapping, so long messages fold inside the non-resizable dialog.
        logArea.setEditable(false);
        logArea.setLineWrap(true);
        logArea.setRows(5);
        logArea.setName("log");
        scrollPane.setViewportView(logArea);

        closeButton.setFont(new java.awt.Font("Dialog 12", java.awt.Font.PLAIN, 12));
        closeButton.setText(bundle.getString("LogBox.closeButton.text"));
        closeButton.setMaximumSize(new java.awt.Dimension(75, 25));
        closeButton.setMinimumSize(new java.awt.Dimension(75, 25));
        closeButton.setName("closeButton");
        // Close is fixed at 75 by 25 pixels as its minimum, preferred and maximum size.
        closeButton.setPreferredSize(new java.awt.Dimension(75, 25));
        closeButton.addActionListener(new LogCloseListener(dialog));

        clearButton.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        clearButton.setText(bundle.getString("LogBox.clearButton.text"));
        clearButton.setName("clearButton");
        clearButton.addActionListener(new LogClearListener(dialog));

        refreshButton.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        refreshButton.setText(bundle.getString("LogBox.refreshButton.text"));
        refreshButton.setName("refreshButton");
        refreshButton.addActionListener(new LogRefreshListener(dialog));
        GroupLayout layout = new GroupLayout(dialog.getContentPane());
        // </editor-fold>
        
        // <editor-fold desc="Set layout">
        dialog.getContentPane().setLayout(layout);
        // The buttons sit right-aligned in one row under the scroll pane, which starts 606 pixels
        // wide and may grow.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(refreshButton)
                        .addGap(18, 18, 18)
                        .addComponent(clearButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(closeButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(scrollPane, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 606, Short.MAX_VALUE))
                .addContainerGap())
        );
               // All three buttons share the widest one's width.
               layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {clearButton, closeButton, refreshButton});
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 324, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(closeButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(clearButton)
                    .addComponent(refreshButton))
                .addContainerGap())
        );
        // </editor-fold>
        
        dialog.pack();
    }
    
}
