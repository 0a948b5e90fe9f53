/*
 * End-to-end tests of the task screens under Robolectric. Each test seeds rows through its own
 * TareaDAO, starts ActivityTareas, then drives tabs, list rows, the sort dialog and the form
 * activities before checking both the rows read back from the database and the titles drawn in the
 * lists. The helpers run the main looper idle after each step so posted work, such as page
 * rebuilds, finishes before assertions. Expected ids start at 1 and follow the order of guardar
 * calls within a test.
 */
package com.meldelix.tareaspendientes;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.meldelix.tareaspendientes.bd.Tarea;
import com.meldelix.tareaspendientes.bd.TareaDAO;
import com.meldelix.tareaspendientes.fragments.TareasCursorAdapter;
import com.meldelix.tareaspendientes.fragments.TareasFinalizadasCursorAdapter;
import com.meldelix.tareaspendientes.fragments.TareasPendientesCursorAdapter;

/**
 * La aplicacion desde su pantalla principal hasta la base de datos, como la usa una persona.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityTareasTest {

	private ActivityController<ActivityTareas> controlador;
	private ActivityTareas tareas;
	/**
	 * Built on the application context so rows can be seeded before any activity exists; the
	 * activities' writes are read back through it.
	 */
	private TareaDAO tareaDAO = new TareaDAO(RuntimeEnvironment.getApplication());

	/**
	 * Opens and closes the database around a single insert; the description is always "desc " plus
	 * the title, which is what fila's expected strings rely on.
	 */
	private void guardar(String titulo, String fecha, int prioridad, int terminado) {
		tareaDAO.AbrirBD();
		tareaDAO.guardarTarea(new Tarea(titulo, "desc " + titulo, fecha, prioridad, terminado));
		tareaDAO.cerrarBD();
	}

	// Fila guardada con ese titulo como "id|descripcion|fecha|prioridad|terminado", o null
	private String fila(String titulo) {
		// Cursor columns 0 and 2 to 5 make the id|descripcion|fecha|prioridad|terminado string;
		// column 1 is skipped, since the title is the lookup key.
		tareaDAO.AbrirBD();
		Cursor c = tareaDAO.obtenerTarea(titulo);
		// No matching row gives null, which the rename and delete tests check with assertNull.
		String fila = c.moveToFirst() ? c.getInt(0) + "|" + c.getString(2) + "|" + c.getString(3)
				+ "|" + c.getInt(4) + "|" + c.getInt(5) : null;
		c.close();
		tareaDAO.cerrarBD();
		return fila;
	}

	private void esperar() {
		// Runs every task queued on the main looper, so lists rebuilt after a click or page change
		// are drawn before they are read.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void iniciar() {
		// setup drives create, start and resume, so the pager and its first pages exist when
		// iniciar returns.
		controlador = Robolectric.buildActivity(ActivityTareas.class).setup();
		tareas = controlador.get();
		esperar();
	}

	// Volver a la pantalla principal desde otra
	private void volver() {
		// The callbacks the main screen receives when an activity started over it finishes, so any
		// refresh hooked to them runs.
		controlador.pause().stop().restart().start().resume();
		esperar();
	}

	// Muestra la pestaña y devuelve su lista
	private ListView lista(int pagina) {
		ViewPager paginas = (ViewPager) tareas.findViewById(R.id.paginas);
		paginas.setCurrentItem(pagina, false);
		esperar();
		// Pager children are not ordered by position, so the list is chosen by adapter type: 0
		// pending, 1 finished, 2 all.
		Class<?> tipo = new Class<?>[] { TareasPendientesCursorAdapter.class,
				TareasFinalizadasCursorAdapter.class, TareasCursorAdapter.class }[pagina];
		for (int i = 0; i < paginas.getChildCount(); i++) {
			ListView lista = (ListView) paginas.getChildAt(i).findViewById(R.id.listaTareas);
			if (lista != null && tipo.isInstance(lista.getAdapter()))
				return lista;
		}
		// Reached when no built page holds a list with the matching adapter.
		throw new AssertionError("La pestaña " + pagina + " no tiene lista");
	}

	// Titulos que se ven en la lista, en orden
	private List<String> titulos(ListView lista) {
		esperar();
		List<String> titulos = new ArrayList<String>();
		// Counts only rows currently laid out, which covers all rows for these small data sets.
		for (int i = 0; i < lista.getChildCount(); i++)
			titulos.add(((TextView) lista.getChildAt(i).findViewById(R.id.tituloEnLista))
					.getText().toString());
		return titulos;
	}

	private int imagenCheck(View fila) {
		ImageButton check = (ImageButton) fila.findViewById(R.id.botonCheck);
		// The resource id the drawable was created from, compared against R.drawable constants.
		return shadowOf(check.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void arrancaConTresPaginasYSusTareas() {
		guardar("B", "2027-02-01", 1, 0);
		guardar("A", "2027-01-01", 3, 0);
		guardar("C", "2027-03-01", 2, 1);
		iniciar();

		TabsAdapter adaptador = tareas.getAdaptador();
		assertEquals(3, adaptador.getCount());
		assertEquals(asList("PENDIENTES", "FINALIZADAS", "TODAS"), asList(adaptador.getPageTitle(0),
				adaptador.getPageTitle(1), adaptador.getPageTitle(2)));
		// A precedes B although B was saved first: the default order is by date, and 2027-01-01
		// sorts before 2027-02-01.
		assertEquals(asList("A", "B"), titulos(lista(0)));
		assertEquals(asList("C"), titulos(lista(1)));
		assertEquals(asList("A", "B", "C"), titulos(lista(2)));
	}

	@Test
	public void elCheckPasaLaTareaAFinalizadasYVuelve() {
		guardar("A", "2027-01-01", 1, 0);
		guardar("B", "2027-02-01", 1, 0);
		iniciar();

		ListView pendientes = lista(0);
		assertEquals(R.drawable.check_pendiente, imagenCheck(pendientes.getChildAt(0)));
		pendientes.getChildAt(0).findViewById(R.id.botonCheck).performClick();
		assertEquals(asList("B"), titulos(pendientes));
		// Only terminado changed from 0 to 1; id, date and priority stay as saved.
		assertEquals("1|desc A|2027-01-01|1|1", fila("A"));

		ListView finalizadas = lista(1);
		assertEquals(asList("A"), titulos(finalizadas));
		assertEquals(R.drawable.check_finalizado, imagenCheck(finalizadas.getChildAt(0)));

		// Una fila reciclada de una tarea finalizada muestra pendiente la siguiente
		ListView todas = lista(2);
		// Asks for position 1 (B, pending) while passing A's finished row as the view to reuse;
		// the check image must be reset rather than kept.
		View reciclada = todas.getAdapter().getView(1, todas.getChildAt(0), todas);
		assertEquals(R.drawable.check_pendiente, imagenCheck(reciclada));

		finalizadas = lista(1);
		finalizadas.getChildAt(0).findViewById(R.id.botonCheck).performClick();
		assertEquals(asList(), titulos(finalizadas));
		assertEquals(asList("A", "B"), titulos(lista(0)));
	}

	@Test
	public void ordenarPorPrioridadYPorFecha() {
		guardar("A", "2027-01-01", 1, 0);
		guardar("B", "2027-02-01", 3, 0);
		guardar("C", "2027-03-01", 2, 0);
		iniciar();

		tareas.findViewById(R.id.botonOrdenar).performClick();
		Dialog dialogo = ShadowDialog.getLatestDialog();
		assertTrue(dialogo.isShowing());
		assertTrue(((RadioButton) dialogo.findViewById(R.id.radio_fecha)).isChecked());
		// Clicking the option alone saves it and closes the dialog, with no confirm button.
		dialogo.findViewById(R.id.radio_prioridad).performClick();
		esperar();
		assertFalse(dialogo.isShowing());
		assertEquals(1, tareas.getSharedPreferences("PreferenciasTareasPendientes", Context.MODE_PRIVATE).getInt("orden", -1));
		// Priorities 3, 2, 1 give B, C, A, and the all-tasks tab follows the same order.
		assertEquals(asList("B", "C", "A"), titulos(lista(0)));
		assertEquals(asList("B", "C", "A"), titulos(lista(2)));

		tareas.findViewById(R.id.botonOrdenar).performClick();
		dialogo = ShadowDialog.getLatestDialog();
		assertTrue(((RadioButton) dialogo.findViewById(R.id.radio_prioridad)).isChecked());
		dialogo.findViewById(R.id.radio_fecha).performClick();
		esperar();
		assertEquals(asList("A", "B", "C"), titulos(lista(0)));
	}

	@Test
	public void cambiarDePaginaMuestraLosCambios() {
		guardar("A", "2027-01-01", 1, 0);
		iniciar();
		lista(0);
		// N is inserted after the lists were built; it only shows because switching tabs reloads
		// them.
		guardar("N", "2027-05-01", 1, 1);
		assertEquals(asList("N"), titulos(lista(1)));
	}

	@Test
	public void nuevaTareaSeGuardaPendienteYSeLista() {
		iniciar();
		View pagina = (View) lista(0).getParent();
		pagina.findViewById(R.id.botonNuevaTarea).performClick();
		Intent intento = shadowOf(tareas).getNextStartedActivity();
		assertEquals(ActivityNuevaTarea.class.getName(), intento.getComponent().getClassName());

		ActivityNuevaTarea nueva = Robolectric.buildActivity(ActivityNuevaTarea.class, intento)
				.setup().get();
		nueva.titulo.setText("Comprar");
		nueva.descripcion.setText("pan");
		// DatePicker months start at 0, so month 4 is stored as "2027-05-09" once leerFecha adds
		// 1.
		nueva.fecha.updateDate(2027, 4, 9);
		nueva.prioridad.check(R.id.prioridad_alta);
		nueva.findViewById(R.id.botonGuardar).performClick();
		assertTrue(nueva.isFinishing());
		// Id 1 because the database is empty; terminado 0 because a new task is always pending.
		assertEquals("1|pan|2027-05-09|3|0", fila("Comprar"));

		volver();
		assertEquals(asList("Comprar"), titulos(lista(0)));
		assertEquals(asList("Comprar"), titulos(lista(2)));
	}

	private ActivityEditarTarea abrirEditor(ListView lista, int posicion) {
		// The click on a row carries that row's id, and the activity started from it receives the
		// task as intent extras.
		lista.performItemClick(lista.getChildAt(posicion), posicion, lista.getItemIdAtPosition(posicion));
		Intent intento = shadowOf(tareas).getNextStartedActivity();
		assertEquals(ActivityEditarTarea.class.getName(), intento.getComponent().getClassName());
		return Robolectric.buildActivity(ActivityEditarTarea.class, intento).setup().get();
	}

	@Test
	public void editarTareaGuardaLosCambios() {
		guardar("A", "2027-01-01", 1, 1);
		guardar("B", "2027-02-01", 2, 1);
		iniciar();

		// Position 1 in the finished tab is B, since A's earlier date puts it first.
		ActivityEditarTarea editor = abrirEditor(lista(1), 1);
		Intent intento = editor.getIntent();
		assertEquals(2, intento.getIntExtra("id", 0));
		assertEquals("B", intento.getStringExtra("titulo"));
		assertEquals("desc B", intento.getStringExtra("descripcion"));
		assertEquals("2027-02-01", intento.getStringExtra("fecha"));
		assertEquals(2, intento.getIntExtra("prioridad", 0));
		assertEquals(1, intento.getIntExtra("terminado", 0));

		assertEquals("B", editor.titulo.getText().toString());
		assertEquals(R.id.prioridad_media, editor.prioridad.getCheckedRadioButtonId());
		editor.titulo.setText("B2");
		editor.prioridad.check(R.id.prioridad_alta);
		editor.findViewById(R.id.botonGuardar).performClick();
		assertTrue(editor.isFinishing());
		// No row is left under the old title, so saving updated id 2 instead of inserting a copy;
		// terminado stays 1.
		assertNull(fila("B"));
		assertEquals("2|desc B|2027-02-01|3|1", fila("B2"));
	}

	@Test
	public void borrarTareaDesdeElEditor() {
		guardar("A", "2027-01-01", 1, 0);
		iniciar();
		ActivityEditarTarea editor = abrirEditor(lista(0), 0);
		editor.findViewById(R.id.botonBorrar).performClick();
		assertTrue(editor.isFinishing());
		assertNull(fila("A"));

		volver();
		// Both the pending and all-tasks lists come back empty after returning to the main screen.
		assertEquals(asList(), titulos(lista(0)));
		assertEquals(asList(), titulos(lista(2)));
	}
}
