package pridavia;

/**
 * Forwards the Set Time button to DateTimeDialog.setRemoteTime for the dialog given at construction.
 */
final class DateTimeSetListener implements java.awt.event.ActionListener {

	private DateTimeDialog dialog;

    DateTimeSetListener(DateTimeDialog dialog) {
        this.dialog = dialog;
    }
    
    /**
     * {@inheritDoc}
     * @param evt
     */
    public final void actionPerformed(java.awt.event.ActionEvent evt) {
        // User clicked "Set Time" button
    	DateTimeDialog.setRemoteTime(dialog);
    }        

}
