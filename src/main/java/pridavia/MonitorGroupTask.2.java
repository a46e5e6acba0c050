package pridavia;

/**
 * Adds the monitor group to the groups dialog when run.
 */
final
class MonitorGroupTask implements Runnable
{
    private BroadcasterClient context;
    private LabeledValues group;


    MonitorGroupTask(BroadcasterClient context, LabeledValues group)
    {
        this.context = context;
        this.group = group;
    }


    public final void run()
    {
        context.mainFrame.groupsDialog.addEntry(group);
    }

}
