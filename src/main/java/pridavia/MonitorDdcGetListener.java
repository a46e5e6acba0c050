/*
 * Listener with one field, set at construction and never reassigned, so every action hands the
 * same dialog to the static requestDdc, and a null target is passed on unchanged.
 */
package pridavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

    /**
     * Calls MonitorDialog.requestDdc(target) for every action event, whatever its source.
     */
    final class MonitorDdcGetListener implements ActionListener
    {
	    private MonitorDialog target;

	    MonitorDdcGetListener(MonitorDialog target_)
	    {
		target = target_;
	    }

	    @Override
	    public final void actionPerformed(ActionEvent e)
	    {
		MonitorDialog.requestDdc(target);
	    }

    }
