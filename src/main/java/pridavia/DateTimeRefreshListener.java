package pridavia;

/**
 * Forwards the Refresh button to DateTimeDialog.refreshSettings for the dialog given at construction.
 */
final class DateTimeRefreshListener implements java.awt.event.ActionListener {

	private DateTimeDialog dialog;

    DateTimeRefreshListener(DateTimeDialog dialog) {
        this.dialog = dialog;
    }
    
    /**
     * {@inheritDoc}
     * @param evt
     */
    public final void actionPerformed(java.awt.event.ActionEvent evt) {
    	DateTimeDialog.refreshSettings(dialog);
    }        

}
