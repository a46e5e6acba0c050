package pridavia;

/**
 * Forwards the Accept button to DateTimeDialog.accept for the dialog given at construction.
 */
final class JAcceptListener implements java.awt.event.ActionListener {

	private DateTimeDialog dialog;

    JAcceptListener(DateTimeDialog dialog) {
        this.dialog = dialog;
    }
    
    /**
     * {@inheritDoc}
     * @param evt
     */
    public final void actionPerformed(java.awt.event.ActionEvent evt) {
        // User clicked "Accept" button
    	DateTimeDialog.setRemoteTime(dialog);
    }        

}
