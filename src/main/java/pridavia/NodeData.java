package pridavia;

import javax.swing.ImageIcon;

/**
 * Tree node payload. Other classes read port directly: sendChannelCommand acts only on ports 1 and
 * 2, and MatrixDialog treats the code "Rien" as an unused input. nodeIndex, port and position have
 * no setters.
 */
public final class NodeData {

    private ImageIcon icon;
    private Object label;
    private String code;
    protected int nodeIndex;
    protected int port;
    protected int position;
    protected boolean enabled;

    public NodeData(ImageIcon icon,
            Object label,
            String code,
            int nodeIndex,
            int port,
            int position,
            boolean enabled) {
        this.icon = icon;
        this.label = label;
        this.code = code;
        this.nodeIndex = nodeIndex;
        this.port = port;
        this.position = position;
        this.enabled = enabled;
    }

    public final void setIcon(ImageIcon icon) {
        this.icon = icon;
    }

    public final void setCode(String code) {
        this.code = code;
    }

    public final ImageIcon getIcon() {
        return icon;
    }

    public final Object getLabel() {
        return label;
    }

    public final String getCode() {
        return code;
    }

    public final int getNodeIndex() {
        return nodeIndex;
    }

    public final int getPort() {
        return port;
    }

    public final int getPosition() {
        return position;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean enable) {
        enabled = enable;
    }

    /**
     * The shown text comes from label, so label must not be null when this is called.
     */
    @Override
    public final String toString() {
        return label.toString();
    }
}
