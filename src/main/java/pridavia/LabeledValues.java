package pridavia;

/**
 * A label with its integer values.
 */
public final class LabeledValues {
    public String label;
    public int [] values;

    /**
     * The array is stored as given, so later changes by the caller show through values.
     */
    public LabeledValues(String lab, int [] val) {
        label = lab;
        values = val;
    }
    
   /**
    * Provides the string representation of this instance as a label.
    *
    * @return a human-readable string representation of this object.
    */
    @Override
    public final String toString() { return label; }

}
