// Stand-in for MPAndroidChart's Legend (see ComponentBase): the plain renderer draws none, so the
// charts of the app switch it off.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
