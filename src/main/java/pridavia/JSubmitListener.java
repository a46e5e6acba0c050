package pridavia;

/**
 * Forwards its action to DateTimeDialog.submit for the dialog given at construction.
 */
final class JSubmitListener implements java.awt.event.ActionListener {

	private DateTimeDialog dialog;

    JSubmitListener(DateTimeDialog dialog) {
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
