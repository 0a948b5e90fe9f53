/*
 * Fills the rows of the finished-tasks list from a cursor. Each title is coloured by its priority,
 * and the check button shows the task's finished or pending state. The button is tied to the
 * fragment's listener, with the row's cursor position stored in its tag so that a tap can look up
 * the same task again.
 */
package com.meldelix.tareaspendientes.fragments;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.meldelix.tareaspendientes.R;

public class TareasFinalizadasCursorAdapter extends CursorAdapter{
	
	private FragmentFinalizado finalizado;
	private ListenerFinalizado funciones;

	public TareasFinalizadasCursorAdapter(Context context, Cursor c, FragmentFinalizado f) {
		super(context, c);
		this.finalizado=f;
		// Read once at construction, so the fragment must have created its listener before
		// building this adapter.
		funciones=finalizado.getFunciones();
	}

	@Override 
	public void bindView(View vista, Context context, Cursor cursor) {
		// The current cursor position is the row's index in the list, reused as the tag for both
		// views.
		int posicion = cursor.getPosition();
		TextView tv = (TextView) vista.findViewById(R.id.tituloEnLista);
		tv.setTag(posicion);
		tv.setText(cursor.getString(cursor.getColumnIndex("titulo")));
		// Turning off focus on the title and button lets taps on the rest of the row reach the
		// list's item listener.
		tv.setFocusable(false);
		tv.setFocusableInTouchMode(false);
		int prioridadTarea = cursor.getInt(cursor.getColumnIndex("prioridad"));
		// Example: priority 2 gives orange text (255, 100, 0); values outside 1 to 3 fall back to
		// black.
		switch (prioridadTarea) {
		case 1:
			tv.setTextColor(Color.rgb(0, 155, 0));
			break;
		case 2:
			tv.setTextColor(Color.rgb(255, 100, 0));
			break;
		case 3:
			tv.setTextColor(Color.rgb(255, 0, 0));
			break;
		default:
			tv.setTextColor(Color.BLACK);
			break;
		}
		ImageButton estado = (ImageButton) vista.findViewById(R.id.botonCheck);
		estado.setFocusable(false);
		estado.setFocusableInTouchMode(false);
		estado.setTag(posicion);
		// The tag is reset on every bind because recycled views may now show a different task.
		estado.setOnClickListener(funciones);
		// Any "terminado" value other than 1 is drawn as pending.
		if (cursor.getInt(cursor.getColumnIndex("terminado")) == 1) {
			estado.setImageResource(R.drawable.check_finalizado);
		} else {
			estado.setImageResource(R.drawable.check_pendiente);
		}
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View vista = inflater.inflate(R.layout.layout_fila_tareas, null);
		// Fills the new view with the current row straight away, before it is returned.
		bindView(vista, context, cursor);
		return vista;
	}
}
