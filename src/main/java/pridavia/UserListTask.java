package pridavia;

import java.util.ArrayList;

final class UserListTask implements Runnable {
    private ArrayList list;
    private BroadcasterClient client;

    /**
     * Constructor: Saves the list used to update the user list
     */
    UserListTask(BroadcasterClient client, ArrayList list) {
        this.client = client;
        // The list is kept by reference. Changes made to it before run() are what the user list
        // shows.
        this.list = list;
    }

    /**
     * Load the saved list into the edit-user dialog of the main frame
     */
    @Override
    public final void run() {
        client.mainFrame.editUserDialog.loadUsers(list);
    }
}
