/*
 * Each change event, whatever its source, yields one sharpnessSliderChanged call on the target
 * fixed at construction; the event object is not read.
 */
package pridavia;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Calls SplitterBoxDialog.sharpnessSliderChanged whenever the observed component changes state.
 */
final class SharpnessSliderListener implements ChangeListener {
	private SplitterBoxDialog target;

	SharpnessSliderListener(SplitterBoxDialog target) {
		this.target = target;
	}

	@Override
	public final void stateChanged(ChangeEvent e) {
		this.target.sharpnessSliderChanged();
	}
}
