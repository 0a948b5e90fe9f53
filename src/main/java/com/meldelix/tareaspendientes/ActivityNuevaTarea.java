package com.meldelix.tareaspendientes;

import java.util.Locale;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.meldelix.tareaspendientes.bd.Tarea;
import com.meldelix.tareaspendientes.bd.TareaDAO;

/**
 * Formulario de una nueva tarea: titulo, descripcion, fecha de vencimiento y prioridad. Al guardar
 * la tarea queda pendiente.
 */
public class ActivityNuevaTarea extends Activity implements View.OnClickListener {

	// Elementos del formulario
	protected EditText titulo;
	protected EditText descripcion;
	protected DatePicker fecha;
	protected RadioGroup prioridad;

	// Modificar la base de datos
	protected TareaDAO tareaDAO;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_tarea);

		titulo = (EditText) findViewById(R.id.titulo);
		descripcion = (EditText) findViewById(R.id.descripcion);
		fecha = (DatePicker) findViewById(R.id.fecha);
		prioridad = (RadioGroup) findViewById(R.id.prioridad);
		findViewById(R.id.botonGuardar).setOnClickListener(this);

		tareaDAO = new TareaDAO(this);
	}

	// Fecha como texto yyyy-MM-dd, asi el orden del texto es el de las fechas
	protected String leerFecha() {
		return String.format(Locale.US, "%04d-%02d-%02d", fecha.getYear(),
				fecha.getMonth() + 1, fecha.getDayOfMonth());
	}

	// Prioridad 1 (baja), 2 (media) o 3 (alta)
	protected int leerPrioridad() {
		switch (prioridad.getCheckedRadioButtonId()) {
		case R.id.prioridad_alta:
			return 3;
		case R.id.prioridad_media:
			return 2;
		default:
			return 1;
		}
	}

	// Guardar la tarea y volver a la lista
	@Override
	public void onClick(View botonPulsado) {
		tareaDAO.AbrirBD();
		tareaDAO.guardarTarea(new Tarea(titulo.getText().toString(),
				descripcion.getText().toString(), leerFecha(), leerPrioridad(), 0));
		tareaDAO.cerrarBD();
		finish();
	}

}
