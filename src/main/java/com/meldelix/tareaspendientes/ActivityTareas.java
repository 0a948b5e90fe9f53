package com.meldelix.tareaspendientes;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Pantalla principal: las tres pestañas de tareas (pendientes, finalizadas y todas) y el boton para
 * ordenarlas.
 */
public class ActivityTareas extends FragmentActivity {

	// Adaptador de las pestañas
	private TabsAdapter adaptador;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_tareas);

		// Pestañas de la aplicacion
		adaptador = new TabsAdapter(getSupportFragmentManager(), this);
		ViewPager paginas = (ViewPager) findViewById(R.id.paginas);
		paginas.setAdapter(adaptador);
		// Al cambiar de pestaña se reconstruyen todas
		paginas.setOnPageChangeListener(new PageChangeListener(this));

		// Boton ordenar
		findViewById(R.id.botonOrdenar).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Ordenar.ventanaOrdenar(ActivityTareas.this);
					}
				});
	}

	public TabsAdapter getAdaptador() {
		return adaptador;
	}

}
