package pridavia;

import java.util.ArrayList;

final class StatusListTask implements Runnable {
    private ArrayList list;
    private BroadcasterClient connection;

    /**
     * Constructor: Saves the list used to update the node list
     */
    StatusListTask(BroadcasterClient connection, ArrayList list) {
        this.connection = connection;
        // The list is kept by reference. Changes made to it before run() are what the node list
        // shows.
        this.list = list;
    }

    /**
     * Update the node list of the main frame using the saved list
     */
    @Override
    public final void run() {
        connection.mainFrame.editUserDialog.loadUsers(list);
    }
}
