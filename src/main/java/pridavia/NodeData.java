package pridavia;

import javax.swing.ImageIcon;

/**
 * Tree node payload. Other classes read type directly: sendChannelCommand acts only on types 1 and
 * 2, and MatrixDialog treats the name "Rien" as an unused input. channel, type and index have no
 * setters.
 */
public final class NodeData {

    private ImageIcon icon;
    private Object userObject;
    private String name;
    protected int channel;
    protected int type;
    protected int index;
    protected boolean enabled;

    public NodeData(ImageIcon i,
            Object obj,
            String n,
            int channel,
            int type,
            int index,
            boolean enabled) {
        icon = i;
        userObject = obj;
        name = n;
        this.channel = channel;
        this.type = type;
        this.index = index;
        this.enabled = enabled;
    }

    public final void setIcon(ImageIcon i) {
        icon = i;
    }

    public final void setName(String n) {
        name = n;
    }

    public final ImageIcon getIcon() {
        return icon;
    }

    public final Object getUserObject() {
        return userObject;
    }

    public final String getName() {
        return name;
    }

    public final int getChannel() {
        return channel;
    }

    public final int getType() {
        return type;
    }

    public final int getIndex() {
        return index;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean enable) {
        enabled = enable;
    }

    /**
     * The shown text comes from userObject, so userObject must not be null when this is called.
     */
    @Override
    public final String toString() {
        return userObject.toString();
    }
}
