/*
 * Action listener for the close button: it disposes the splitter dialog it was built with and
 * keeps no other state.
 */
package pridavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Closes the splitter dialog.
 */
final class SplitterCloseListener implements ActionListener {
    private SplitterBoxDialog dialog;

    SplitterCloseListener(SplitterBoxDialog dialog) {
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent e) {
        dialog.dispose();
    }
} // end SplitterCloseListener
