package com.ixlera.owoodsapp;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabHost shadow keeps tabs in a list and never puts their indicators into the
 * TabWidget, which home reads back. These empty shadows (named in robolectric.properties) let the
 * framework's TabHost and TabSpec code run instead.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}
}
