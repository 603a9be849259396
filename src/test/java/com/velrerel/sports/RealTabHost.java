package com.velrerel.sports;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Leaves TabHost real under Robolectric (its default shadow keeps tabs out of the TabWidget). */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    /** Leaves TabSpec real, so the tab indicators are built. */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
