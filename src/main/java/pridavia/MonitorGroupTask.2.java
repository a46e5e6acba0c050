package pridavia;

/**
 * Adds the monitor group to the groups dialog when run.
 */
final
class MonitorGroupTask implements Runnable
{
    private BroadcasterClient context;
    private LabeledValues packet;


    MonitorGroupTask(BroadcasterClient context, LabeledValues packet)
    {
        this.context = context;
        this.packet = packet;
    }


    public final void run()
    {
        context.mainFrame.groupsDialog.addEntry(packet);
    }

}
