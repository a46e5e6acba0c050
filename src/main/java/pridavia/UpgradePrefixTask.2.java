package pridavia;

/**
 * Command task handler process used to pass a file-name prefix received from the
 * server to the upgrade dialog.
 * 
 */
final class UpgradePrefixTask implements Runnable {

    // command payload data and session reference
    private byte[] payload;
    private BroadcasterClient session;
    
    // constructor and initialization
    UpgradePrefixTask(BroadcasterClient session, byte[] payload) {
        // run reads the prefix with HexUtil.readCString and stores it. It sets upgradeReady only
        // after the prefix is in place, so a true flag always comes with a prefix.
        this.session = session;
        this.payload = payload;
    }

    // handle task operation
    public final void run() {
        // make reference to upgrade form
        UpgradeDialog dialog = session.mainFrame.upgradeDialog;
        
        // store the received file-name prefix
        dialog.fileNamePrefix = HexUtil.readCString(payload);
        
        // mark the upgrade as ready
        dialog.upgradeReady = true;
    }
}
