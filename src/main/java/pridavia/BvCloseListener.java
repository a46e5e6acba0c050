package pridavia;

/**
 * Closes its UserAddDialog by disposing it, with no accept step.
 */
final class BvCloseListener implements java.awt.event.ActionListener {

	private UserAddDialog dialog;

    BvCloseListener(UserAddDialog dialog) {
        this.dialog = dialog;
    }
    
    public final void actionPerformed(java.awt.event.ActionEvent evt) {
        // User clicked "Close" button
    	dialog.dispose();
    }        

}
