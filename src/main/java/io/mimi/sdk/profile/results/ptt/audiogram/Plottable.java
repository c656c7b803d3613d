/*
 * Contract for objects that draw themselves onto a given Android Canvas.
 */
package io.mimi.sdk.profile.results.ptt.audiogram;

import android.graphics.Canvas;

public interface Plottable {

    void plot(Canvas canvas);
}
