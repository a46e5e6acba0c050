package pridavia;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.util.BitSet;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * Non-modal window listing the messages and warnings sent by the Broadcaster, newest last.
 * Warnings are shown in red. The window is only hidden when closed, so it keeps its list.
 */
@SuppressWarnings("serial")
final class MessageWindow extends JDialog {

    private DefaultListModel messages = new DefaultListModel();
    private BitSet warnings = new BitSet();
    private JList messageList = new JList(messages);

    MessageWindow(DSNetView owner, String title) {
        super(owner, title, false);
        setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
        setName("messageWindow");
        messageList.setName("messages");
        messageList.setCellRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index,
                                                          boolean isSelected, boolean cellHasFocus) {
                Component c = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                if (warnings.get(index))
                    c.setForeground(Color.RED);
                return c;
            }
        });
        JScrollPane scrollPane = new JScrollPane(messageList);
        scrollPane.setPreferredSize(new Dimension(480, 240));
        getContentPane().add(scrollPane);
        pack();
        setLocationRelativeTo(owner);
    }

    /** Appends a message (HTML text) and shows the window. Any thread may call it. */
    final void addMessage(String html) {
        add(html, false);
    }

    /** Appends a warning (HTML text), shown in red, and shows the window. Any thread may call it. */
    final void addWarning(String html) {
        add(html, true);
    }

    private void add(final String html, final boolean warning) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                warnings.set(messages.size(), warning);
                messages.addElement(html);
                messageList.ensureIndexIsVisible(messages.size() - 1);
                setVisible(true);
            }
        });
    }
}
