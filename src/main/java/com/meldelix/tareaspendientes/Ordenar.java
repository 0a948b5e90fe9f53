/*
 * Shows a dialog that lets the user sort task lists by due date or by priority, storing the choice
 * as an int under "orden" in a private preferences file. On opening it reads the stored value
 * (default 0) and checks the date button for 0 or the priority button for 1; any other value
 * leaves both unchecked. A click writes 0 for date or 1 for priority, refreshes the activity's tab
 * adapter and closes the dialog.
 */
package com.meldelix.tareaspendientes;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;

public class Ordenar {

	static RadioButton rbPrioridad;
	static RadioButton rbFecha;

	static int orden;

	static SharedPreferences preferencias;
	static String nombrePreferencias = "PreferenciasTareasPendientes";

	static void ventanaOrdenar(final ActivityTareas tareas) {
		final Dialog dlgOrden = new Dialog(tareas);
		dlgOrden.requestWindowFeature(Window.FEATURE_LEFT_ICON);
		dlgOrden.setTitle("Ordenar elementos por:");
		dlgOrden.setContentView(R.layout.layout_ordenar);
		dlgOrden.setFeatureDrawableResource(Window.FEATURE_LEFT_ICON,
				R.drawable.boton_ordenar);

		preferencias = tareas.getSharedPreferences(nombrePreferencias, Context.MODE_PRIVATE);
		orden = preferencias.getInt("orden", 0);

		rbPrioridad = (RadioButton) dlgOrden.findViewById(R.id.radio_prioridad);
		rbFecha = (RadioButton) dlgOrden.findViewById(R.id.radio_fecha);

		switch (orden) {
		case 0:
			rbFecha.setChecked(true);
			break;
		case 1:
			rbPrioridad.setChecked(true);
			break;
		}

		rbPrioridad.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				preferencias = tareas.getSharedPreferences(nombrePreferencias,
						Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = preferencias.edit();
				editor.putInt("orden", 1);
				// commit writes synchronously, so the tab fragments rebuilt by the refresh that
				// follows already read the new order.
				editor.commit();

				tareas.getAdaptador().notifyDataSetChanged();
				dlgOrden.dismiss();
			}
		});

		rbFecha.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				preferencias = tareas.getSharedPreferences(nombrePreferencias,
						Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = preferencias.edit();
				editor.putInt("orden", 0);
				editor.commit();

				tareas.getAdaptador().notifyDataSetChanged();
				dlgOrden.dismiss();
			}
		});

		dlgOrden.show();

	}
}
