// Stand-in for the unserved colour picker library (package colorpicker): the shape of its swatches.
package colorpicker;

/** The shape in which ColorPickerDialog shows its colour swatches. */
public enum ColorShape {
    CIRCLE
}
