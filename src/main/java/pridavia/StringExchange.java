package pridavia;

/**
 * One-slot handoff: publish stores the latest string and wakes a waiting take.
 */
public final class StringExchange {

    private boolean ready = false;
    private StringBuffer data = new StringBuffer(512);

    /**
     * Inserting at 0 and then cutting to the new string's length leaves only the new text, so an
     * earlier value that was never taken is overwritten.
     */
    public final synchronized void publish(String value) {
        this.data.insert(0, value);
        this.data.setLength(value.length());
        ready = true;
        notify();
    }

    /**
     * Blocks until a value is published, and each value is returned at most once. Interrupts are
     * swallowed and the wait resumes.
     */
    public final synchronized String take() {
        // Check empty state.
        while (!ready) {
            try {
                // Wait for non empty
                wait();
            } catch (InterruptedException ie) {
                // allow thread to continue
            }       
        }
        if (ready) {
            ready = false;
            return data.toString();
        }
        return "Sorry";
    }
}
