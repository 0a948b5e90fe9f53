/*
 * Refreshes the activity's tab adapter whenever a page is selected and ignores scrolling; the
 * adapter reports every page as changed, so the tabs are rebuilt and reload their lists.
 */
package com.meldelix.tareaspendientes;

import android.support.v4.view.ViewPager;

public class PageChangeListener implements ViewPager.OnPageChangeListener {

	private ActivityTareas tareas;

	public PageChangeListener(ActivityTareas tareas) {
		super();
		this.tareas = tareas;

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		tareas.getAdaptador().notifyDataSetChanged();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

}
