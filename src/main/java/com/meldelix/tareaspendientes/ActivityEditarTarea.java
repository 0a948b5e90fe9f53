package com.meldelix.tareaspendientes;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.meldelix.tareaspendientes.bd.Tarea;

/**
 * Editar o borrar una tarea. Usa el formulario de la nueva tarea, relleno con los datos que llegan
 * en el intent.
 */
public class ActivityEditarTarea extends ActivityNuevaTarea {

	// Datos que no cambian en el formulario
	private int id;
	private int terminado;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Rellenar el formulario con la tarea
		Intent intento = getIntent();
		id = intento.getIntExtra("id", 0);
		terminado = intento.getIntExtra("terminado", 0);
		titulo.setText(intento.getStringExtra("titulo"));
		descripcion.setText(intento.getStringExtra("descripcion"));
		// La fecha llega como yyyy-MM-dd
		String[] partes = intento.getStringExtra("fecha").split("-");
		fecha.updateDate(Integer.parseInt(partes[0]),
				Integer.parseInt(partes[1]) - 1, Integer.parseInt(partes[2]));
		switch (intento.getIntExtra("prioridad", 1)) {
		case 3:
			prioridad.check(R.id.prioridad_alta);
			break;
		case 2:
			prioridad.check(R.id.prioridad_media);
			break;
		}

		// Boton borrar
		View botonBorrar = findViewById(R.id.botonBorrar);
		botonBorrar.setVisibility(View.VISIBLE);
		botonBorrar.setOnClickListener(this);
	}

	// Guardar los cambios o borrar la tarea, y volver a la lista
	@Override
	public void onClick(View botonPulsado) {
		Tarea tarea = new Tarea(id, titulo.getText().toString(),
				descripcion.getText().toString(), leerFecha(), leerPrioridad(),
				terminado);
		tareaDAO.AbrirBD();
		if (botonPulsado.getId() == R.id.botonBorrar) {
			tareaDAO.borrarTarea(tarea);
		} else {
			tareaDAO.modificarTarea(tarea);
		}
		tareaDAO.cerrarBD();
		finish();
	}

}
