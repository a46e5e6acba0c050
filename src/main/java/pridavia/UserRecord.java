package pridavia;

/**
 * One user account as BroadcastConnection.sendUserRecord writes it: id in 16 bytes, the
 * description in 32, role in 8 bytes and up to 8 characters of password.
 */
public final class UserRecord {
    public String id;
    public String description;
    public String role;
    public char[] password;

    /**
     * The name goes to the 16-byte id, the description to the 32-byte slot, the role ("admin" or
     * "user") to the 8-byte slot, and the password characters, of which 8 are sent. The
     * array is stored as given, so clearing it afterwards clears password as well.
     */
    public UserRecord(String name, String description, String role, char[] password) {
        id = name;
        this.description = description;
        this.role = role;
        this.password = password;
    }
}
