package com.meldelix.tareaspendientes;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.meldelix.tareaspendientes.fragments.FragmentFinalizado;
import com.meldelix.tareaspendientes.fragments.FragmentPendiente;
import com.meldelix.tareaspendientes.fragments.FragmentTodo;

/**
 * Pager for the three task tabs. Positions 0, 1 and 2 are pending, finished and all, and tabTitles
 * must keep that same order.
 */
public class TabsAdapter extends FragmentStatePagerAdapter {

	// Numero de las pestañas, por defecto son 3
	private final int PAGINAS = 3;
	// Titulos de cada pestaña
	private String tabTitles[] = { "PENDIENTES", "FINALIZADAS", "TODAS" };

	// Pestañas de la aplicacion (fragments)
	private FragmentPendiente pendiente;
	private FragmentFinalizado finalizado;
	private FragmentTodo todo;

	// Para poder realizar cambios en la interfaz desde las pesañas
	private ActivityTareas tareas;

	/**
	 * Constructor, se crea el adaptador de las pestañas
	 * 
	 * @param fm
	 *            - para mantener el TabsAdapter
	 * @param activity
	 *            - para poder editar la interfaz
	 */
	public TabsAdapter(FragmentManager fm, ActivityTareas activity) {
		super(fm);
		tareas = activity;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.view.PagerAdapter#getPageTitle(int)
	 */
	@Override
	public CharSequence getPageTitle(int position) {
		// A position outside 0..2 throws ArrayIndexOutOfBoundsException.
		return tabTitles[position];
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.FragmentStatePagerAdapter#getItem(int)
	 */
	// Devuelve el fragment correspondiente a cada pestaña
	@Override
	public Fragment getItem(int index) {
		// Every call builds a new fragment and overwrites the stored field, so each field holds
		// only the latest instance.
		switch (index) {

		case 0: // Fragment de la pestaña Pendientes
			pendiente = new FragmentPendiente();
			return pendiente;

		case 1: // Fragment de la pestaña Finalizadas
			finalizado = new FragmentFinalizado();
			return finalizado;

		case 2: // Fragment de la pestaña Todas
			todo = new FragmentTodo();
			return todo;
		}
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.view.PagerAdapter#getCount()
	 */
	@Override
	public int getCount() {
		// Must equal the length of tabTitles and the number of cases in getItem.
		return PAGINAS;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.view.PagerAdapter#getItemPosition(java.lang.Object)
	 */
	// Para que se actualicen cada vez que se modifican los datos
	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes notifyDataSetChanged destroy and recreate every page. This is how a
		// new order or changed data reaches the lists.
		return POSITION_NONE;

	}

}
