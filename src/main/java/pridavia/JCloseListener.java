package pridavia;

/**
 * Closes its DateTimeDialog by disposing it; nothing is accepted or submitted.
 */
final class JCloseListener implements java.awt.event.ActionListener {

	private DateTimeDialog dialog;

    JCloseListener(DateTimeDialog dialog) {
        this.dialog = dialog;
    }
    
    /**
     * {@inheritDoc}
     * @param evt
     */
    public final void actionPerformed(java.awt.event.ActionEvent evt) {
        // User clicked "Close" button
    	dialog.dispose();
    }        

}
