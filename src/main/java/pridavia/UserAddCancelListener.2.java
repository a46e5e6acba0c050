/*
 * Disposes the add-user dialog it was built with when its Cancel button fires, without calling
 * addUser.
 */
package pridavia;

final class UserAddCancelListener implements java.awt.event.ActionListener {

	private UserAddDialog dialog;

    UserAddCancelListener(UserAddDialog dialog) {
        this.dialog = dialog;
    }
    
    public final void actionPerformed(java.awt.event.ActionEvent evt) {
        // User clicked "Cancel" button
    	dialog.dispose();
    }        

}
