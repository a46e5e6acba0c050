package pridavia;

/**
 * Wraps one context.frame.messages.send(packet) call; the packet goes out only when run executes.
 */
final
class SendRunnable implements Runnable
{
    private BroadcasterClient context;
    private LabeledValues packet;


    SendRunnable(BroadcasterClient context, LabeledValues packet)
    {
        this.context = context;
        this.packet = packet;
    }


    public final void run()
    {
        context.mainFrame.groupsDialog.addEntry(packet);
    }

}
