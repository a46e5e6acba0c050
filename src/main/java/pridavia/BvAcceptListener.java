package pridavia;

/**
 * Forwards the Accept button to UserAddDialog.accept for its dialog.
 */
final class BvAcceptListener implements java.awt.event.ActionListener {

	private UserAddDialog dialog;

    BvAcceptListener(UserAddDialog dialog) {
        this.dialog = dialog;
    }
    
    public final void actionPerformed(java.awt.event.ActionEvent evt) {
        // User clicked "Accept" button
    	UserAddDialog.addUser(dialog);
    }        

}
