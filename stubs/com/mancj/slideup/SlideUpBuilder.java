// Stand-in for SlideUp-Android's SlideUpBuilder (com.mancj.slideup, served only from JitPack), with the
// shrunk member names LockScreenView calls.
package com.mancj.slideup;

import android.view.Gravity;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SlideUpBuilder {
    final View sliderView;
    final List<SlideUp.Listener> listeners = new ArrayList<>();
    int startGravity = Gravity.BOTTOM;
    boolean gesturesEnabled = true;
    SlideUp.State startState = SlideUp.State.HIDDEN;
    float touchableAreaPx;

    public SlideUpBuilder(View sliderView) {
        this.sliderView = sliderView;
        touchableAreaPx = 300 * sliderView.getResources().getDisplayMetrics().density;
    }

    public SlideUpBuilder withListeners(SlideUp.Listener... listeners) {
        this.listeners.addAll(Arrays.asList(listeners));
        return this;
    }

    /** withStartGravity: the edge the slider hides towards. */
    public SlideUpBuilder a(int gravity) {
        startGravity = gravity;
        return this;
    }

    /** withGesturesEnabled */
    public SlideUpBuilder a(boolean enabled) {
        gesturesEnabled = enabled;
        return this;
    }

    public SlideUpBuilder withStartState(SlideUp.State state) {
        startState = state;
        return this;
    }

    /** withTouchableAreaPx: how far from its leading edge a drag may start. */
    public SlideUpBuilder a(float px) {
        touchableAreaPx = px;
        return this;
    }

    public SlideUp build() {
        return new SlideUp(this);
    }
}
