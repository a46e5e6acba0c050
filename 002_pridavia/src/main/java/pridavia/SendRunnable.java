package pridavia;

/**
 * Wraps one context.frame.messages.send(packet) call; the packet goes out only when run executes.
 */
final
class SendRunnable implements Runnable
{
    private ServerConnection context;
    private LabeledValues packet;


    SendRunnable(ServerConnection context, LabeledValues packet)
    {
        this.context = context;
        this.packet = packet;
    }


    public final void run()
    {
        context.frame.messages.send(packet);
    }

}
