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
 * Tab for finished tasks (terminado = 1), in the order stored under "orden".
 */
public class FragmentFinalizado extends Fragment {

	// Funciones de escucha de los elementos de la actividad
	private ListenerFinalizado funciones;

	// Modificar la base de datos
	private TareaDAO tareaDAO;

	// Lista de tareas a mostrar
	protected ListView listaTareas;

	// Conexion de la informacion de las tareas con esta actividad
	private TareasFinalizadasCursorAdapter cursorAdapter;

	// Elementos de la interfaz
	private ImageButton botonNuevaTarea;

	// Orden proporcionado por el usurio
	static int orden;
	/**
	 * These fields are static, so every instance shares them and the last reader wins.
	 */
	static SharedPreferences preferencias;
	/**
	 * Must name the same file that Ordenar writes to, or a new order is never seen.
	 */
	static String nombrePreferencias = "PreferenciasTareasPendientes";

	public ListenerFinalizado getFunciones() {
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
		// attachToRoot is false because the pager adds the view itself.
		View view = inflater.inflate(R.layout.layout_lista_tareas, container,
				false);

		// Clase para escuchar eventos
		funciones = new ListenerFinalizado(FragmentFinalizado.this);

		// Modificar la base de datos
		tareaDAO = new TareaDAO(getActivity());

		// Boton nueva tarea
		botonNuevaTarea = (ImageButton) view.findViewById(R.id.botonNuevaTarea);
		// One listener handles both the new-task button and taps on rows.
		botonNuevaTarea.setOnClickListener(funciones);

		// Lista de tareas
		listaTareas = (ListView) view.findViewById(R.id.listaTareas);
		listaTareas.setOnItemClickListener(funciones);

		preferencias = getActivity().getSharedPreferences(
				nombrePreferencias, Context.MODE_PRIVATE);
		// Read here as well as in onStart because the pager recreates this fragment after every
		// notifyDataSetChanged.
		orden = preferencias.getInt("orden", 0);

		// Informacion de las tareas de la base de datos
		llenarLista(orden);

		return view;
	}

	// Inicio de la actividad - CADA VEZ QUE SE INICIA LA ACTIVIDAD
	@Override
	public void onStart() {
		// Reloads whenever the fragment starts again, for example after returning from the new or
		// edit task screen.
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

		// Needs tareaDAO and listaTareas, which are only set in onCreateView, so do not call this
		// before the view exists.
		tareaDAO.AbrirBD(); // Acceso a la base de datos
		// 1 selects finished tasks.
		Cursor cursor = tareaDAO.obtenerTareas(1, orden); // Obtener informacion
		if (cursorAdapter != null) cursorAdapter.changeCursor(null); // Cerrar el cursor anterior
		// Each call builds a new adapter that replaces the previous one.
		cursorAdapter = new TareasFinalizadasCursorAdapter(getActivity(),
				cursor, FragmentFinalizado.this); // Añadir informacion para la
													// interfaz
		listaTareas.setAdapter(cursorAdapter); // Mostrar informacion
		tareaDAO.cerrarBD(); // Cerrar base de datos

	}

}
