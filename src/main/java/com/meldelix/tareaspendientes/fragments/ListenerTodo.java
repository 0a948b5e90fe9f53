/*
 * Handles taps in the all-tasks fragment in the same way as the pending list. The new-task button
 * starts the creation screen. A row's check button reloads that row from the list's cursor, flips
 * its "terminado" flag, saves it, and refills the list in the stored sort order. Tapping a row
 * passes its column values to the edit screen.
 */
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

public class ListenerTodo implements View.OnClickListener, AdapterView.OnItemClickListener{

	private FragmentTodo todo;
	private TareaDAO tareaDAO;
	private Tarea tarea;
	/**
	 * These static fields are common to all instances and are rewritten each time a check button
	 * is handled.
	 */
	static SharedPreferences preferencias;
	static int orden;
	static String nombrePreferencias = "PreferenciasTareasPendientes";

	public ListenerTodo(FragmentTodo fragmentTodo) {
		super();
		this.todo = fragmentTodo;
		tareaDAO = new TareaDAO(fragmentTodo.getActivity());
	}

	@Override
	public void onClick(View botonPulsado) {
		if (botonPulsado.getId() == R.id.botonNuevaTarea) {
			abrirNuevaTarea();
		}
		else if (botonPulsado.getId() == R.id.botonCheck) {
			// The position was put in the tag by the row adapter during binding; views are
			// recycled, so it is refreshed on every bind.
			Integer posicion = (Integer)botonPulsado.getTag();
			Cursor cursornombre = (Cursor) todo.listaTareas.getItemAtPosition(posicion);
			Integer id = cursornombre.getInt(cursornombre.getColumnIndex("_id"));
			String nombre = cursornombre.getString(cursornombre.getColumnIndex("titulo"));
			String descripcion = cursornombre.getString(cursornombre.getColumnIndex("descripcion"));
			String fecha = cursornombre.getString(cursornombre.getColumnIndex("fecha"));
			Integer prioridad = cursornombre.getInt(cursornombre.getColumnIndex("prioridad"));
			Integer terminado = cursornombre.getInt(cursornombre.getColumnIndex("terminado"));
			// Example: a stored 0 is saved as 1. A stored 1, or any other number, is saved as 0.
			if (terminado == 0) terminado=1;else terminado=0;
			tarea = new Tarea(id, nombre, descripcion, fecha, prioridad, terminado);
			// The open, modify, close order matters: the update runs only between opening and
			// closing the connection.
			tareaDAO.AbrirBD();
			tareaDAO.modificarTarea(tarea);
			tareaDAO.cerrarBD();
			preferencias=todo.getActivity().getSharedPreferences(nombrePreferencias, Context.MODE_PRIVATE);
			// Defaults to 0 when no order has been stored yet.
			orden=preferencias.getInt("orden",0);
			todo.llenarLista(orden);
		}
	}

	public void abrirNuevaTarea() {
		Intent intento = new Intent(todo.getActivity(), ActivityNuevaTarea.class);
		todo.getActivity().startActivity(intento);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int selectedInt, long selectedLong) {
		// Reads the full row at the tapped position from the adapter's cursor, which is positioned
		// there by getItemAtPosition.
		Cursor cursornombre = (Cursor) parent.getItemAtPosition(selectedInt);
		Integer id = cursornombre.getInt(cursornombre.getColumnIndex("_id"));
		String nombre = cursornombre.getString(cursornombre.getColumnIndex("titulo"));
		String descripcion = cursornombre.getString(cursornombre.getColumnIndex("descripcion"));
		String fecha = cursornombre.getString(cursornombre.getColumnIndex("fecha"));
		Integer prioridad = cursornombre.getInt(cursornombre.getColumnIndex("prioridad"));
		Integer terminado = cursornombre.getInt(cursornombre.getColumnIndex("terminado"));
		editarTarea(id, nombre, descripcion, prioridad, fecha, terminado);
	}

	/**
	 * Builds the intent for the edit screen, keyed by column name, and starts it from the
	 * fragment's activity.
	 */
	public void editarTarea(int id, String nombre, String descripcion, int prioridad, String fecha, int terminado) {
		Intent intento = new Intent(todo.getActivity(), ActivityEditarTarea.class);
		intento.putExtra("id", id);
		intento.putExtra("titulo", nombre);
		intento.putExtra("descripcion", descripcion);
		intento.putExtra("prioridad", prioridad);
		intento.putExtra("terminado", terminado);
		intento.putExtra("fecha", fecha);
		todo.getActivity().startActivity(intento);
	}
	
}
