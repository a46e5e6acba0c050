package pridavia;

import java.util.ArrayList;

final class UserListTask implements Runnable {
    private ArrayList list;
    private BroadcasterClient connection;

    /**
     * Constructor: Saves the list used to update the user list
     */
    UserListTask(BroadcasterClient connection, ArrayList list) {
        this.connection = connection;
        // The list is kept by reference. Changes made to it before run() are what the user list
        // shows.
        this.list = list;
    }

    /**
     * Load the saved list into the edit-user dialog of the main frame
     */
    @Override
    public final void run() {
        connection.mainFrame.editUserDialog.loadUsers(list);
    }
}
