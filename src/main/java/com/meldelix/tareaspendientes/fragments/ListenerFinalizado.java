package com.meldelix.tareaspendientes.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import com.meldelix.tareaspendientes.ActivityEditarTarea;
import com.meldelix.tareaspendientes.ActivityNuevaTarea;
import com.meldelix.tareaspendientes.R;
import com.meldelix.tareaspendientes.bd.Tarea;
import com.meldelix.tareaspendientes.bd.TareaDAO;

/**
 * Handles the finished tab: the new-task button, the check button in each row, and row taps that
 * open the editor.
 */
public class ListenerFinalizado implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	// Fragmento al que pertenece este listener
	private FragmentFinalizado finalizado;

	// Manejar la BD
	private TareaDAO tareaDAO;

	// Tarea
	private Tarea tarea;

	// Orden
	static int orden;
	/**
	 * Static and shared, like the fields of the same name in the fragments.
	 */
	static SharedPreferences preferencias;
	static String nombrePreferencias = "PreferenciasTareasPendientes";

	/**
	 * Constructor inicializando el fragmento al que escucha
	 * 
	 * @param fragment
	 *            - Fragmento de tareas finalizadas para acceder a el
	 */
	public ListenerFinalizado(FragmentFinalizado fragment) {
		finalizado = fragment;
		// The fragment must already be attached, because getActivity supplies the database
		// context. It is built in onCreateView, where that holds.
		tareaDAO = new TareaDAO(fragment.getActivity());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View botonPulsado) {

		// Que parte de la vista ha sido pulsada
		if (botonPulsado.getId() == R.id.botonNuevaTarea) { // Si se ha
															// pulsado el
															// boton de
															// nueva tarea
			abrirNuevaTarea();
		} else if (botonPulsado.getId() == R.id.botonCheck) { // Si se ha
																// pulsado el
																// check se
																// cambia el
																// estado de la
																// tarea
			Integer posicion = (Integer) botonPulsado.getTag();

			// The check button's tag must hold an Integer list position. getItemAtPosition returns
			// the cursor already moved to that row.
			Cursor cursornombre = (Cursor) finalizado.listaTareas
					.getItemAtPosition(posicion);

			// Obtener datos
			Integer id = cursornombre.getInt(cursornombre
					.getColumnIndex("_id"));
			String nombre = cursornombre.getString(cursornombre
					.getColumnIndex("titulo"));
			String descripcion = cursornombre.getString(cursornombre
					.getColumnIndex("descripcion"));
			String fecha = cursornombre.getString(cursornombre
					.getColumnIndex("fecha"));
			Integer prioridad = cursornombre.getInt(cursornombre
					.getColumnIndex("prioridad"));
			// Toggling 1 to 0 marks the task pending again, so it leaves this tab after the
			// refresh.
			Integer terminado = cursornombre.getInt(cursornombre
					.getColumnIndex("terminado"));

			// Cambiar de terminado 0 o 1 (si esta pendiente o finalizada)
			if (terminado == 0)
				terminado = 1;
			else
				terminado = 0;

			// Establecer los datos en la nueva tarea
			tarea = new Tarea(id, nombre, descripcion, fecha, prioridad,
					terminado);

			// Modificar la tarea
			tareaDAO.AbrirBD();
			// Every value read from the row is written back unchanged except terminado.
			tareaDAO.modificarTarea(tarea);
			tareaDAO.cerrarBD();

			preferencias = finalizado.getActivity().getSharedPreferences(
					nombrePreferencias, Context.MODE_PRIVATE);
			// Reread so the refreshed list keeps the user's current order.
			orden = preferencias.getInt("orden", 0);

			// Refrescar la lista de tareas
			finalizado.llenarLista(orden);

		}
	}

	/**
	 * Crear una nueva tarea
	 */
	public void abrirNuevaTarea() {
		Intent intento;

		// Opens an empty form. The new task shows up when this fragment's onStart reloads the
		// list.
		intento = new Intent(finalizado.getActivity(),
				ActivityNuevaTarea.class);
		finalizado.getActivity().startActivity(intento);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget
	 * .AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int selectedInt,
			long selectedLong) {

		// Obtener datos
		Cursor cursornombre = (Cursor) parent.getItemAtPosition(selectedInt);
		// The cursor is positioned on the tapped row, so these reads come from that task.
		Integer id = cursornombre
				.getInt(cursornombre.getColumnIndex("_id"));
		String nombre = cursornombre.getString(cursornombre
				.getColumnIndex("titulo"));
		String descripcion = cursornombre.getString(cursornombre
				.getColumnIndex("descripcion"));
		String fecha = cursornombre.getString(cursornombre
				.getColumnIndex("fecha"));
		Integer prioridad = cursornombre.getInt(cursornombre
				.getColumnIndex("prioridad"));
		Integer terminado = cursornombre.getInt(cursornombre
				.getColumnIndex("terminado"));
		
		// prioridad comes before fecha here, the reverse of the Tarea constructor.
		editarTarea(id, nombre, descripcion, prioridad, fecha, terminado);

	}
	
	/**
	 * Editar tarea pasando sus atributos
	 */
	public void editarTarea(int id, String nombre, String descripcion,
								int prioridad, String fecha, int terminado) {

		Intent intento;

		// Each field travels as a named extra. id, prioridad and terminado go as int, the rest as
		// String.
		intento = new Intent(finalizado.getActivity(),
				ActivityEditarTarea.class);

		// Enviar los valores en el intent con nombre
		intento.putExtra("id", id);
		intento.putExtra("titulo", nombre);
		intento.putExtra("descripcion", descripcion);
		intento.putExtra("prioridad", prioridad);
		intento.putExtra("terminado", terminado);
		intento.putExtra("fecha", fecha);

		// Crear ventana
		finalizado.getActivity().startActivity(intento);

		
	}
}
