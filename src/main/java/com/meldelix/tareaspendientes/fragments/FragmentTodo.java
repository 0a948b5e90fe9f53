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
import android.widget.TextView;

import com.meldelix.tareaspendientes.R;
import com.meldelix.tareaspendientes.bd.TareaDAO;

/**
 * Tab listing every task, pending or finished, in the order stored under "orden".
 */
public class FragmentTodo extends Fragment {

	// Funciones de escucha de los elementos de la actividad
	private ListenerTodo funciones;

	// Modificar la base de datos
	private TareaDAO tareaDAO;

	// Lista de tareas a mostrar
	protected ListView listaTareas;

	// Conexion de la informacion de las tareas con esta actividad
	private TareasCursorAdapter cursorAdapter;

	// Elementos de la interfaz
	private TextView titulo;
	private ImageButton botonNuevaTarea;
	private ImageButton botonOrdenar;
	private ImageButton botonSalir;

	// Orden proporcionado por el usurio
	static int orden;
	/**
	 * Static, so all instances and their listener share one copy.
	 */
	static SharedPreferences preferencias;
	/**
	 * Must match the file name used by Ordenar and the other tabs.
	 */
	static String nombrePreferencias = "PreferenciasTareasPendientes";

	public ListenerTodo getFunciones() {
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
		
		// The pager attaches this view, hence false for attachToRoot.
		View view = inflater.inflate(R.layout.layout_lista_tareas, container,
				false);

		// Clase para escuchar eventos
		funciones = new ListenerTodo(FragmentTodo.this);

		// Modificar la base de datos
		tareaDAO = new TareaDAO(getActivity());

		// Boton nueva tarea
		botonNuevaTarea = (ImageButton) view.findViewById(R.id.botonNuevaTarea);
		botonNuevaTarea.setOnClickListener(funciones);

		// Lista de tareas
		listaTareas = (ListView) view.findViewById(R.id.listaTareas);
		// Row taps go to the same listener object as the button.
		listaTareas.setOnItemClickListener(funciones);

		preferencias = getActivity().getSharedPreferences(
				nombrePreferencias, Context.MODE_PRIVATE);
		// Reread on every rebuild, because POSITION_NONE recreates this fragment after each data
		// change.
		orden = preferencias.getInt("orden", 0);

		// Informacion de las tareas de la base de datos
		llenarLista(orden);

		return view;
	}

	// Inicio de la actividad - CADA VEZ QUE SE INICIA LA ACTIVIDAD
	@Override
	public void onStart() {
		// Runs on every start, so returning from another screen refreshes the list.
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

		// Requires onCreateView to have run first, since it sets tareaDAO and listaTareas.
		tareaDAO.AbrirBD(); // Acceso a la base de datos
		// No filter on terminado, so pending and finished tasks appear together.
		Cursor cursor = tareaDAO.obtenerTodasLasTareas(orden); // Obtener informacion
		if (cursorAdapter != null) cursorAdapter.changeCursor(null); // Cerrar el cursor anterior
		cursorAdapter = new TareasCursorAdapter(getActivity(), cursor,
															FragmentTodo.this); // Añadir informacion para la
																				// interfaz
		listaTareas.setAdapter(cursorAdapter); // Mostrar informacion
		tareaDAO.cerrarBD(); // Cerrar base de datos

	}

}
