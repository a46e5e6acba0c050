package pridavia;

/**
 * Forwards the Add button to UserAddDialog.addUser for its dialog.
 */
final class UserAddAcceptListener implements java.awt.event.ActionListener {

	private UserAddDialog dialog;

    UserAddAcceptListener(UserAddDialog dialog) {
        this.dialog = dialog;
    }
    
    public final void actionPerformed(java.awt.event.ActionEvent evt) {
        // User clicked "Add" button
    	UserAddDialog.addUser(dialog);
    }        

}
