// Stand-in for MPAndroidChart's Description (see ComponentBase): the chart's description text,
// which the plain renderer does not draw.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
