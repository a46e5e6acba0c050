package pridavia;

/**
 * One user account as BroadcastConnection.sendUserRecord writes it: id in 16 bytes, the
 * 32-byte text slot, code in 8 bytes and up to 8 characters of data.
 */
public final class UserRecord {
    public String id;
    public String password;
    public String code;
    public char[] data;

    /**
     * The name goes to the 16-byte id, the description to the 32-byte slot, the role ("admin" or
     * "user") to the 8-byte code, and the password characters to data, of which 8 are sent. The
     * array is stored as given, so clearing it afterwards clears data as well.
     */
    public UserRecord(String name, String description, String role, char[] password) {
        id = name;
        this.password = description;
        code = role;
        data = password;
    }
}
