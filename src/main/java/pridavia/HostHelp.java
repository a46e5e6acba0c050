/*
 * Help text that explains the host syntax: a name or address alone uses TCP port base 5000, and
 * Name:PortBase picks another base. The text is a public static field, so any class can read or
 * replace it. The private constructor keeps the class from being instantiated.
 */
package pridavia;

final class HostHelp {
    public static String helpText =
        "<Name> stands for the DNS name or IP address of the DS Broadcaster you want to reach.\n\n" +
        "5000 is the  default TCP port base. However the DS Broadcaster can be set up for using\n" +
        "another TCP port range.\n" +
        "\n" +
        "Use <Name> to open a connection with a DS Broadcaster that is using the default TCP port\n" +
        "base.\n" +
        "\n" +
        "    Examples:    203.0.113.25\n" +
        "                       dsbox.example\n" +
        "\n" +
        "Use <Name>:<TCP Port Base> if the DS Broadcaster has been set up for using another TCP\n" +
        "port base than 5000.\n" +
        "\n" +
        "    Examples:    203.0.113.25:5020\n" +
        "                       dsbox.example:5010\n" +
        "\n" +
        "If not given, <TCP Port Base> defaults to 5000.\n" +
        "\n" +
        "    Example:  \"dsbox.example\" is equivalent to \"dsbox.example:5000\".\n" +
        "\n";

    private HostHelp() {
    }
}
