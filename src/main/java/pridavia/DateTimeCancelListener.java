package pridavia;

/**
 * Closes its DateTimeDialog by disposing it; nothing is sent.
 */
final class DateTimeCancelListener implements java.awt.event.ActionListener {

	private DateTimeDialog dialog;

    DateTimeCancelListener(DateTimeDialog dialog) {
        this.dialog = dialog;
    }
    
    /**
     * {@inheritDoc}
     * @param evt
     */
    public final void actionPerformed(java.awt.event.ActionEvent evt) {
        // User clicked "Cancel" button
    	dialog.dispose();
    }        

}
