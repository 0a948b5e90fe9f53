package com.meldelix.tareaspendientes.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;

import com.meldelix.tareaspendientes.R;
import com.meldelix.tareaspendientes.bd.TareaDAO;

/**
 * Tab for pending tasks (terminado = 0), in the order stored under "orden".
 */
public class FragmentPendiente extends Fragment {

	// Funciones de escucha de los elementos de la actividad
	private ListenerPendiente funciones;

	// Modificar la base de datos
	private TareaDAO tareaDAO;

	// Lista de tareas a mostrar
	protected ListView listaTareas;

	// Conexion de la informacion de las tareas con esta actividad
	private TareasPendientesCursorAdapter cursorAdapter;

	// Elementos de la interfaz
	private ImageButton botonNuevaTarea;

	// Orden proporcionado por el usurio
	static int orden;
	/**
	 * Static, shared by every instance of this fragment.
	 */
	static SharedPreferences preferencias;
	/**
	 * Same file Ordenar writes, so a changed order shows here after the tabs rebuild.
	 */
	static String nombrePreferencias = "PreferenciasTareasPendientes";

	public ListenerPendiente getFunciones() {
		return funciones;
	}

	// Inicio de la actividad - SOLO LA PRIMERA VEZ
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is not attached to container, because the pager adds it.
		View view = inflater.inflate(R.layout.layout_lista_tareas, container,
				false);

		// Clase para escuchar eventos
		funciones = new ListenerPendiente(FragmentPendiente.this);

		// Modificar la base de datos
		tareaDAO = new TareaDAO(getActivity());

		// Boton nueva tarea
		botonNuevaTarea = (ImageButton) view.findViewById(R.id.botonNuevaTarea);
		// The listener's onClick tells this button apart from others by view id.
		botonNuevaTarea.setOnClickListener(funciones);

		// Lista de tareas
		listaTareas = (ListView) view.findViewById(R.id.listaTareas);
		listaTareas.setOnItemClickListener(funciones);

		preferencias = getActivity().getSharedPreferences(
				nombrePreferencias, Context.MODE_PRIVATE);
		// A missing key gives 0, date order. It is reread each time the pager rebuilds this page.
		orden = preferencias.getInt("orden", 0);

		// Informacion de las tareas de la base de datos
		llenarLista(orden);

		return view;
	}

	// Inicio de la actividad - CADA VEZ QUE SE INICIA LA ACTIVIDAD
	@Override
	public void onStart() {
		// Refreshes the list each time the fragment starts, so tasks added or edited elsewhere
		// appear.
		super.onStart();

		preferencias = getActivity().getSharedPreferences(
				nombrePreferencias, Context.MODE_PRIVATE);
		orden = preferencias.getInt("orden", 0);

		// Informacion de las tareas de la base de datos
		llenarLista(orden);

	}
	
	/**
	 * Añadir toda la informacion a la lista, se llama para volver a llenar la
	 * lista al modificar, eliminar o insertar tareas
	 * 
	 * @param orden
	 *            orden con la que se mostraran las tareas
	 */
	public void llenarLista(int orden) {

		// Valid only after onCreateView has created tareaDAO and found listaTareas.
		tareaDAO.AbrirBD(); // Acceso a la base de datos
		// 0 selects pending tasks.
		Cursor cursor = tareaDAO.obtenerTareas(0, orden); // Obtener informacion
		if (cursorAdapter != null) cursorAdapter.changeCursor(null); // Cerrar el cursor anterior
		cursorAdapter = new TareasPendientesCursorAdapter(getActivity(),
				cursor, FragmentPendiente.this); // Añadir informacion para la
													// interfaz
		listaTareas.setAdapter(cursorAdapter); // Mostrar informacion
		// The list is rebuilt from scratch on each call rather than updated in place.
		tareaDAO.cerrarBD(); // Cerrar base de datos

	}

}
